/*
 * Exposes the first two values of an employment cell's field as bindable option strings.
 */
package app.candidate.viewmodels

import androidx.databinding.ObservableField
import addcandidate.cell.EmploymentCell
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class OptionPairViewModel(val cell: EmploymentCell, private val listener: InterviewDialogListener) : ObservableViewModel2() {

    val firstOption : ObservableField<String> = ObservableField("")
    val secondOption : ObservableField<String> = ObservableField("")

    init {
        // A null or empty value list keeps both options empty; one value fills only the first, and
        // values beyond two are not used.
        if ((cell.field.fieldValues?.size ?: 0 ) > 0) {
            firstOption.set(cell.field.fieldValues?.get(0) ?: "")
        }

        if ((cell.field.fieldValues?.size ?: 0 ) > 1){
            secondOption.set(cell.field.fieldValues?.get(1) ?: "")
        }
    }


}
