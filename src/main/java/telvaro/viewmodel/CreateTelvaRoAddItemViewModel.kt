/*
 * Routes an add-item row's four click handlers to the billing view, each passing the row's data:
 * primary shows delete, secondary add, tertiary edit and quaternary save.
 */
package telvaro.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import app.billing.dialogs.CreateBillingView
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem

class CreateTelvaRoAddItemViewModel(
        val data: CreateTelvaRoAddItem,
        private val eventsListener: CreateBillingView): ViewModel() {
    fun onPrimaryClicked(view: View){
            eventsListener.showDeleteItem(data)
    }

    fun onSecondaryClicked(view: View){
            eventsListener.showAddItem(data)
    }

    fun onTertiaryClicked(view: View){
            eventsListener.showEditItem(data)
    }

    fun onQuaternaryClicked(view: View){
            eventsListener.showSaveItem(data)
    }
}
