/*
 * Exposes a bill-rate-units row's value unchanged as observable text, set once when the view model
 * is built.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateUnitsRow

class BillingRateUnitsViewModel(val model: BillingLineBillRateUnitsRow) : ViewModel() {
    val valueField = ObservableField<String>(model.value)

}
