/*
 * Holds a project's name, client, estimated budget and reqId; getCount returns 0.
 */
package app.quotedetail.items

class ProjectRow(
    val projectName: String,
    val clientName: String,
    val estBudget: String,
    val reqId: String
) : CountSource() {
    override fun getCount(): Int = 0
}
