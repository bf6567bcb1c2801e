/*
 * Gson response adding only the nullable "violationType" string to what BaseResponse declares.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ValidateMaxBillRateResponse(@SerializedName("violationType") val violationType: String?) : BaseResponse()
