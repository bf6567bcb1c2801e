/*
 * Backs an editable percentage cell for a custom-field allocation and keeps the shared cell model
 * in step with the bound observable fields. Text in valueField is copied into cell.value without
 * its percent sign and shown back with one appended. After the cell has been focused, each change
 * is validated and reported through the callbacks. IME Done closes the dialog and may ask for a
 * retry.
 */
package telvaro.viewmodel

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import app.billing.dialogs.RetryCallback
import app.candidate.listeners.BooleanListener
import app.common.ObservableViewModel2
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldAllocationCell

class CustomFieldAllocationViewModel(val cell: CustomFieldAllocationCell,
                                     private val callbacks2: RetryCallback?): ObservableViewModel2() {

    fun getCallbacks() = callbacks2
    val errorFlag = ObservableField(cell.isError)
    val errorText = ObservableField(cell.errorText)
    val valueField = ObservableField<String>(cell.value)
    val editedFlag = ObservableField<Boolean>(false)
    private val maxPercent = 25.0f

    /**
     * Any focus change marks the cell edited, so later text changes are validated; validation also
     * runs when focus leaves.
     */
    val focusListener = object : BooleanListener {
        override fun onChanged(hasFocus: Boolean) {
            cell.wasCellEdited = true
            if(!hasFocus) validate()
            editedFlag.set(hasFocus)
        }
    }

    /**
     * Setting false and then true forces a change notification, because ObservableField notifies
     * only when its value differs.
     */
    private fun showError(message: String = "") {
        cell.isError = true
        errorFlag.set(false)
        errorFlag.set(true)
        cell.errorText = message
        errorText.set(message)
    }

    private fun clearError() {
        cell.isError = false
        errorFlag.set(true)
        errorFlag.set(false)
        cell.errorText = ""
        errorText.set("")
    }

    /**
     * Only mandatory fields can fail. Empty input shows an error with no text, and a value above
     * maxAllocation, such as 30 with a maxAllocation of 25, shows "Cannot exceed 25.00%".
     */
    private fun validate() {
        if (cell.customField?.mandatory == true) {
            if (cell.value.length > 0) {
                if (TextFormatter.parseFloatOrZero(cell.value)
                        .let { it > cell.maxAllocation }
                ) {
                    showError("Cannot exceed ${TextFormatter.formatFloat(
                        cell.maxAllocation, 2)}%")
                } else {
                    clearError()
                }
            } else {
                showError()
            }
        } else {
            clearError()
        }
    }


    init {
        valueField.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(o: Observable?, i: Int) {
                // Typing "12" stores "12" in cell.value and sets the field to "12%", which fires
                // this callback again; on that second pass the sign is found and the callback
                // stops.
                cell.value =
                    valueField.get()?.replace("%", "") ?: ""
                if (valueField.get() != null && !valueField.get()!!.endsWith("%")) {
                    valueField.set("${valueField.get()}%")
                }
                if (cell.wasCellEdited) {
                    validate()
                    getCallbacks()?.onRefresh()
                }
            }
        })
    }

    fun clearValue() {
        valueField.set("")
        cell.value = ""
    }

    fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        if(id == EditorInfo.IME_ACTION_DONE) {
            callbacks2?.dismissDialog()
            // Retry is requested only when the value is below both 100 and maxAllocation. The
            // dialog is dismissed either way, and returning true consumes the Done action.
            if(TextFormatter.parseFloatOrZero(cell.value) < 100.0f && TextFormatter.parseFloatOrZero(cell.value) < cell.maxAllocation) {
               callbacks2?.onRetry()
            }
            return true
        }
        else return false
    }

}
