/*
 * Wraps a custom-fields row; openCustomFields passes its selected list, cloned flag and draft to
 * the listener, and does nothing when no listener is given.
 */
package telvaro.viewmodel

import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow

class CustomFieldRowViewModel(
    customField: BillingLineCustomFieldsRow,
    private val actions: BillingLineListener?
) : ViewModel() {
    val row: BillingLineCustomFieldsRow = customField

    fun openCustomFields() {
        actions?.showCustomFields(
            row.selectedCfList,
            row.isCloned,
            row.draftCustomField
        )
    }
}
