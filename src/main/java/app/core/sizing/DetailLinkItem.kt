/*
 * Holds key, value and link strings plus nullable EngDetailResponse details; count() returns 2.
 */
package app.core.sizing

import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse

class DetailLinkItem(
    val leftKey: String,
    val leftVal: String,
    val linkVal: String,
    val details: EngDetailResponse?
) : ItemCounter() {
    override fun count(): Int = 2
}
