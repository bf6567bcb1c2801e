/*
 * Gson-mapped id and value pair; the JSON key for value is "val".
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class CustomFieldValues(
    @SerializedName("id") var id: String? = "",
    @SerializedName("val") var value: String?
)
