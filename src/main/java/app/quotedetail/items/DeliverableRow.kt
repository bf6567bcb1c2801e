/*
 * Holds a deliverable's title, estimated completion date and completion flag; getCount returns 12.
 */
package app.quotedetail.items

class DeliverableRow(
    val deliverableTitle: String,
    val estDateCompletion: String,
    val complete: Boolean
) : CountSource() {
    override fun getCount(): Int = 12

}
