/*
 * Holds a radio-group cell's selected value and its position, plus error state, for a custom
 * field, and reports whether the selection is valid.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CustomFieldRadioCell(
    val customField: CustomField? = null,
    var value: String = "",
    var selectedPosition: Int? = null,
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    override fun getCellType(): Int {
        return CellType.RADIO
    }

    fun hasError(): Boolean {
        return isError
    }

    fun hasValidValue(): Boolean {
        return value.isNotEmpty() && !isError
    }

    // Optional fields are always valid; mandatory ones need a non-empty value.
    fun hasValidValues(): Boolean {
        // A null customField gives false, whatever the value.
        return (customField != null && !customField.mandatory) || (customField != null && customField.mandatory && value.isNotEmpty())
    }
}
