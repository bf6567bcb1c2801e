/*
 * Holds a toggle header's title and its on or off state, typed as a toggle-header cell.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineToggleHeader(
    var title: String,
    var isEnabled: Boolean
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.TOGGLE_HEADER
}
