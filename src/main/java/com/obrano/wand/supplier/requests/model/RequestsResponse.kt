/*
 * Wraps a counted list of RequestsModel from Gson, plus a flag for whether it came from memory,
 * with hand-written equals, hashCode and toString over those three properties only; fields
 * inherited from BaseResponse are not compared.
 */
package com.obrano.wand.supplier.requests.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class RequestsResponse(
    @field:SerializedName("count") val count: Int,
    @Transient val loadedFromMemory: Boolean = false,


    @field:SerializedName("requests") val requests: List<RequestsModel>
) : BaseResponse() {

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is RequestsResponse) {
            return false
        }

        if (count != o.count) {
            return false
        }
        if (loadedFromMemory != o.loadedFromMemory) {
            return false
        }
        // The list comparison calls RequestsModel.equals on each pair, in order.
        return if (requests != o.requests) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result: Int
        result = count
        // Boolean.hashCode is 1231 for true and 1237 for false. For example, count 2 with false
        // gives 31*2+1237 = 1299 before requests is folded in.
        result = 31 * result + loadedFromMemory.hashCode()

        result = 31 * result + requests.hashCode()

        return result
    }

    override fun toString(): String {
        return (("RequestsResponse(count=" + count + ", loadedFromMemory="
                + loadedFromMemory + ", requests=" + requests + ")"))
    }
}
