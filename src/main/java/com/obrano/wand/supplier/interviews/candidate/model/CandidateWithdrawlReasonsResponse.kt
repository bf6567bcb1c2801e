/*
 * Carries the candidate withdrawal reasons, read as plain strings from the JSON array under the
 * key reasons.
 */
package com.obrano.wand.supplier.interviews.candidate.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class CandidateWithdrawlReasonsResponse(
        @SerializedName("reasons")
        val reasons: List<String>
) : BaseResponse()
