/*
 * Wraps a bill-rate row and exposes its value as observable text, formatted once at construction
 * with digit grouping and two decimals.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateRow

class BillingRateViewModel(val model: BillingLineBillRateRow): ViewModel() {
    val valueField = ObservableField<String>(TextFormatter.formatFloatWithGrouping(model.value, 2))

}
