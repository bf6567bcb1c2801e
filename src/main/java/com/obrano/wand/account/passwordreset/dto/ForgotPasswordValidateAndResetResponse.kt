/*
 * Gson-mapped reply to the validate-and-reset step: a message plus email and mobile strings, all
 * nullable, extending BaseResponse.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ForgotPasswordValidateAndResetResponse(
    @SerializedName("mesg") val mesg: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("mobile") val mobile: String?
) : BaseResponse()
