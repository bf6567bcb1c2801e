/*
 * Section header cell carrying a single headerText, typed ITEM_HEADER.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CreateTelvaRoItemHeaderCell(val headerText: String) : CreateTelvaRoBaseCell() {
    override fun getCellType(): Int {
        return CellType.ITEM_HEADER
    }
}
