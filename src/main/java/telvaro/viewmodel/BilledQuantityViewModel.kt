/*
 * Wraps a billed-quantity row and turns its numeric value into display text for data binding.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow

class BilledQuantityViewModel(model: BillingLineBilledQuantityRow) : ViewModel() {
    val row: BillingLineBilledQuantityRow = model
    /**
     * Negative values become an empty string; other values are formatted with two decimals when
     * row.isPosition is true and with none otherwise.
     */
    val displayValue = ObservableField(
        if (model.value >= 0.0f) TextFormatter.formatFloat(model.value, if (row.isPosition) 2 else 0) else ""
    )
}
