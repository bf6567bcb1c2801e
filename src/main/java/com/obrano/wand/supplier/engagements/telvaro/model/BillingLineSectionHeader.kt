/*
 * Wraps a single header text shown as a section-header cell.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineSectionHeader(
    var header: String
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.SECTION_HEADER
}
