/*
 * Adds lists of Field and CustomField definitions to whatever BaseResponse carries.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * The JSON key is all-lowercase customfields. Either list stays null when its key is absent.
 */
data class DisplayCandidateResponse(
    @SerializedName("fields") @Expose val fields: List<Field>? = null,
    @SerializedName("customfields") @Expose val customFields: List<CustomField>? = null
) : BaseResponse()
