/*
 * Gson-mapped pair of a percentOfDay string and a list of custom field lists, both nullable.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class CustomFields(
    @SerializedName("percentOfDay") val percentOfDay: String?,
    @SerializedName("list") val list: MutableList<CustomFieldList>?
)
