/*
 * Footer cell carrying the billing total text in a mutable field, typed BILLING_ITEM_FOOTER.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CreateTelvaRoItemFooterCell(var billingTotal: String) : CreateTelvaRoBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILLING_ITEM_FOOTER
    }
}
