/*
 * Formats a quantity balance for display, with two decimals for position rows and none otherwise,
 * and colours it reddish pink when the formatted text contains a minus sign and dark grey blue
 * otherwise.
 */
package telvaro.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.resources.ColorIds
import app.text.StringUtils
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow

class QuantityBalanceViewModel(
    context: Context,
    val model: BillingLineQuantityBalanceRow
): ViewModel() {

    val valueText = ObservableField<String>(TextFormatter.formatFloat(
        model.value,
        if (model.isPosition) 2 else 0
    ))
    var color = ObservableField<Int>(context.getColor(ColorIds.dark_grey_blue))
        private set

    /**
     * Replaces the color field created above, so views must read color after construction to see
     * the chosen colour.
     */
    init {
        val value = valueText.get()
        val color = if (value != null && StringUtils.contains(value, "-", true)) {
            ColorIds.reddish_pink
        }
        else {
            ColorIds.dark_grey_blue
        }
        this.color = ObservableField<Int>(context.getColor(color))
    }
}
