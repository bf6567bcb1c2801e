/*
 * Gson-mapped reply listing password-reset options: a message, an fpExpiry string, and the
 * registered email and mobile, all nullable strings, extending BaseResponse.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class PasswordResetOptionsResponse(
    @SerializedName("mesg") val mesg: String?,
    @SerializedName("fpExpiry") val fpExpiry: String?,
    @SerializedName("registeredEmail") val registeredEmail: String?,
    @SerializedName("registeredMobile") val registeredMobile: String?
) : BaseResponse()
