package com.obrano.wand.manager.belvalia.candidates.interviewtemp.dto

import com.google.gson.annotations.SerializedName

/**
 * Contains information about candidate custom field.
 */
data class CandidateCustomFieldInfo(
    @SerializedName("customFieldDefId")
    val customFieldDefId: String?,
    @SerializedName("encryptedCFValue")
    val encryptedCFValue: String?,
    @SerializedName("inputType")
    val inputType: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("options")
    val options: String?,
    @SerializedName("value")
    val value: String?
)
