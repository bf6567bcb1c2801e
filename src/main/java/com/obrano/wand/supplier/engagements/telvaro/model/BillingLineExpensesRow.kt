/*
 * Holds one expenses row's label, amount, currency and visibility flag, typed as an expenses-row
 * cell.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineExpensesRow(
    var key: String = "",
    var value: Float = 0f,
    var currency: String = "",
    var isVisible: Boolean = false,
) :
    BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.EXPENSES_ROW

}
