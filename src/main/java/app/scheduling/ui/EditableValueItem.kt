/*
 * Holds an InputFieldItem and relays discard and confirm clicks to an EditListener supplied by
 * setListener.
 */
package app.scheduling.ui

import android.app.Application
import android.view.View
import app.common.viewmodel.HeaderViewModel
import app.ui.items.InputFieldItem

class EditableValueItem(
    val editableValue: InputFieldItem,
    app: Application
):HeaderViewModel(app){

    interface EditListener{
        fun onDiscard()
        fun onConfirm()
    }

    /**
     * Stays null until setListener is called, so clicks before that do nothing.
     */
    private var listener: EditListener?=null

    fun onDiscardClick(view: View){
        listener?.onDiscard()
    }

    fun onConfirmClick(view: View){
        listener?.onConfirm()
    }

    fun setListener(listener: EditListener){
        this.listener = listener
    }
}
