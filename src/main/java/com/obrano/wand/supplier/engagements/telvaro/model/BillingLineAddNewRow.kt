/*
 * Billing line cell that reports CellType.ADD_NEW and carries only a field name.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineAddNewRow(
        var fieldName: String
) : BillingLineBaseCell() {
    override fun getCellType(): Int {
        return CellType.ADD_NEW
    }
}
