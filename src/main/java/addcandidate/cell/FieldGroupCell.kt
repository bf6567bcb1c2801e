/*
 * Pairs a field and key with one relation detail cell, plus mutable entries and display
 * attributes.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.AddCandidateField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class FieldGroupCell(
    val key: String,
    val field: Field,
    val detailCell: RelationCell,
    var count: Int? = null
) : Cell() {
    override val type: Int
        get() = 9
    override val displayText: String
        get() = ""

    var depth: Int = 0
    var label: String? = null
    var hintText: String = ""
    /**
     * Starts empty; val fixes the list instance, not its contents.
     */
    val entries = ArrayList<AddCandidateField>()
}
