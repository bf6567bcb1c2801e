/*
 * Key and value pair read by Gson from each categoryDetails entry.
 */
package com.obrano.wand.supplier.actionitems.expense.model

import com.google.gson.annotations.SerializedName

class CategoryDetail (
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
