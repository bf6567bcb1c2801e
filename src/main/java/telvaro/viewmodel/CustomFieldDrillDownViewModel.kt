/*
 * Backs one drill-down custom-field cell, mirroring its value, error flag and error text into
 * observable fields and writing error changes back to the cell. onEdited asks the host to show
 * search results and marks the cell edited. A later bindCellIndex on an edited cell runs the
 * mandatory check and requests option dialogs through the RetryCallback, whose outcome returns
 * through errorCallback to set or clear the error.
 */
package telvaro.viewmodel

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.PickerView
import app.billing.dialogs.RetryCallback
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDrillDownCell

class CustomFieldDrillDownViewModel(
    val cell: CustomFieldDrillDownCell,
    private val enforceMandatory: Boolean,
    private val host: PickerView?,
    private val lookupService: RetryCallback?
) : ViewModel() {

    val value = ObservableField<String>(cell.value)
    val errorFlag = ObservableField<Boolean>(cell.isError)
    val errorTextField = ObservableField<String>(cell.errorText)
    /**
     * Stays -1 until bindCellIndex runs; onEdited does nothing while it is negative.
     */
    private var cellIndex = -1
    private val errorCallback: ConfirmCallback = object : ConfirmCallback {
        override fun onConfirm(success: Boolean, errorMessage: String) {
            if (!success) {
                showError(errorMessage)
            } else {
                clearError()
            }
        }
    }

    private fun showError(message: String) {
        cell.isError = true
        // Setting false first ensures observers get a change notification even if the flag was
        // already true, since ObservableField only notifies on a changed value.
        errorFlag.set(false)
        errorFlag.set(true)
        cell.errorText = message
        errorTextField.set(message)
    }

    private fun clearError() {
        cell.isError = false
        // Set true first so the following false always notifies observers.
        errorFlag.set(true)
        errorFlag.set(false)
        cell.errorText = ""
        errorTextField.set("")
    }

    private fun validateMandatory() {
        val field = cell.customField
        if (field != null && field.mandatory && enforceMandatory) {
            // Only for mandatory fields with enforcement on: a non-empty value clears the error,
            // an empty one shows the error with an empty message.
            if (cell.value.length > 0) clearError() else showError("")
        } else {
            clearError()
        }
    }

    private fun lookupOptions() {
        // An empty value skips both lookups.
        if (cell.value.length <= 0) return
        val customField = cell.customField
        if (customField != null) {
            val fieldId = customField.id
            // The filter dialog needs a non-empty field id, a bound non-negative index and a
            // lookup service.
            if (fieldId != null && fieldId.length > 0 && cellIndex >= 0 && lookupService != null) {
                lookupService.showFilterDialog(
                    cellIndex,
                    customField.id ?: "",
                    errorCallback
                )
            }
        }
        // Interdependent fields also open the options dialog for the first dependency's cfId; this
        // branch does not check cellIndex.
        if (customField != null && customField.interdependent) {
            val dependencies = customField.interDependentCF
            if (dependencies != null && dependencies.size > 0 && lookupService != null) {
                lookupService.showOptionsDialog(
                    cellIndex,
                    customField.interDependentCF?.get(0)?.cfId ?: "",
                    errorCallback
                )
            }
        }
    }

    fun onEdited(view: View?) {
        if (view == null || cellIndex < 0) return
        if (host != null) {
            val defId = cell.customField?.id ?: ""
            host.showSearchResults(defId, 0, "", cellIndex, 1)
        }
        // The flag makes the next bindCellIndex validate and look up options.
        cell.wasCellEdited = true
    }

    fun bindCellIndex(index: Int) {
        cellIndex = index
        if (cell.wasCellEdited) {
            validateMandatory()
            lookupOptions()
        }
    }
}
