/*
 * Bill-rate-units cell reporting CellType.BILL_RATE_UNITS; unlike the bill-rate row, its value is
 * a String and no field is nullable.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineBillRateUnitsRow(
        val key: String,
        var value: String,
        var currency: String
) : BillingLineBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILL_RATE_UNITS
    }
}
