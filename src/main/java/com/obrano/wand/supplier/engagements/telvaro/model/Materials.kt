/*
 * Holds a materials bill's date, notes and line items, with Gson mapping each JSON key to its
 * property.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Materials(
    @SerializedName("materialBillDate")
    val materialBillDate: String?,
    @SerializedName("materialNotes")
    val materialNotes: String?,
    @SerializedName("list")
    val list: List<MaterialsList?>?
)
