/*
 * Bill-rate cell reporting CellType.BILL_RATE; its defaults allow an empty instance with a blank
 * key and currency and a value of 0.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineBillRateRow(
        val key: String? = "",
        var value: Float = 0f,
        var currency: String? = ""
) : BillingLineBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILL_RATE
    }
}
