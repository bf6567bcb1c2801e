/*
 * Holds the payload of a drill-down response, read from the "mesg", "status" and "values" keys;
 * every field is nullable, so a missing key leaves it null.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.Value

data class Data(
  @SerializedName("mesg") val mesg: String? = null,
  @SerializedName("status") val status: String? = null,
  @SerializedName("values") val values: List<Value>? = null
)
