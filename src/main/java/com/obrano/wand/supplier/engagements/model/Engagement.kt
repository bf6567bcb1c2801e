/*
 * Holds one engagement as Gson reads it from JSON. Each property is bound to its key through
 * @SerializedName, so Kotlin names can differ from the keys, as engagementId does from engId and
 * positionsCount does from positions. Nullable types mark values the JSON may omit or send as
 * null.
 */
package com.obrano.wand.supplier.engagements.model

import com.google.gson.annotations.SerializedName

data class Engagement(
    @SerializedName("engId")
    val engagementId: Long,
    @SerializedName("positionName")
    val positionName: String?,
    @SerializedName("projectName")
    val projectName: String?,
    @SerializedName("workerName")
    val workerName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("customEngType")
    val customEngagementType: String?,
    @SerializedName("showSubmitBilling")
    val showSubmitBilling: Boolean? = false,
    @SerializedName("clientName")
    val clientName: String?,
    @SerializedName("clientLogo")
    var clientLogo: String?,
    @SerializedName("daysLeft")
    val daysLeft: Int,
    @SerializedName("totalAmount")
    val totalAmount: String?,
    @SerializedName("billedPercent")
    val billedPercent: String?,
    @Transient
    var fundsRemaining: Int = 0,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("hasProjWorkers")
    val hasSolvoZa: Boolean,
    @SerializedName("positions")
    val positionsCount: Int,
    @SerializedName("milestones")
    val mileStones: Int,
    @SerializedName("materials")
    val materials: Int,
    @SerializedName("reqStatus")
    val reqStatus: String?,
    @SerializedName("statusReason")
    val statusReason: List<String>?
)
