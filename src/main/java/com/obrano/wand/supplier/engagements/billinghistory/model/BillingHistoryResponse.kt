/*
 * Gson model for a billing history reply: request id, request type and the billing rows, in
 * private fields read through getters; Gson skips the transient loadedFromMemory flag.
 */
package com.obrano.wand.supplier.engagements.billinghistory.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class BillingHistoryResponse(

    @SerializedName("reqId")
    private var reqId: String,

    @SerializedName("reqType")
    private var reqType: String,

    @Transient
    private var loadedFromMemory: Boolean = false,

    @SerializedName("billings")
    private var billings: List<BillingsModel>

): BaseResponse() {

    fun getReqId(): String
    {
        return this.reqId
    }

    fun getReqType(): String
    {
        return this.reqType
    }

    /**
     * Callers treat a null result as an empty list.
     */
    fun getBillings(): List<BillingsModel>?
    {
        return this.billings
    }
}
