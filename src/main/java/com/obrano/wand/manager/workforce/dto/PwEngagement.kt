/*
 * Gson-mapped record of one worker engagement: name, location, date range kept as raw strings,
 * days left and whether detail may be shown.
 */
package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

/**
 * Only startDate and endDate are var, so callers can overwrite the dates after parsing while every
 * other field stays fixed.
 */
data class PwEngagement(@SerializedName("id")
                                    val engagementId: Int,
                        @SerializedName("workerName")
                        val workerName: String,
                        @SerializedName("workerLocation")
                        val workerLocation: String,
                        @SerializedName("startDate")
                        var startDate: String,
                        @SerializedName("endDate")
                        var endDate: String,
                        @SerializedName("daysLeft")
                        val daysLeft: Int,
                        @SerializedName("showEngagementDetail")
                        val ifShowEngagementDetail: Boolean)
