/*
 * Gson reads the reasons key of an API reply into a nullable string list, which defaults to null
 * when absent.
 */
package com.obrano.wand.supplier.actionitems.request.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class OptOutReasonResponse(
        @SerializedName("reasons")
        val reasons: List<String>? = null
) : BaseResponse()
