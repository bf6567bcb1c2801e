/*
 * Binds a revised-fields item with two click handlers. Each forwards the item's hint, the first to
 * the approval dialog listener and the second to the event listener's openApproval.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.RevisedFieldsItem
import app.flags.listener.EngDetailEventListener
import com.obrano.wand.supplier.actionitems.expense.engagement.viewmodel.utils.ApprovalDialogListener as SecondaryListener

class LinkedDataViewModel(
        val data: RevisedFieldsItem,
        private val listener: EngDetailEventListener?,
        private val linkListener: SecondaryListener?
): ViewModel() {

    fun onPrimaryClick() {
        // A null hint or a null listener makes either click do nothing.
        data.hint?.let {
            linkListener?.showApprovalDialog(it)
        }
    }

    fun onSecondaryClick() {
        data.hint?.let {
            listener?.openApproval(it)
        }
    }

}
