/*
 * Fixed title cell; its display text is the private custom field's cfId, or empty.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField

class TitleCell(
    val title: String,
    private val customField: CustomField
) : Cell() {
    override val type: Int
        get() = 11
    override val displayText: String
        get() = customField.cfId ?: ""
}
