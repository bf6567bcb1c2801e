/*
 * Groups a start date, end date and supervisor name cell under one field and key; type number 7.
 */
package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field

class EmploymentCell(
    val key: String,
    val field: Field,
    val startDateCell: DateCell,
    val endDateCell: DateCell,
    val supervisorCell: NameCell,
    var rank: Int? = null
) : Cell() {
    override val type: Int
        get() = 7
    override val displayText: String
        get() = ""

    var note: String? = null
}
