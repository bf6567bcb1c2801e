/*
 * Formats a remaining balance with two decimals and picks its colour: reddish pink when the text
 * contains a minus sign, dark grey blue otherwise.
 */
package telvaro.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.resources.ColorIds
import app.text.StringUtils
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow

class RemainingBalanceViewModel(
    context: Context,
    val model: BillingLineRemainingBalanceRow
): ViewModel() {

    val valueText = ObservableField<String>(TextFormatter.formatFloat(
        model.value,
        2
    ))
    var color = ObservableField<Int>(context.getColor(ColorIds.dark_grey_blue))
        private set

    /**
     * The initial color field is swapped for a new one here, so only the object present after
     * construction carries the chosen colour.
     */
    init {
        val value = valueText.get()
        val color = if (value != null && StringUtils.contains(value, "-", true))
            context.getColor(ColorIds.reddish_pink) else context.getColor(ColorIds.dark_grey_blue)
        this.color = ObservableField(color)
    }
}
