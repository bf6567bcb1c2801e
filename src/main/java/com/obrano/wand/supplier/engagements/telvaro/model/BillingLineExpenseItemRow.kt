/*
 * Row model for a billing line's expense item, holding quantity, currency, the chosen category and
 * a description, with a validity check over them.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineExpenseItemRow(
    var fieldName: String,
    var quantity: Float = 0f,
    var currency: String = "",
    var isCloned: Boolean = false,
    var hasValidValue: Boolean = false,
    val expenseCategory:MutableList<Pair<String, String>> = mutableListOf(),
    var selectedExpenseCategory: String= "",
    var selectedExpenseCategoryId: String? = null,
    var expenseDescription: String = "",
    var errorText: String = "",
    var isError: Boolean = false,
    var showExpenseDescriptionError:Boolean = false
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.EXPENSE_ITEM

    fun hasValidValues(): Boolean {
        // Valid only with a quantity above zero, a category that is not blank after trimming, and
        // neither error flag set, so a quantity of 0f fails.
        return quantity>0f && selectedExpenseCategory.trim().isNotEmpty() && !isError && !showExpenseDescriptionError
    }
}
