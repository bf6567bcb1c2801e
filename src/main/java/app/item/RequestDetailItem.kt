/*
 * Wraps a whole request detail response; getCount returns 7.
 */
package app.item

import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse

class RequestDetailItem(val response: RequestDetailResponse) : Countable() {
    override fun getCount(): Int = 7
}
