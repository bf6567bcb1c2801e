/*
 * Holds a material line's title, cost, quantity, amounts, currency and billable flag as strings;
 * getCount returns 11.
 */
package app.quotedetail.items

class MaterialRow(
    val materialTitle: String,
    val materialCost: String,
    val qty: String,
    val amount: String,
    val billedAmt:String,
    val availableAmt: String,
    val currency: String,
    val billable: Boolean
) : CountSource(){
    override fun getCount(): Int = 11

}
