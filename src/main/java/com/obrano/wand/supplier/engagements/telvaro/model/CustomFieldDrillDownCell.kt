/*
 * Holds a drill-down cell's entered value and error state for a custom field and reports whether
 * it passes validation.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class CustomFieldDrillDownCell(
    val customField: CustomField? = null,
    var value: String = "",
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    /**
     * Declared outside the constructor, so the data-class equals, hashCode and copy ignore it.
     */
    var wasCellEdited = false

    override fun getCellType(): Int {
        return CellType.DRILL_DOWN
    }

    fun hasError(): Boolean {
        return isError
    }

    fun hasValidValue(): Boolean {
        return value.isNotEmpty() && !isError
    }

    // Optional fields are always valid; mandatory ones need a non-empty value without error.
    fun hasValidValues(): Boolean {
        // A null customField yields false.
        return (customField != null && !customField.mandatory) || (customField != null && customField.mandatory && value.isNotEmpty() && !isError)
    }
}
