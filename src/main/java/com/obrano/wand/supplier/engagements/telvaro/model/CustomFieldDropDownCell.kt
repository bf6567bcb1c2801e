/*
 * Holds a drop-down cell's chosen value and error state for a custom field and reports whether it
 * is valid.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CustomFieldDropDownCell(
    var customField: CustomField? = null,
    var value: String = "",
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    override fun getCellType(): Int {
        return CellType.DROP_DOWN
    }

    fun hasError(): Boolean {
        return isError
    }

    fun hasValidValue(): Boolean {
        return value.isNotEmpty() && !isError
    }

    // Optional fields are always valid; mandatory ones need a non-empty value without error.
    fun hasValidValues(): Boolean {
        // Read once into a local because a var property cannot be smart-cast; a null field makes
        // the result false.
        val field = customField
        return (field != null && !field.mandatory) || (field != null && field.mandatory && value.isNotEmpty() && !isError)
    }
}
