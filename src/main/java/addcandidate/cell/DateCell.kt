/*
 * Holds one date entry, optionally tied to a field or custom field; its display text and follow-on
 * flag come from the custom field when present.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class DateCell(
    val key: String,
    var value: String,
    val hintText: String = "",
    val field: Field? = null,
    var isRequired: Boolean = false,
    val customField: CustomField? = null,
    val visible: Boolean = false,
    var isReadOnly: Boolean = false
) : Cell() {
    override val type: Int
        get() = 0
    /**
     * Falls back to empty when customField or its cfId is null.
     */
    override val displayText: String
        get() = customField?.cfId ?: ""

    /**
     * Constant 15 for every instance; no constructor parameter sets it.
     */
    val maxLength: Int = 15
    var errorMessage: String = ""
    var isActive: Boolean = false
    var priority: Int = 0

    // Set when the field's label value is one of the values that trigger a follow-on field
    var isValid: Boolean =
        !customField?.labelValue.isNullOrEmpty() && customField?.followOnExists == true &&
                (customField?.followOnFor ?: ArrayList()).contains(customField?.labelValue ?: "")
}
