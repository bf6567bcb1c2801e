/*
 * Holds one suggestive-search custom field cell's value and error state, with the same acceptance
 * checks as the small-text cell.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class CustomFieldSuggestiveSearchCell(
    val customField: CustomField? = null,
    var value: String = "",
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    var wasCellEdited: Boolean = false

    override fun getCellType() = CellType.SUGGESTIVE_SEARCH
    fun hasError() = isError
    fun hasValidValue() = value.isNotEmpty() && !isError
    /**
     * A null customField always gives false; a mandatory field with an empty value fails even when
     * isError is false.
     */
    fun hasValidValues() =
        (customField != null && !customField.mandatory) ||
                (customField != null && customField.mandatory && value.isNotEmpty() && !isError)
}
