/*
 * Wraps a BaseResponse around the rejectReasons list, which stays null when the JSON has no such
 * key.
 */
package com.obrano.wand.supplier.engagements.solvoza.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class SupplierAcceptanceRejectReasonsResponse(
    @SerializedName("rejectReasons")
    val rejectReasons: List<RejectReason>? = null

) : BaseResponse()
