/*
 * Gson-mapped response that adds parent, level and a list of Values to BaseResponse.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Only parent and level default to empty strings; values must always be passed.
 */
data class CFDrillDownResponse(
    @SerializedName("parent") var parent: String? = "",
    @SerializedName("level") var level: String? = "",
    @SerializedName("values") var values: List<Values>?
) : BaseResponse()
