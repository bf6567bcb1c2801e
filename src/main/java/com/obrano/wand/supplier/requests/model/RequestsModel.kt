/*
 * Holds one request as parsed by Gson, with each constructor property bound to a JSON key that
 * often differs from its name, such as reqId to requestID or posCount to positionCount. equals,
 * hashCode and toString are written out by hand over all thirteen properties, including the
 * private status and statusReason, so two instances are equal only when every field matches.
 */
package com.obrano.wand.supplier.requests.model

import com.google.gson.annotations.SerializedName

class RequestsModel(
    @field:SerializedName("reqId") val requestID: String,
    @field:SerializedName("positionName") val positionName: String,
    @field:SerializedName("currency") val currency: String,
    @field:SerializedName("status") private val status: String,
    @field:SerializedName("statusReason") private val statusReason: String,
    @field:SerializedName("billRate") val billRate: String?,
    @field:SerializedName("rateType") var billRateType: String,
    @field:SerializedName("startDate") val startDate: String,
    @field:SerializedName("posCount") val positionCount: String,
    @field:SerializedName("candCount") val candidateCount: String,
    @field:SerializedName("clientName") val clientName: String,
    @field:SerializedName("clientLogo") var clientLogo: String,
    @field:SerializedName("daysOpen") val daysOpen: String
) {

    /**
     * Compares identity first, then rejects other types, then checks the fields in declaration
     * order and stops at the first mismatch.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        // The class is not open, so this check matches only RequestsModel itself.
        if (o !is RequestsModel) {
            return false
        }

        if (requestID != o.requestID) {
            return false
        }
        if (positionName != o.positionName) {
            return false
        }
        if (currency != o.currency) {
            return false
        }
        if (status != o.status) {
            return false
        }
        if (statusReason != o.statusReason) {
            return false
        }
        // billRate is nullable, and != treats two nulls as equal.
        if (billRate != o.billRate) {
            return false
        }
        // billRateType and clientLogo are var, so equality and hash change if either is reassigned
        // after the object is used as a set element or map key.
        if (billRateType != o.billRateType) {
            return false
        }
        if (startDate != o.startDate) {
            return false
        }
        if (positionCount != o.positionCount) {
            return false
        }
        if (candidateCount != o.candidateCount) {
            return false
        }
        if (clientName != o.clientName) {
            return false
        }
        if (clientLogo != o.clientLogo) {
            return false
        }
        return if (daysOpen != o.daysOpen) false else true

    }

    /**
     * Folds the same fields that equals uses with the multiplier 31, so equal objects get equal
     * hashes. With every string empty and billRate null, each step adds 0, so the result is 0.
     */
    override fun hashCode(): Int {
        var result = requestID.hashCode()
        result = 31 * result + positionName.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + statusReason.hashCode()
        // A null billRate contributes 0.
        result = 31 * result + (billRate?.hashCode() ?: 0)
        result = 31 * result + billRateType.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + positionCount.hashCode()
        result = 31 * result + candidateCount.hashCode()
        result = 31 * result + clientName.hashCode()
        result = 31 * result + clientLogo.hashCode()
        result = 31 * result + daysOpen.hashCode()
        return result
    }

    /**
     * Prints every field, including the private status and statusReason.
     */
    override fun toString(): String {
        return (("RequestsModel(requestID=" + requestID + ", positionName="
                + positionName + ", currency=" + currency + ", status=" + status
                + ", statusReason=" + statusReason + ", billRate=" + billRate
                + ", billRateType=" + billRateType + ", startDate=" + startDate
                + ", positionCount=" + positionCount + ", candidateCount="
                + candidateCount + ", clientName=" + clientName + ", clientLogo="
                + clientLogo + ", daysOpen=" + daysOpen + ")"))

    }
}
