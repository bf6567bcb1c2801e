/*
 * Row model for a labelled expense balance amount, with its currency and a visibility flag.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class BillingLineExpenseBalanceRow(
    var key: String = "",
    var value: Float = 0f,
    var currency: String = "",
    var isVisible: Boolean = false
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.EXPENSE_BALANCE
}
