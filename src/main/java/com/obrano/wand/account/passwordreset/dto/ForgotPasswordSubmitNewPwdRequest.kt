/*
 * Request body for submitting a new password, carrying the user name, the new password and its
 * verify copy, coordinates, a device string, and a verification code and type.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * userName, both passwords, the coordinates and deviceMake are non-null in Kotlin, while
 * verificationCode and verificationType may be null.
 */
@Instrumented
data class ForgotPasswordSubmitNewPwdRequest(
    @SerializedName("userName") val userName: String,
    @SerializedName("newPass") val newPass: String,
    @SerializedName("verifyPass") val verifyPass: String,
    @SerializedName("latitude") val lat: Double,
    @SerializedName("longitude") val lng: Double,
    @SerializedName("deviceType") val deviceMake: String,
    @SerializedName("verificationCode") val verificationCode: String?,
    @SerializedName("verificationType") val verificationType: String?
)
