/*
 * Billed-quantity cell reporting CellType.BILLED_QUANTITY; isPosition defaults to false and is the
 * only field with a default.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineBilledQuantityRow(
        val key: String,
        var value: Float,
        var currency: String,
        var isPosition: Boolean = false
) : BillingLineBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILLED_QUANTITY
    }
}
