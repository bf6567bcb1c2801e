/*
 * Gson maps a server response onto this model: a list of submitted candidates plus a flag for
 * whether more may be added, and each Candidate builds display strings from its raw fields. Gson
 * fills the fields by their serialized names, so reading candidates before the response is parsed
 * throws because the property is lateinit.
 */
package com.obrano.wand.supplier.interviews.candidate.model

import app.util3.RateTypeLookup
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class SubmittedCandidateResponse : BaseResponse() {
    @SerializedName("candidates")
    lateinit var candidates: List<Candidate>

    @SerializedName("addCandidateAllowed")
    var addCandidateAllowed: Boolean? = null

    /**
     * Being inner, each Candidate holds a reference to the enclosing response.
     */
    inner class Candidate {
        @SerializedName("cfname")
        var cfname: String? = null

        @SerializedName("clname")
        var clname: String? = null

        @SerializedName("billRate")
        var billRate: String? = null

        @SerializedName("billRateStr")
        var billRateStr: String? = null

        @SerializedName("rateType")
        var rateType: String? = null

        @SerializedName("imgURL")
        var imgURL: String? = null

        @SerializedName("candidateId")
        var candidateId: String? = null

        @SerializedName("candidateStatus")
        var candidateStatus: String? = null

        @SerializedName("displayStatus")
        var displayStatus: String? = null

        @SerializedName("estBudget")
        var estBudget: String? = null

        @SerializedName("estBudgetStr")
        var estBudgetStr: String? = null

        @SerializedName("currency")
        var currency: String? = null

        @SerializedName("statusReason")
        var statusReason: String? = null

        @SerializedName("clientLogo")
        var clientLogo: String? = null

        /**
         * A null part prints as the text "null": cfname " Ann " with clname null gives "Ann null".
         */
        fun getClientFullName(): String {
            return "${cfname?.trim()} ${clname?.trim()}"
        }

        /**
         * The currency is prefixed with no space, e.g. "$" and "50.00" give "$50.00 " plus the
         * rateType suffix, and a null lookup result appends "null".
         */
        fun getBillRateWithRateType(): String {
            return "$currency$billRateStr " + RateTypeLookup.suffixes.get(rateType)
        }

        /**
         * Nulls are not filtered, so a missing currency yields "null" before the amount.
         */
        fun getEstimatedBudgetWithCurrency(): String {
            return "$currency$estBudgetStr"
        }
    }
}
