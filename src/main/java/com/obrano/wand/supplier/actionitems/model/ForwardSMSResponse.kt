/*
 * Gson reads phNo and smsBody from an API reply into this BaseResponse subtype; only phNo is typed
 * nullable, so callers must handle its absence.
 */
package com.obrano.wand.supplier.actionitems.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ForwardSMSResponse(
        @SerializedName("phNo")
        val phNo: String?,
        @SerializedName("smsBody")
        val smsBody: String
) : BaseResponse()
