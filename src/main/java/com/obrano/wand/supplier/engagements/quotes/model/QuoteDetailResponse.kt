/*
 * Gson model for a quote's header: attachments, totals, client and project names, per-category
 * amounts and counts, proposed scope of work and date range. Amounts and dates stay strings, so
 * any formatting or arithmetic happens elsewhere. Gson skips fields that Kotlin's @Transient marks
 * transient on the JVM, so engagementId never comes from the JSON and remains null until code sets
 * it after parsing.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class QuoteDetailResponse(
    @SerializedName("attachments") val attachments: ArrayList<QuoteAttachment>?,
    @SerializedName("total") val total: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("projectName") val projectName: String?,
    @SerializedName("clientName") val clientName: String?,
    @SerializedName("reqId") private val reqID: String?,
    @SerializedName("estBudget") val estBudget: String?,
    @SerializedName("positionAmount") val positionAmount: String?,
    @SerializedName("expenseAmount") val expenseAmount: String?,
    @SerializedName("materialAmount") val materialAmount: String?,
    @SerializedName("milestoneAmount") val milestoneAmount: String?,
    @SerializedName("positionCount") val positionCount: Int = 0,
    @SerializedName("expenseCount") private val expenseCount: Int = 0,
    @SerializedName("materialCount") val materialCount: Int = 0,
    @SerializedName("milestoneCount") val milestoneCount: Int = 0,
    @SerializedName("proposedSOW") val proposedSOW: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @Transient var engagementId: String?
) : BaseResponse()
