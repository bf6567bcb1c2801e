/*
 * Holds a remaining-balance row's label, amount and currency, all required.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineRemainingBalanceRow(
    val key: String,
    var value: Float,
    var currency: String
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.REMAINING_BALANCE

    /**
     * Zero passes; only negative values fail.
     */
    fun hasValidValues() = value >= 0
}
