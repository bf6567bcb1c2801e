/*
 * Pairs a name cell with a DateCell named relationshipCell.
 */
package addcandidate.cell

class RelationCell(
    val nameCell: NameCell,
    val relationshipCell: DateCell
) : Cell() {
    override val type: Int
        get() = 6
    override val displayText: String
        get() = ""
}
