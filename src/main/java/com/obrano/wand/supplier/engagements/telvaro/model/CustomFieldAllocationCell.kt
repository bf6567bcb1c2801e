/*
 * Holds an allocation cell's state for a custom field: the entered value, a cap that defaults to
 * 100, and the error flag and text.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CustomFieldAllocationCell(
    val customField: CustomField? = null,
    var value: String = "",
    var maxAllocation: Float = 100F,
    var isError: Boolean = false,
    var errorText: String = ""
) : CustomFieldBaseCell() {

    var wasCellEdited = false

    override fun getCellType(): Int {
        return CellType.ALLOCATION
    }
}
