/*
 * Immutable Gson response whose data object carries a message, a quote id, a request id and a
 * status, all as nullable Strings.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class QuoteReadyToAcceptNotificationResponse(
        @SerializedName("data") val data: Data?
) : BaseResponse() {
    /**
     * quoteId and reqId are read as strings here, not as Long.
     */
    data class Data(
            @SerializedName("mesg") val mesg: String?,
            @SerializedName("quoteId") val quoteId: String?,
            @SerializedName("reqId") val reqId: String?,
            @SerializedName("status") val status: String?
    )
}
