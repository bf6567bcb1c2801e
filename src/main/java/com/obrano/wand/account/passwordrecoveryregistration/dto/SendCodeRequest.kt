/*
 * Request body for sending a code, carrying the target value, an edit flag, dtm, location and
 * device type.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Property names differ from the JSON keys: lat goes out as latitude, lng as longitude and
 * deviceMake as deviceType.
 */
@Instrumented
data class SendCodeRequest(
        @SerializedName("value")
        private var value: String?,
        @SerializedName("isEdit")
        private var isEdit: Boolean,
        @SerializedName("dtm")
        var dtm: String? = "",
        @SerializedName("latitude")
        private val lat: Double,
        @SerializedName("longitude")
        private val lng: Double,
        @SerializedName("deviceType")
        private val deviceMake: String,
)
