/*
 * Gson response model whose data object carries an engId and a status.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class AssignQuoteResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null
        private set

    companion object

    class Data {
        /**
         * The 0L default stays when engId is absent, but an explicit JSON null sets the value to
         * null.
         */
        @SerializedName("engId")
        var engagementId: Long? = 0L
            private set

        @SerializedName("status")
        var status: Int? = 0
            private set
    }
}
