/*
 * Pairs a key and a count string with a request detail response and follow, approval and completed
 * flags; getCount returns 3.
 */
package app.item

import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse

class RequestCountItem(
    val key: String,
    val count: String,
    val response: RequestDetailResponse,
    val isFollow: Boolean,
    val isApproval: Boolean,
    val isCompleted: Boolean
) : Countable() {
    override fun getCount(): Int = 3
}
