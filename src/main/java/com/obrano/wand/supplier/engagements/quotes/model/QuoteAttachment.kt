/*
 * Gson model of an attachment, whose JSON name and url become fileName and fileURL.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName

data class QuoteAttachment(
    @SerializedName("name") val fileName: String,
    @SerializedName("url") val fileURL: String
)
