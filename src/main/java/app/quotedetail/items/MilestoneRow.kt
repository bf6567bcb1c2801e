/*
 * Holds a milestone's title, optional description and notes, amounts, currency and billable flag;
 * getCount returns 10.
 */
package app.quotedetail.items

class MilestoneRow(
    val milestoneTitle: String,
    val description: String?,
    val notes: String?,
    val amount: String,
    val billedAmt: String,
    val availableAmt: String,
    val currency: String,
    val billable: Boolean
) : CountSource(){
    override fun getCount(): Int = 10

}
