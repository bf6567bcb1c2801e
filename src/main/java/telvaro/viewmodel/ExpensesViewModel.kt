/*
 * Exposes an expenses row's value as two-decimal text for binding; the text is computed once at
 * construction and does not follow later changes to the row.
 */
package telvaro.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpensesRow

class ExpensesViewModel(
    val expenses: BillingLineExpensesRow
): ViewModel() {

    val valueText = ObservableField<String>(TextFormatter.formatFloat(
        expenses.value,
        2
    ))
}
