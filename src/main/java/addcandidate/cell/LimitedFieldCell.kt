/*
 * Custom-field value cell whose display text is the cfId, or empty if null.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField

class LimitedFieldCell(
    val key: String,
    var value: String,
    val customField: CustomField
) : Cell() {
    override val type: Int
        get() = 10
    override val displayText: String
        get() = customField.cfId ?: ""

    /**
     * Starts null; nothing here assigns it.
     */
    var limit: Int? = null
}
