/*
 * Request body pairing a nullable user name with a nullable code, sent under the JSON keys
 * userName and code.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class ForgotPasswordValidateCodeRequest(
    @SerializedName("userName") val uname: String?,
    @SerializedName("code") val code: String?
)
