/*
 * Server reply to a questionnaire save; the payload under "data" may be null and holds a status
 * and message.
 */
package com.obrano.wand.worker.diversitytracking.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class QuestionnaireSaveResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {
    data class Data(
        @SerializedName("status")
        val status: Int,
        @SerializedName("mesg")
        private val message: String?
    )
}
