/*
 * Gson model of an interview detail response, extending BaseResponse, with each field bound to the
 * JSON key in its SerializedName. Most fields are nullable strings, while interviewers and
 * interviewSchedules are declared as non-null lists.
 */
package com.obrano.wand.supplier.interviews.detail.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class AlvoViaResponse(
        @SerializedName("interviewId") private val interviewId: String?,
        @SerializedName("reqResInterviewId") val reqResInterviewId: String?,
        @SerializedName("candidateId") val candidateId: String?,
        @SerializedName("interviewStatus") val interviewStatus: String?,
        @SerializedName("style") val style: String?,
        @SerializedName("method") val method: String?,
        @SerializedName("methodVal") val methodVal: String?,
        @SerializedName("phNo") val phNo: String?,
        @SerializedName("interviewers") val interviewers: List<Interviewers>,
        @SerializedName("notes") val notes: String?,
        @SerializedName("cancelReason") val cancelReason: String?,
        @SerializedName("reqId") val reqId: String?,
        @SerializedName("clientName") val clientName: String?,
        @SerializedName("estBudget") private val estBudget: String?,
        @SerializedName("estBudgetStr") val estBudgetStr: String?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("billRate") private val billRate: String?,
        @SerializedName("billRateStr") val billRateStr: String?,
        @SerializedName("rateType") val rateType: String?,
        @SerializedName("cfname") val clientFirstName: String?,
        @SerializedName("clname") val clientLastName: String?,
        @SerializedName("jobTitle") val jobTitle: String?,
        @SerializedName("interviewSchedules") val interviewSchedules: List<InterviewSchedule>,
        @SerializedName("clientLogo") val clientLogo: String?
) : BaseResponse()
