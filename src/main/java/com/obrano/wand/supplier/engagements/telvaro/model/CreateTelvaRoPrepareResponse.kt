/*
 * Gson-mapped reply from the prepare step, extending BaseResponse. It carries engagement details,
 * show flags and states for the CF, position, milestone and material buttons, quote and
 * work-period dates, expense categories and taxes.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Every field except displayWorkerNamePosition is nullable, so callers must handle absent keys.
 * displayWorkerNamePosition defaults to false. The button flags and states, the dates and that
 * field are var, so they can be changed after parsing.
 */
data class CreateTelvaRoPrepareResponse(
    @SerializedName("engId") val engId: String?,
    @SerializedName("projectName") val projectName: String?,
    @SerializedName("clientName") val clientName: String?,
    @SerializedName("showCFBtn") val showCFBtn: Boolean?,
    @SerializedName("showCFRequiredMsg") val showCFRequiredMsg: Boolean?,
    @SerializedName("allowMultipleCFValues") val allowMultipleCFValues: Boolean?,
    @SerializedName("showPositionBtn") var showPositionBtn: Boolean?,
    @SerializedName("positionBtnState") var positionBtnState: String?,
    @SerializedName("showMilestoneBtn") var showMilestoneBtn: Boolean?,
    @SerializedName("milestoneBtnState") var milestoneBtnState: String?,
    @SerializedName("showMaterialBtn") var showMaterialBtn: Boolean?,
    @SerializedName("materialBtnState") var materialBtnState: String?,
    @SerializedName("quoteStartDate") var quoteStartDate: String?,
    @SerializedName("quoteEndDate") var quoteEndDate: String?,
    @SerializedName("workPeriodEndDate") var workPeriodEndDate: String?,
    @SerializedName("displayWorkerNamePosition") var displayWorkerNamePosition: Boolean = false,
    @SerializedName("expenseCategory") val expenseCategory: ArrayList<ExpenseCategory>?,
    @SerializedName("tax") val tax: List<Tax>?
) : BaseResponse()
