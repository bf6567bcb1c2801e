/*
 * Holds a large-text cell's entered text and error state for a custom field and reports whether it
 * passes validation.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CustomFieldLargeTextCell(
    val customField: CustomField? = null,
    var value: String = "",
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    var wasCellEdited = false

    override fun getCellType(): Int {
        return CellType.LARGE_TEXT
    }

    fun hasError(): Boolean {
        return isError
    }

    /**
     * Checks the value alone and ignores whether the field is mandatory; an empty string is never
     * valid here.
     */
    fun hasValidValue(): Boolean {
        return value.isNotEmpty() && !isError
    }

    // Optional fields are always valid; mandatory ones need a non-empty value without error.
    fun hasValidValues(): Boolean {
        return (customField != null && !customField.mandatory) || (customField != null && customField.mandatory && value.isNotEmpty() && !isError)
    }
}
