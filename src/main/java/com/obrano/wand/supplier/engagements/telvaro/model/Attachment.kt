/*
 * Gson model of one uploaded attachment; every field is nullable, so a missing JSON key leaves
 * null.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Attachment(
        @SerializedName("name") val name: String?,
        @SerializedName("displayName") val displayName: String?,
        @SerializedName("url") val url: String?
)
