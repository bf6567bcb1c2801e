/*
 * Holds a quantity-balance row with a nullable label, an amount and a currency.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineQuantityBalanceRow(
    val key: String?,
    var value: Float = 0f,
    var currency: String,
    var isPosition: Boolean = false,
) :
    BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.QUANTITY_BALANCE

    /**
     * Zero passes; only negative values fail.
     */
    fun hasValidValues() = value >= 0
}
