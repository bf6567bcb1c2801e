/*
 * Models a suggestive-search response whose "data" object carries a list of suggested field-value
 * strings plus a message and status, each null when its key is missing.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ManagerSuggestiveSearchResponse(
  @SerializedName("data") val data: Data? = null
) : BaseResponse() {

  /**
   * Inside this class, Data resolves to this nested type and not to the package-level drill-down
   * Data.
   */
  data class Data(
    @SerializedName("fieldValues") val fieldValues: List<String>? = null,
    @SerializedName("mesg") val mesg: String? = null,
    @SerializedName("status") val status: String? = null
  )
}
