/*
 * Wraps the list of interviews returned under the "interviews" key on top of BaseResponse.
 * Equality, hashing and text form use only that list.
 */
package com.obrano.wand.supplier.interviews.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class InterviewsListResponse(
        @SerializedName("interviews") val interviews:List<Interview>
):BaseResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterviewsListResponse) return false

        // Interview does not override equals, so lists match only when they hold the very same
        // Interview objects in the same order.
        if (interviews != other.interviews) return false

        return true
    }

    override fun hashCode(): Int {
        return interviews.hashCode()
    }

    override fun toString(): String {
        return "InterviewsListResponse(interviews=$interviews)"
    }
}
