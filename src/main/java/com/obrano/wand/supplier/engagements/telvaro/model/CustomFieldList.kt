/*
 * Pairs a numeric id with a text value, both nullable, read from JSON.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class CustomFieldList(
    @SerializedName("id") val id: Long?,
    @SerializedName("value") val value: String?
)
