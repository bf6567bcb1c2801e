/*
 * Holds one small-text custom field cell's value and error state, and checks whether its entry can
 * be accepted.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class CustomFieldSmallTextCell(
    val customField: CustomField? = null,
    var value: String = "",
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    var wasCellEdited: Boolean = false

    override fun getCellType() = CellType.SMALL_TEXT
    fun hasError() = isError
    fun hasValidValue() = value.isNotEmpty() && !isError
    /**
     * True when the field is optional, or mandatory with a non-empty value and no error; always
     * false when customField is null.
     */
    fun hasValidValues() =
        (customField != null && !customField.mandatory) || (customField != null && customField.mandatory && value.isNotEmpty() && !isError)
}
