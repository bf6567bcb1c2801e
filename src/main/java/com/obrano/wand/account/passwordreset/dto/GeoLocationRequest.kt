/*
 * Request body with one flag, considerIp, which defaults to true when the constructor omits it.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class GeoLocationRequest(
    @SerializedName("considerIp") val considerIp: Boolean = true
)
