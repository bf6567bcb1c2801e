/*
 * Formats an expense balance row's value with grouping and two decimals and picks the text colour
 * for it.
 */
package telvaro.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.resources.ColorIds
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseBalanceRow

class ExpenseBalanceViewModel(context: Context, model: BillingLineExpenseBalanceRow) : ViewModel() {

    val row: BillingLineExpenseBalanceRow = model

    val balanceText = ObservableField(TextFormatter.formatFloatWithGrouping(model.value, 2))

    var colorField = ObservableField<Int>(context.getColor(ColorIds.dark_grey_blue))
    init {
        // A minus sign anywhere in the formatted text marks a negative balance. The field is
        // replaced rather than set, so this only takes effect because it runs in init, before a
        // binding can read colorField.
        when (balanceText.get()?.contains("-", true)) {
            true -> {
                colorField = ObservableField<Int>(context.getColor(ColorIds.reddish_pink))
            }
            else -> {}
        }
    }
}
