/*
 * Request body carrying a code and its type for validation, plus dtm.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Only dtm is public and mutable after construction, and it starts as an empty string.
 */
@Instrumented
data class ValidateCodeRequest(
        @SerializedName("code")
        private var code: String?,
        @SerializedName("type")
        private var type: String?,
        @SerializedName("dtm")
        var dtm: String? = ""
)
