/*
 * Gson-mapped reply to the send-code request, holding a message, a code string and email and
 * mobile values, all declared nullable and extending BaseResponse.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ForgotPasswordSendCodeResponse(
    @SerializedName("mesg") val mesg: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("mobile") val mobile: String?
) : BaseResponse()
