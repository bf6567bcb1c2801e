/*
 * Backs a single rate entry cell of type DualFieldCell. Each change to valueField is copied into
 * cell.amount, the mandatory check reruns and getListener() is notified. applyCheckState keeps
 * cell.enabled, cell.isRequired and checkedField in step. validateRates layers a pay-versus-bill
 * comparison on top of that check and writes cell.errorText.
 */
package app.candidate.viewmodels

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import addcandidate.cell.DualFieldCell
import app.candidate.listeners.BooleanListener
import app.candidate.listeners.InterviewDialogListener
import app.errors.ErrorMessages
import com.obrano.wand.R

class RateCellViewModel(val cell : DualFieldCell, assistant1 : InterviewDialogListener) : ContextCellViewModel(){

    var marginStart = 0.0f
    var textSize = 25.0f
    var valueField = ObservableField<String>(cell.amount)
    var checkedField = ObservableField<Boolean>(cell.isRequired)
    var hint = cell.field.valueType ?: ""
    /**
     * Only a false result reapplies the mandatory check and notifies the listener; a true result
     * does nothing.
     */
    var callback: BooleanListener = object: BooleanListener {
        override fun onChanged(success: Boolean) {
            if (!success) {
                applyCheckState()
                getListener()?.onAction()
            }
        }
    }

    init {
        // Registered in init, so every later set on valueField updates cell.amount before the
        // check runs.
        valueField.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                cell.amount = "${valueField.get()}"
                applyCheckState()
                getListener()?.onAction()
            }
        })
    }

    private fun applyCheckState() {
        if(cell.field.mandatory == true) {
            // The trimmed amount must parse as a float. "0", "0.0" and "." leave the cell disabled
            // and required, while "12.5" enables it.
            cell.enabled = cell.amount.length != 0
                    && cell.amount.trim() != "."
                    && (cell.amount.trim()).toFloat() != 0.0f
            cell.isRequired = !cell.enabled
            // set twice so observers are notified even when the value did not change
            checkedField.set(cell.enabled)
            // The final value in checkedField equals cell.isRequired.
            checkedField.set(!cell.enabled)
        }
        else {
            // Optional cells are always enabled and never flagged, whatever the amount.
            cell.enabled = true
            cell.isRequired = false
            checkedField.set(false)
        }
    }

    /**
     * A pay rate above the bill rate marks the cell invalid with message 3109, so pay 30 against
     * bill 25 fails. A blank or "." bill rate or an empty, "." or zero pay rate falls back to the plain
     * mandatory check.
     */
    fun validateRates(payRate:String,billRate:String)
    {
        if(billRate.length>0 && billRate.trim() != ".")
        {
            if(payRate.length>0 && payRate.trim() != "." && payRate.toFloat() != 0.0f)
            {
                // Both rates are parsed as floats, so "25" and "25.00" compare equal, and a pay
                // rate equal to the bill rate passes.
                if(payRate.toFloat() > billRate.toFloat())
                {
                    cell.enabled = false
                    cell.errorText = ErrorMessages.getMessage(3109)
                    cell.isRequired = !cell.enabled
                    checkedField.set(cell.enabled)
                    checkedField.set(!cell.enabled)
                }
                else
                {
                    cell.enabled = true
                    cell.isRequired = !cell.enabled
                    checkedField.set(cell.enabled)
                    checkedField.set(!cell.enabled)
                    // Resets errorText to the generic required message, or to "" without a
                    // context, so the 3109 text does not linger once pay 20 against bill 25
                    // passes.
                    cell.errorText = getContext()?.getString(R.string.required_field) ?: ""

                }
            }
            else
            {
                cell.errorText = getContext()?.getString(R.string.required_field) ?: ""
                applyCheckState()

            }

        }
        else
        {
            cell.errorText = getContext()?.getString(R.string.required_field) ?: ""
            applyCheckState()
        }
    }

}
