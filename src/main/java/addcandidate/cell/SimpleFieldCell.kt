/*
 * Wraps one field and key with an optional count and label, both null by default.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class SimpleFieldCell(
    val key: String,
    val field: Field,
    var count: Int? = null
) : Cell() {
    override val type: Int
        get() = 3
    override val displayText: String
        get() = ""

    var label: String? = null
}
