/*
 * Gson-mapped response that adds a nullable data payload to WorkforceDetailsBaseResponse, with
 * nested types for per-position filled and pending counts and a comparator that orders them.
 */
package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

class WorkforcePositionDetailsResponse(@SerializedName("data")
                                       val data: Data?) : WorkforceDetailsBaseResponse() {

    /**
     * This nested Data shadows the package-level Data inside this class, so its items use the
     * nested Positions.
     */
    data class Data(
        @SerializedName("status")
        val status: Int,
        @SerializedName("mesg")
        val message: String?,
        @SerializedName("id")
        val parentEngId: String?,
        @SerializedName("positions")
        val items: List<Positions>
    )

    data class Positions(
        @SerializedName("positionId")
        val positionId: String?,
        @SerializedName("filledCount")
        val filledCount: Int,
        @SerializedName("pendingCount")
        val pendingCount: Int
    )

    class ProjectPositionsComparatorDescending : Comparator<Positions> {
        override fun compare(lhs: Positions, rhs: Positions): Int {
            // Sorts by filledCount, highest first: with lhs filled 2 and rhs filled 5 the result
            // is 3, so the position with 5 goes ahead.
            return rhs.filledCount - lhs.filledCount
        }
    }
}
