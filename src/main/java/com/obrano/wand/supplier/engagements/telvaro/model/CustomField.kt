/*
 * Describes one custom field as read from JSON by Gson: its data type, label, help text,
 * validation type, mandatory flag and interdependent fields. fieldValues is marked transient, so
 * Gson skips it when reading or writing JSON.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class CustomField(
    @SerializedName("dataType") var dataType: String? = "",
    @SerializedName("id") var id: String? = "",
    @SerializedName("label") var label: String? = "",
    @SerializedName("helpText") var helpText: String? = "",
    @SerializedName("validationType") var validationType: String? = "",
    @SerializedName("mandatory") var mandatory: Boolean = false,
    @SerializedName("interdependent") var interdependent: Boolean = false,
    @SerializedName("interdependentCF") var interDependentCF: List<InterDependentCF>? = ArrayList(),
    @Transient var fieldValues: List<String>? = ArrayList()
)
