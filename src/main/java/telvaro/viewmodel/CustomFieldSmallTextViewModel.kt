/*
 * Binds a small text custom field. Every edit of value is copied into the cell, but validation,
 * the filter and interdependent-options checks, and a delayed refresh run only once
 * valueChangeCallback has marked the cell as edited. Check results arrive through errorCallback,
 * which, like validateMandatory, keeps the error flag and text in the cell and in the bound fields
 * in step.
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
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSmallTextCell

class CustomFieldSmallTextViewModel(val cell: CustomFieldSmallTextCell,
                                    private val isMandatory: Boolean,
                                    val callbacks: RetryCallback?): ViewModel() {
    val value = ObservableField(cell.value)
    val error = ObservableField(cell.isError)
    val errorText = ObservableField(cell.errorText)
    private var threshold = 25f
    var selectedPosition = -1

    init{
        // Registered after value is built from the cell, so the starting value does not fire it;
        // errorCallback, declared below, is initialized before any later edit reads it.
        value.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {

                cell.value = value.get().toString()


                if(cell.wasCellEdited){

                    validateMandatory()

                    // Both checks need non-empty text and a row position of 0 or more; the filter
                    // check also needs a custom field id.
                    cell.customField?.let {cf ->
                        if(cell.value.length > 0 &&
                            !cf.id.isNullOrEmpty() &&
                            selectedPosition >= 0) {
                            callbacks?.showFilterDialog(selectedPosition, cf.id ?: "", errorCallback)
                        }
                    }

                    if(cell.value.length > 0){
                        cell.customField?.let {cf ->
                            if(cf.interdependent &&
                                !cf.interDependentCF.isNullOrEmpty() &&
                                selectedPosition >= 0) {
                                callbacks?.showOptionsDialog(selectedPosition, cf.interDependentCF!![0]?.cfId ?: "", errorCallback)
                            }
                        }
                    }

                    Handler(Looper.getMainLooper()).postDelayed({
                        callbacks?.onRefresh()
                    }, 100)
                }

            }
        })
    }

    /**
     * Any report marks the cell as edited; an invalid report on empty text also runs the mandatory
     * check.
     */
    val valueChangeCallback = object : BooleanListener {
        override fun onChanged(valid: Boolean) {
            cell.wasCellEdited = true

            if(!valid) {
                if (cell.value.length == 0) {
                    validateMandatory()
                }
            }
        }
    }

    val errorCallback = object : ConfirmCallback {
        override fun onConfirm(valid: Boolean, errorMessage: String) {
            if(!valid){
                showError(errorMessage)
            }else{
                clearError()
            }
        }
    }

    private fun showError(message: String){
        cell.isError = true

        // toggled so observers are notified even when the flag was already set
        error.set(false)
        error.set(true)

        cell.errorText = message
        errorText.set(message)
    }

    private fun clearError(){
        cell.isError = false

        // toggled so observers are notified even when the flag was already cleared
        error.set(true)
        error.set(false)

        cell.errorText = ""
        errorText.set("")
    }

    /**
     * Shows an error with an empty message only when both the field and this view model are
     * mandatory and the text is empty; every other case, including no custom field, clears it.
     */
    private fun validateMandatory(){
        cell.customField?.let {cf ->
           if(cf.mandatory && isMandatory){
               if(cell.value.isNotEmpty()){
                   clearError()
               }else{
                   showError("")
               }
            }else{
               clearError()
            }
        } ?: run {
            clearError()
        }

    }
}
