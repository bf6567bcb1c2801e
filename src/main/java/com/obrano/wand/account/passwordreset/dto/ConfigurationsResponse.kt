/*
 * Gson-mapped response carrying a message, two Boolean flags and an API key string; Kotlin default
 * arguments make both flags false when the constructor omits them.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ConfigurationsResponse(
    @SerializedName("mesg") val mesg: String?,
    @SerializedName("PasswordReset2022") var passwordReset2022: Boolean = false,
    @SerializedName("showEUPrivacy") var showEUPrivacy: Boolean = false,
    @SerializedName("googleAPIKey") var googleApiKey: String?
) : BaseResponse()
