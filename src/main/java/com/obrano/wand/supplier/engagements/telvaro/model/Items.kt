/*
 * Groups a supplier reference number and user id with optional milestones, materials, positions
 * and attachments, each read by Gson from the JSON key of the same name.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("supplierRefNum") val supplierRefNum: String?,
    @SerializedName("userId") val userId: Long?,
    @SerializedName("milestones") val milestones: Milestones? = null,
    @SerializedName("materials") val materials: Materials? = null,
    @SerializedName("positions") val positions: Positions? = null,
    @SerializedName("attachments") val attachments: List<Attachment>? = null

)
