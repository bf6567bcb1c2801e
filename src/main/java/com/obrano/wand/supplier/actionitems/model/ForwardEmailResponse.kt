/*
 * Gson reads the email, emailSubject and emailBody keys of an API reply into this BaseResponse
 * subtype, each as a String.
 */
package com.obrano.wand.supplier.actionitems.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ForwardEmailResponse(
        @SerializedName("email")
        val email: String,
        @SerializedName("emailSubject")
        val emailSubject: String,
        @SerializedName("emailBody")
        val emailBody: String
) : BaseResponse()
