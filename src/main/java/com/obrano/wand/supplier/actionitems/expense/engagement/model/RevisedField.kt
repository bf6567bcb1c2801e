/*
 * Gson model pairing one revised field's name with its value, both nullable.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.model

import com.google.gson.annotations.SerializedName

data class RevisedField(
    @SerializedName("fieldName") val fieldName: String? = null,
    @SerializedName("fieldValue") val fieldValue: String? = null,
)
