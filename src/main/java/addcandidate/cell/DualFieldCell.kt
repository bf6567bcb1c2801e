package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

/**
 * field follows the defaulted required, so callers that omit isRequired must pass field by name.
 */
class DualFieldCell(
    val leftKey: String,
    val leftValue: String,
    val rightKey: String,
    val rightValue: String,
    var amount: String,
    var errorText: String,
    var isRequired: Boolean = false,
    val field: Field,
    val label: String = ""
) : Cell() {
    override val type: Int
        get() = 2
    override val displayText: String
        get() = ""

    var note: String? = null
    var position: Int = 0
    var highlighted: Boolean = false
    var priority: Int = 0
    var disabled: Boolean = false
}
