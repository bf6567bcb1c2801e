/*
 * Custom-field cell tracking a set of chosen values; the constructor value stays private.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField

class MultiSelectCell(
    val key: String,
    private val value: String,
    val customField: CustomField
) : Cell() {
    override val type: Int
        get() = 14
    override val displayText: String
        get() = customField.cfId ?: ""

    var errorText: String = ""
    var hintText: String = ""
    var checked: Boolean = false
    /**
     * Set ignores duplicate selections and starts empty.
     */
    val selectedValues = mutableSetOf<String>()
}
