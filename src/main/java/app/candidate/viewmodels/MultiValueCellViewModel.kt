/*
 * Copies the first two entries of a FieldGroupCell's field values into two observable strings,
 * once at construction. Later changes to the list are not picked up.
 */
package app.candidate.viewmodels

import addcandidate.cell.FieldGroupCell
import androidx.databinding.ObservableField
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class MultiValueCellViewModel(
        val cell: FieldGroupCell,
         val listener: InterviewDialogListener
) : ObservableViewModel2() {
    var position = 0
    val firstValue = ObservableField<String>("")
    val secondValue = ObservableField<String>("")
    var text = ""

    init {
         // A null list counts as size 0. For example, ["a"] sets firstValue to "a" and leaves
         // secondValue as "".
         if (cell.field.fieldValues?.size ?: 0 > 0) {
        firstValue.set(cell.field.fieldValues?.get(0) ?: "")
    }
         if (cell.field.fieldValues?.size ?: 0 > 1) {
        secondValue.set(cell.field.fieldValues?.get(1) ?: "")
    }
}
}
