/*
 * Gson-mapped response whose optional follow-on custom field list comes from the "followOns" key.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class FollowOnResponse(
    @SerializedName("followOns")
    val followOns: List<CustomField>? = null) : BaseResponse()
