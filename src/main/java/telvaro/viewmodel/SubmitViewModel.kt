/*
 * Handles the submit row: submit hands the whole items list to the listener's showLines and does
 * nothing when no listener was given.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow

class SubmitViewModel(
    val model: BillingLineSubmitRow,
    private val listener: BillingLineListener?,
    private val items: List<BillingLineBaseCell>
): ViewModel() {

    fun submit() {
        listener?.showLines(items)
    }
}
