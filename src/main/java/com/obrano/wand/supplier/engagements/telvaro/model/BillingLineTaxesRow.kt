/*
 * Holds a taxes summary row's label, amount, currency and visibility flag, typed as a taxes-row
 * cell.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineTaxesRow(
    var key: String = "",
    var value: Float = 0f,
    var currency: String = "",
    var isVisible: Boolean = false,
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.TAXES_ROW
}
