/*
 * Request body with a user name, coordinates and a device string; the Kotlin names lat, lng and
 * deviceMake map to the JSON keys latitude, longitude and deviceType.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class ForgotPasswordSendCodeRequest(
    @SerializedName("userName") val uname: String?,
    @SerializedName("latitude") val lat: Double,
    @SerializedName("longitude") val lng: Double,
    @SerializedName("deviceType") val deviceMake: String
)
