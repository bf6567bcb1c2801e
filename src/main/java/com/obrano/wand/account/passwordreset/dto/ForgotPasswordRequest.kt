/*
 * Request body with a single nullable user name, serialized by Gson under the JSON key userName.
 */
package com.obrano.wand.account.passwordreset.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class ForgotPasswordRequest(
    @SerializedName("userName") val uname: String?
)
