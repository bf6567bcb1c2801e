/*
 * Holds one billing row's type, name and amount text, a clone flag defaulting to false, and
 * optional Billing and prepare data.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing

class CreateTelvaRoItemCell(val itemType: String, val itemName: String, val itemAmount: String, val clone: Boolean = false, val billingItem: Billing?, val prepareData : CreateTelvaRoAddItem?) :
    CreateTelvaRoBaseCell() {
    override fun getCellType(): Int {
        return CellType.BILLING_ITEM_CELL
    }
}
