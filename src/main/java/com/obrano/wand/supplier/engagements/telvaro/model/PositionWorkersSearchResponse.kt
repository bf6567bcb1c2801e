/*
 * Gson-mapped search result that extends BaseResponse and carries the list of position workers.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class PositionWorkersSearchResponse(
    @SerializedName("positionWorkers")
    val positionWorkers: List<PositionWorker>
) : BaseResponse()
