/*
 * Exposes a taxes row to binding, with its value formatted once at construction, passing 2 to the
 * formatter.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxesRow

class BillingLineTaxesViewModel(val taxes: BillingLineTaxesRow) : ViewModel() {
    val formattedValue = ObservableField(TextFormatter.formatFloat(taxes.value, 2))
}
