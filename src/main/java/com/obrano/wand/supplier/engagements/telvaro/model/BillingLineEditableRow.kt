/*
 * Row model for an editable billing or comment text field, with its kind given by Type; it is
 * valid whenever isError is false.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class BillingLineEditableRow(
    var fieldName: String,
    var hint: String,
    var value: String,
    var isError: Boolean = false,
    var type: Type
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.EDITABLE_ITEM

    fun hasValidValues(): Boolean {
        return !isError
    }

    enum class Type {
        BILLING, COMMENT
    }
}
