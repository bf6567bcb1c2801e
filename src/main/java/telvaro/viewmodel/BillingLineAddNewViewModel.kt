/*
 * Holds the chosen index for an add-new billing-line row. On submit it passes the row's field
 * name, that index and the item list to the listener. The index starts at 0, so submitting without
 * a selection reports index 0, and -1 suppresses the callback.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel

import app.billing.dialogs.BillingLineListener

import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineAddNewRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell

class BillingLineAddNewViewModel(val row: BillingLineAddNewRow,
                                 private val items: List<BillingLineBaseCell>,
                                 private val callback: BillingLineListener?): ViewModel() {

    private var selectedIndex: Int = 0

    fun submitSelectedField() {
        if(selectedIndex!=-1){
            callback?.showLinesSection(row.fieldName,selectedIndex,items)
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex=index
    }

    companion object{
    }
}
