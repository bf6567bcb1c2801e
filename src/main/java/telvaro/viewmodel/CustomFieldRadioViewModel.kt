/*
 * Handles a radio-button custom field: a pick stores the option text and its child index in the
 * cell, may ask the callbacks for a filter check and an interdependent-options check, and always
 * schedules a list refresh. Both checks answer through errorCallback, which sets or clears the
 * error in the cell and in the bound fields together.
 */
package telvaro.viewmodel

import android.os.Handler
import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.RetryCallback
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldRadioCell

class CustomFieldRadioViewModel(val cell: CustomFieldRadioCell, private val callbacks: RetryCallback?): ViewModel() {
    val error = ObservableField(cell.isError)
    val errorText = ObservableField(cell.errorText)
    /**
     * Row position passed to the checks, separate from the child index kept in the cell; while it
     * stays -1 only the refresh runs.
     */
    var selectedPosition = -1

    val checkedListener = RadioGroup.OnCheckedChangeListener { radioButton, checkedId ->
        selectOption(radioButton, checkedId)
    }


    private fun selectOption(group: RadioGroup, id: Int) {
        val selectedOption = group.findViewById<RadioButton>(id)
        val optionString = selectedOption.text.toString()
        cell.value = optionString
        cell.selectedPosition = group.indexOfChild(selectedOption)

        cell.customField?.let {cf ->
            if(!cf.id.isNullOrEmpty() && selectedPosition >= 0) {
                callbacks?.showFilterDialog(selectedPosition, cf.id ?: "", errorCallback)
            }
        }

        cell.customField?.let {cf ->
            if(cf.interdependent &&
                !cf.interDependentCF.isNullOrEmpty() &&
                selectedPosition >= 0) {
                // Only the first interdependent field's id is sent; a null entry or id sends an
                // empty string.
                callbacks?.showOptionsDialog(selectedPosition, cf.interDependentCF!![0]?.cfId ?: "", errorCallback)
            }
        }

        // The refresh is posted 100 ms later on the main thread, after the cell has been updated.
        Handler(Looper.getMainLooper()).postDelayed({
            callbacks?.onRefresh()
        }, 100)
    }




    private val errorCallback = object : ConfirmCallback {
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
}
