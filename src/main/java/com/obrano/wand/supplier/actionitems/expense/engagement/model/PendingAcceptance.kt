/*
 * Gson model of a pending acceptance: an approval id, flags for showing the accept and reject
 * buttons, the revised fields and an instructional text code, each with a default value.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.model

import com.google.gson.annotations.SerializedName

data class PendingAcceptance(
    @SerializedName("approvalId") val approvalId: String? = null,
    @SerializedName("showAcceptButton") val showAcceptButton: Boolean = false,
    @SerializedName("showRejectButton") val showRejectButton: Boolean = false,
    @SerializedName("revisedFields") val revisedFields: List<RevisedField>? = null,
    @SerializedName("instructionalTextCode") val instructionalTextCode: String? = null,
)
