/*
 * Holds a milestone bill's date, notes and lines; unlike Materials, the list's elements are typed
 * non-null.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Milestones(
    @SerializedName("milestoneBillDate")
    val milestoneBillDate: String?,
    @SerializedName("milestoneNotes")
    val milestoneNotes: String?,
    @SerializedName("list")
    val list: List<MilestoneList>?
)
