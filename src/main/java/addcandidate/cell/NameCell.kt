/*
 * Text-entry cell for a name-like value, optionally bound to a field or custom field, with hint,
 * error and layout attributes.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class NameCell(
    val key: String,
    var value: String,
    val hintText: String = "",
    val errorText: String = "",
    var isRequired: Boolean = false,
    val field: Field? = null,
    val customField: CustomField? = null,
    val weight: Int = 1
) : Cell() {
    override val type: Int
        get() = 1
    /**
     * Empty when customField or its cfId is null.
     */
    override val displayText: String
        get() = customField?.cfId ?: ""

    var isEditable: Boolean = false
    var disabled: Boolean = false
    var columns: Int = 0
}
