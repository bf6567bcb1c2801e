/*
 * Gson model of one attachment; Kotlin callers that omit name or url get empty strings, but both
 * stay nullable.
 */
package com.obrano.wand.supplier.actionitems.expense.model

import com.google.gson.annotations.SerializedName

class Attachment(
    @SerializedName("name") val name: String? = "",
    @SerializedName("url") val url: String? = ""
)
