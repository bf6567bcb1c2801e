package com.obrano.wand.supplier.actionitems.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.MilestoneData
import com.obrano.wand.supplier.common.model.RequestData

/**
 * This class holds the `interviews`, `requests`, `dueMilestones` and `expenses` keys from API
 * data
 */
data class ActionItemsResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("hasExcludedClients")
    val hasClientsTurnedOff: Boolean,
    @SerializedName("hasNonSupportingContracts")
    val hasNonSupportingContracts: Boolean,
    @SerializedName("interviews")
    val interviews: List<InterviewData>,
    @SerializedName("expenses")
    val expenses: List<ExpenseData>,
    @SerializedName("requests")
    val requests: List<RequestData>,
    @SerializedName("dueMilestones")
    val milestones: MutableList<MilestoneData>,
    @SerializedName("pendingAcceptanceCount")
    val pendingAcceptanceCount: Int
): BaseResponse()
