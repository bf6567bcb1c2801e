/*
 * Gson response whose "details" list uses this package's Detail. Gson may leave it null despite
 * the non-null type.
 */
package com.obrano.wand.supplier.home.search.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class SearchResponse constructor(

    @SerializedName("details")
    val details: List<Detail>
) : BaseResponse()
