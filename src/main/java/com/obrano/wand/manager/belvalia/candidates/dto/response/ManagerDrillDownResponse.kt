/*
 * Wraps the drill-down Data payload under the "data" key on top of BaseResponse; data stays null
 * when that key is absent.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ManagerDrillDownResponse(
  @SerializedName("data") val data: Data? = null
) : BaseResponse()
