/*
 * Row model for a billing line's custom-fields cell, with its cell type and a validity check.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields

data class BillingLineCustomFieldsRow(
    var selected: Boolean = false,
    val showCFRequiredMsg: Boolean = false,
    var isCloned: Boolean = false,
    var selectedCfList: MutableList<CustomFieldBaseCell> = mutableListOf(),
    var draftCustomField: CustomFields? = null
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.CUSTOM_FIELDS

    fun hasValidValues(): Boolean {
        // Fails only when nothing is selected and the required message is shown.
        return selected || !showCFRequiredMsg
    }
}
