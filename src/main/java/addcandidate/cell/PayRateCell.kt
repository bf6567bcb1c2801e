/*
 * Combines a name cell and a dual-field pay-rate cell under one field and key.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class PayRateCell(
    val key: String,
    val field: Field,
    val nameCell: NameCell,
    val payRateCell: DualFieldCell,
    var bonus: Int? = null
) : Cell() {
    override val type: Int
        get() = 8
    override val displayText: String
        get() = ""

    var note: String? = null
}
