/*
 * Request body that Gson serializes for password recovery authentication, sending userId,
 * password, deviceId, refreshToken and dtm.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Only dtm is public and mutable, so callers can set it after construction; it starts as an empty
 * string when omitted.
 */
@Instrumented
data class PassRecoveryAuthRequest(
        @SerializedName("userId")
        private var userId: String?,
        @SerializedName("password")
        private var password: String?,
        @SerializedName("deviceId")
        private var deviceId: String?,
        @SerializedName("refreshToken")
        private var refreshToken: String?,
        @SerializedName("dtm")
        var dtm: String? = ""
)
