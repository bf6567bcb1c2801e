/*
 * Describes one custom field definition as Gson reads it from JSON, with its type, validation,
 * allowed values, length limit, mandatory flag and follow-on links to other fields.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CustomField(
    @SerializedName("fieldName") @Expose val fieldName: String? = null,
    @SerializedName("cfId") @Expose val cfId: String? = null,
    @SerializedName("cfReferenceListId") val cfReferenceListId: String? = null,
    @SerializedName("type") @Expose val type: String? = null,
    @SerializedName("validationType") @Expose val validationType: String? = null,
    @SerializedName("mandatory") @Expose val mandatory: Boolean? = null,
    @SerializedName("followOnExists") @Expose val followOnExists: Boolean? = null,
    @SerializedName("followOnFor") @Expose val followOnFor: ArrayList<String>? = null,
    @SerializedName("fieldValues") @Expose val fieldValues: List<String>? = null,
    @SerializedName("labelValue") @Expose val labelValue: String? = null,
    @SerializedName("maxLength") @Expose val maxLength: String? = null,
    @SerializedName("followOnCustomFieldDefId") val followOnCustomFieldDefId: String? = null,
    @SerializedName("followOnResponse") val followOnResponse: ArrayList<String>? = null,
    @SerializedName("followOn") val followOn: Boolean? = false,
    @Transient var selectedFollowOnResponse: ArrayList<String>? = null
)
