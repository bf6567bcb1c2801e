/*
 * Gson model of one quote milestone, with due date, amount, billed and available amounts and
 * currency each kept as the JSON string.
 */
package com.obrano.wand.supplier.engagements.quotes.model

import com.google.gson.annotations.SerializedName

/**
 * Only description, availableAmount and initialAvailableAmount can change after parsing, and
 * data-class equality and copy cover all three.
 */
data class Milestone(
    @SerializedName("milestoneId") val milestoneId: String?,
    @SerializedName("milestoneName") val milestoneName: String?,
    @SerializedName("description") var description: String?,
    @SerializedName("dueDate") val dueDate: String?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("billedAmount") val billedAmount: String?,
    @SerializedName("availableAmount") var availableAmount: String?,
    @SerializedName("currency") val currency: String?,

    // Local-only value, excluded from serialization.
    @Transient var initialAvailableAmount: String?
)
