/*
 * Holds a Gson-mapped drill-down reply in which only values is public, while parent and level are
 * private and cannot be read from outside the class.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class CustomFieldDrillDownResponse(
    @SerializedName("parent")
    @Expose
    private val parent: String? = null,

    @SerializedName("level")
    @Expose
    private val level: String? = null,

    @SerializedName("values")
    @Expose
    val values: List<Value>? = null
) : BaseResponse()
