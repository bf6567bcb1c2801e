/*
 * Exposes the first two values of a pay-rate cell's field as bindable option strings.
 */
package app.candidate.viewmodels

import androidx.databinding.ObservableField
import addcandidate.cell.PayRateCell
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class ChoiceOptionsViewModel (val cell: PayRateCell, private val listener: InterviewDialogListener) : ObservableViewModel2() {

    val firstOption : ObservableField<String> = ObservableField("")
    val secondOption : ObservableField<String> = ObservableField("")

    init {
        // A missing value leaves its option as an empty string; ["Hourly","Daily","Weekly"] gives
        // "Hourly" and "Daily", and the third is ignored.
        if ((cell.field.fieldValues?.size ?: 0 ) > 0) {
            firstOption.set(cell.field.fieldValues?.get(0) ?: "")
        }

        if ((cell.field.fieldValues?.size ?: 0 ) > 1){
            secondOption.set(cell.field.fieldValues?.get(1) ?: "")
        }
    }


}
