/*
 * Backs one drop-down custom field cell: the user picks an option through the picker, the choice
 * is written to the cell and to valueText, and a change callback on valueText validates the field
 * and may ask the field listener to open a filter or options dialog. The cell is shared state.
 * Error flag and text live in the cell and are mirrored into observable fields for the view.
 */
package telvaro.viewmodel

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.OptionCallback
import app.billing.dialogs.PickerView
import app.billing.dialogs.RetryCallback
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDropDownCell

class DropDownFieldViewModel(
    val cell: CustomFieldDropDownCell,
    private val mandatory: Boolean,
    private val dropDownPicker: PickerView?,
    val fieldListener: RetryCallback?
): ViewModel() {

    val valueText = ObservableField<String>(cell.value)
    val errorVisible = ObservableField(cell.isError)
    val errorMessage = ObservableField(cell.errorText)

    /**
     * Stays -1 until the owner assigns the row position, and while it is negative the change
     * callback opens no dialogs.
     */
    var position = -1

    val validator = object : ConfirmCallback {
        override fun onConfirm(confirm: Boolean, message: String) {
            if (!confirm) {
                showError(message)
            } else {
                hideError()
            }
        }
    }

    init {
        valueText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                validate()
                // Reads cell.value, not valueText, so openDropDown must update the cell before it
                // sets valueText; both dialog requests can fire on one change, the filter dialog
                // first.
                if (cell.value.isNotEmpty()) {
                    if (cell.customField != null && !cell.customField?.id.isNullOrEmpty() &&
                        position >= 0
                    ) {
                        fieldListener?.showFilterDialog(position, cell.customField?.id ?: "", validator)
                    }
                }
                if (cell.value.isNotEmpty()) {
                    if (cell.customField != null &&
                        cell.customField!!.interdependent == true &&
                        !cell.customField!!.interDependentCF.isNullOrEmpty() &&
                        position >= 0
                    ) {
                        // Only the first interdependent entry's cfId is passed, falling back to an
                        // empty id when it has none.
                        fieldListener?.showOptionsDialog(
                            position, cell.customField?.interDependentCF?.get(0)?.cfId
                                ?: "", validator
                        )
                    }
                }
            }
        })
    }

    /**
     * Set false then true because ObservableField only notifies on a real change, so the view
     * hears about it even when the error was already showing; the default message shows the error
     * with no text.
     */
    private fun showError(message: String = "") {
        cell.isError = true
        errorVisible.set(false)
        errorVisible.set(true)
        cell.errorText = message
        errorMessage.set(message)
    }

    private fun hideError() {
        cell.isError = false
        errorVisible.set(true)
        errorVisible.set(false)
        cell.errorText = ""
        errorMessage.set("")
    }

    private fun validate() {
        // An error appears only when both the field's own mandatory flag and the constructor flag
        // are true and the value is empty, for example a required field left at ""; every other
        // case clears it.
        if (cell.customField != null && cell.customField!!.mandatory && mandatory) {
            if (cell.value.isNotEmpty()) {
                hideError()
            } else {
                showError()
            }
        } else {
            hideError()
        }
    }

    fun openDropDown(view: View?) {
        view?.let {askPermissionView ->
            dropDownPicker?.let {
                it.showPickerOptions (
                    askPermissionView, object: OptionCallback {
                        override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
                            // Picking the current value again does nothing, so no revalidation,
                            // dialog or refresh happens.
                            if (cell.value != selectedOption) {
                                cell.value = selectedOption
                                valueText.set(selectedOption)
                                fieldListener?.onRefresh()
                            }
                        }
                        override fun onDismiss() {}
                    }, cell.customField?.fieldValues ?: mutableListOf()
                )
            }
        }
    }
}
