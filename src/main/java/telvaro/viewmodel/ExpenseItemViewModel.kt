/*
 * Backs one expense line in a billing form, mirroring quantity, category and description into the
 * expense row and observable fields and reporting changes through the billing line listener
 * together with the full items list. The owner must call setIndexAndLimit so quantity updates and
 * the field editor know which entry in items this row is. Description errors flow from
 * updateDescription through the showDescriptionError callback into the row.
 */
package telvaro.viewmodel

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow

class ExpenseItemViewModel(
    val expense: BillingLineExpenseItemRow,
    val items: List<BillingLineBaseCell>,
    val listener: BillingLineListener?
): ViewModel() {

    /**
     * Zero or negative quantity shows an empty field, otherwise two decimals are shown.
     */
    val quantityText = ObservableField<String>(
        if (expense.quantity > 0f) TextFormatter.formatFloat(
            expense.quantity,
            2
        ) else ""
    )
    val showDescriptionError = ObservableField<Boolean>(expense.showExpenseDescriptionError)
    val selectedCategory = ObservableField<String>(expense.selectedExpenseCategory)
    val description = ObservableField<String>(expense.expenseDescription)
    /**
     * Must stay declared after quantityText, which computeTextOffset reads.
     */
    val textOffset = ObservableField<Int>(computeTextOffset())

    var index: Int = 0
        private set
    private var limit: Int = 0

    val remaining: ObservableField<Int> = ObservableField(0)

    init {
        showDescriptionError.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The callback runs only when the value actually changes; true always updates the
                // row and refreshes, while false refreshes only if the row still held an error.
                if (showDescriptionError.get() == true) {
                    expense.showExpenseDescriptionError = true
                    notifyItemsChanged()
                } else {
                    if (expense.showExpenseDescriptionError) {
                        expense.showExpenseDescriptionError = false
                        notifyItemsChanged()
                    }
                }
            }
        })
    }

    /**
     * Counts characters past the first three of the initial quantity text, e.g. "12.50" gives 2
     * and "1.50" gives 1; it is computed once, and updateQuantity does not change it.
     */
    private fun computeTextOffset(): Int {
        var quantityCount = quantityText.get()?.length ?: 0
        if (quantityCount > 3) quantityCount -= 3 else quantityCount = 0
        return quantityCount
    }

    private fun notifyItemsChanged() {
        listener?.showTaxLines(items)
    }

    fun updateDescription(text: String?) {
        expense.expenseDescription = text ?: ""
        description.set(text)
        // More than 4000 characters sets the error, and a null text is stored in the row as empty.
        showDescriptionError.set((text?.length ?: 0) > 4000)
    }

    fun updateQuantity(quantity: Float?) {
        expense.quantity = quantity ?: 0f
        // An out-of-range index skips both the copy into items and the listener call, though the
        // row's own quantity is still updated.
        if (index >= 0 && index < items.size) {
            val item = items[index]
            (item as? BillingLineExpenseItemRow)?.quantity = expense.quantity
            listener?.showExpenseItem(expense.quantity, expense, items)
        }
    }

    fun openCategoryPicker(view: View?) {
        view?.let {
            listener?.showOptionsMenu(
                it, object : OptionCallback {
                    override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
                        selectedCategory.set(selectedOption)
                        // The observable is set even for an unchanged pick, but the row and tax
                        // lines are only touched on a real change.
                        if (expense.selectedExpenseCategory != selectedOption) {
                            expense.selectedExpenseCategory = selectedOption
                            expense.selectedExpenseCategoryId = selectedOptionId
                            // update items
                            listener?.showTaxLines(items)
                        }
                    }

                    override fun onDismiss() {
                    }
                }, expense.expenseCategory)
        }
    }

    fun openFieldEditor() {
        if (index != -1) {
            listener?.showSectionLines(
                expense.fieldName,
                index, items
            )
        }
    }

    fun setIndexAndLimit(index: Int, limit: Int) {
        this.index = index
        this.limit = limit
        // For example index 3 and limit 5 give -2.
        remaining.set(index - limit)
    }

    companion object
}
