/*
 * Holds key, count text, a flag and nullable EngDetailResponse; count() itself returns 3.
 */
package app.core.sizing

import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse

class EngagementCountItem(
    val key: String,
    val count: String,
    val flag: Boolean,
    val engDetail: EngDetailResponse?
) : ItemCounter() {
    override fun count(): Int = 3
}
