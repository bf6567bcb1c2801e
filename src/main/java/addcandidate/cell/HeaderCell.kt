/*
 * Cell carrying only header text; its display text is always empty.
 */
package addcandidate.cell

class HeaderCell(
    val headerText: String
) : Cell() {
    override val type: Int
        get() = 5
    override val displayText: String
        get() = ""
}
