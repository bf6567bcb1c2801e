/*
 * Wraps a billed-amount row and exposes its value as observable text, formatted once at
 * construction with digit grouping and two decimals.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow

class BilledAmountViewModel(val model: BillingLineBilledAmountRow): ViewModel() {
    val valueField = ObservableField<String>(TextFormatter.formatFloatWithGrouping(model.value, 2))

}
