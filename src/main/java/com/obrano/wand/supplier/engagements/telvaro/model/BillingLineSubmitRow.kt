/*
 * Holds the submit row's enabled flag, false by default; as a plain class, its equality is by
 * identity.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class BillingLineSubmitRow(
    var isEnable: Boolean = false
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.SUBMIT_ROW
}
