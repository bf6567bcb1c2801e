/*
 * Holds one candidate's profile as Gson reads it from JSON. Each annotated property takes its
 * value from the differently named key in its @SerializedName, for example cfName fills firstName
 * and clientName fills name. The yes/no screening answers sit in a nested ConfigBased object.
 */
package com.obrano.wand.supplier.interviews.candidate.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can build the object through it, so any key missing from the JSON leaves its property at
 * the empty string, 0.0 or null. fullName has no annotation, so it reads the key fullName. Bill
 * and pay rates arrive both as numbers and as separate string fields.
 */
data class CandidateProfile(
        @SerializedName("cfName")
        var firstName: String = "",
        @SerializedName("clName")
        var lastName: String = "",
        var fullName: String = "",
        @SerializedName("clientName")
        var name: String = "",
        @SerializedName("cEmail")
        var email: String = "",
        @SerializedName("cPhone")
        var phone: String = "",
        @SerializedName("resumeURL")
        var resumeURL: String? = null,
        @SerializedName("supplierNotes")
        var supplierNotes: String = "",
        @SerializedName("supContactName")
        var supplierName: String = "",
        @SerializedName("supContEmail")
        var supplierEmail: String = "",
        @SerializedName("reqId")
        var request: String = "",
        @SerializedName("billRate")
        var billRate: Double = 0.0,
        @SerializedName("payRate")
        var payRate: Double = 0.0,
        @SerializedName("billRateStr")
        var billRateStr:  String = "",
        @SerializedName("payRateStr")
        var payRateStr:  String = "",
        @SerializedName("availability")
        var availability: String = "",
        @SerializedName("supFLSA")
        var supplierFlSAClassification: String = "",
        @SerializedName("imgURL")
        var imageURL: String = "",
        @SerializedName("currency")
        var currency: String = "",
        @SerializedName("configBased")
        var configBased: ConfigBased? = null
) : BaseResponse() {
}
