/*
 * Submit cell with button text, confirmation flag and ids, plus mutable status, helper text and
 * loading flag.
 */
package addcandidate.cell

class SubmitCell(
    val bottomBtnText: String,
    val confirmed: Boolean,
    val reqId: String,
    val workerId: String
) : Cell() {
    override val type: Int
        get() = 4
    override val displayText: String
        get() = ""

    var statusText: String = ""
    var helperText: String = ""
    var loading: Boolean = false
}
