/*
 * Exposes the first two values of a simple field cell as bindable options, defaulting to "Yes" and
 * "No".
 */
package app.candidate.viewmodels

import androidx.databinding.ObservableField
import addcandidate.cell.SimpleFieldCell
import app.candidate.listeners.InterviewDialogListener

class YesNoViewModel (
    val cell: SimpleFieldCell,
    listener: InterviewDialogListener
) : ContextCellViewModel() {
    val firstOption : ObservableField<String> = ObservableField("")
    val secondOption : ObservableField<String> = ObservableField("")

    init {
        // Each missing position falls back separately: ["Maybe"] gives "Maybe" and "No", while a
        // null or empty list gives "Yes" and "No".
        if ((cell.field.fieldValues?.size ?: 0 ) > 0) {
            firstOption.set(cell.field.fieldValues?.get(0) ?: "")
        } else firstOption.set("Yes")

        if ((cell.field.fieldValues?.size ?: 0 ) > 1){
            secondOption.set(cell.field.fieldValues?.get(1) ?: "")
        } else secondOption.set("No")
    }
}
