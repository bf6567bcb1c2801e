/*
 * Holds the detail of one staffing request as read from a JSON response, with each field bound to
 * its JSON key through Gson's SerializedName annotation so Kotlin property names can change
 * without breaking parsing. The class has no behaviour of its own beyond what the data class and
 * BaseResponse supply.
 */
package com.obrano.wand.supplier.actionitems.request.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Counts and rates such as headcount, billRate, candCount and interviewCount are typed as nullable
 * strings, so callers must parse them and handle null or non-numeric text themselves. Every field
 * except hasPayrollProcessingOnly is nullable. The last three fields have null defaults, so code
 * that builds this class directly can leave them out.
 */
data class RequestDetailResponse(
    @SerializedName("reqId") val reqId: String?,
    @SerializedName("clientName") val clientName: String?,
    @SerializedName("logoURL") val logoURL: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("estEndDate") val estEndDate: String?,
    @SerializedName("reqStatus") val reqStatus: String?,
    @SerializedName("jobTitle") val jobTitle: String?,
    @SerializedName("jobCategory") val jobCategory: String?,
    @SerializedName("headcount") val headcount: String?,
    @SerializedName("billRate") val billRate: String?,
    @SerializedName("billRateStr") val billRateStr: String?,
    @SerializedName("rateType") val rateType: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("mspContactFirstName") val mspContactFirstName: String?,
    @SerializedName("mspContactLastName") val mspContactLastName: String?,
    @SerializedName("mspPhone") val mspPhone: String?,
    @SerializedName("candCount") val candCount: String?,
    @SerializedName("interviewCount") val interviewCount: String?,
    @SerializedName("duties") val duties: String?,
    @SerializedName("requestOptedOut") val requestOptedOut: Boolean?,
    @SerializedName("optOutEnabled") val optOutEnabled: Boolean?,
    @SerializedName("displayOptOut") val displayOptOut: Boolean?,
    @SerializedName("skills") val skills: String?,
    @SerializedName("education") val education: String?,
    @SerializedName("hasPayrollProcessingOnly") val hasPayrollProcessingOnly: Boolean,
    @SerializedName("skillsRequired") val skillsRequired: List<String>?,
    @SerializedName("skillsAdditional") val skillsAdditional: List<String>?,
    @SerializedName("attachments") val attachments:List<Attachment>? = null,
    @SerializedName("addCandidateAllowed") val addCandidateAllowed: Boolean? = null,
    @SerializedName("displayMaxBillRateToSupplier") val displayMaxBillRateToSupplier: Boolean? = null,
) : BaseResponse()
