/*
 * Backs a free-text custom field: every change to valueText is copied into the cell, and once a
 * focus change has marked the cell edited it is validated, may trigger filter and options dialogs
 * through the field listener, and schedules a refresh. Error state is kept in the cell and
 * mirrored into observable fields. Dialogs need position set to zero or more.
 */
package telvaro.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.RetryCallback
import app.candidate.listeners.BooleanListener
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldLargeTextCell

class LargeTextFieldViewModel(
    val cell: CustomFieldLargeTextCell,
    private val mandatory: Boolean,
    val fieldListener: RetryCallback?
) : ViewModel() {

    val valueText = ObservableField<String>(cell.value)
    val errorVisible = ObservableField(cell.isError)
    val errorMessage = ObservableField(cell.errorText)

    private val textScale = 25f

    var position = -1

    val focusListener = object : BooleanListener {
        // Any focus change marks the cell edited, which enables the checks in the valueText
        // callback; losing focus with an empty value validates at once, so a required field shows
        // its error without any typing.
        override fun onChanged(param: Boolean) {
            cell.wasCellEdited = true
            if (!param && cell.value.isEmpty()) {
                validate()
            }
        }
    }

    val validator = object : ConfirmCallback {
        override fun onConfirm(confirm: Boolean, message: String) {
            // A passing result leaves any current error in place; only validate clears it.
            if (!confirm) {
                showError(message)
            }
        }
    }

    init {
        valueText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The cell is updated before the edited check, so text entered before any focus
                // change is kept even though it is not validated.
                cell.value = "${valueText.get()}"
                if (cell.wasCellEdited) {
                    validate()
                    if (
                        cell.value.isNotEmpty() &&
                        cell.customField != null &&
                        !cell.customField?.id.isNullOrEmpty() &&
                        position >= 0
                    ) {
                        fieldListener?.showFilterDialog(position, cell.customField?.id ?: "", validator)
                    }
                    if (cell.value.isNotEmpty()) {
                        if (cell.customField != null &&
                            cell.customField!!.interdependent &&
                            !cell.customField!!.interDependentCF.isNullOrEmpty() &&
                            position >= 0
                        ) {
                            fieldListener?.showOptionsDialog(
                                position, cell.customField?.interDependentCF?.get(0)?.cfId
                                    ?: "", validator
                            )
                        }
                    }
                    // Runs about 100 ms later on the main thread, and each change queues its own
                    // refresh.
                    Handler(Looper.getMainLooper()).postDelayed({fieldListener?.onRefresh()}, 100)
                }
            }
        })
    }

    private fun showError(message: String = "") {
        cell.isError = true
        // Toggled so observers are notified even when the error was already visible, since
        // ObservableField skips equal values.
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
        // An error appears only when both mandatory flags are set and the value is empty.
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
}
