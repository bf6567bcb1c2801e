/*
 * Gson model of one quote deliverable: id, name and estimated completion date, all nullable
 * strings from the JSON.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName

data class Deliverable(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("estDateCompletion") val estDateCompletion: String?
)
