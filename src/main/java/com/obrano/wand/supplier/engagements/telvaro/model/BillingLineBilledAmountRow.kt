/*
 * Billed-amount cell reporting CellType.BILLED_AMOUNT; the value defaults to 0, but the key and
 * currency must be given.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineBilledAmountRow(
    val key: String,
    var value: Float = 0f,
    var currency: String
) : BillingLineBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILLED_AMOUNT
    }
}
