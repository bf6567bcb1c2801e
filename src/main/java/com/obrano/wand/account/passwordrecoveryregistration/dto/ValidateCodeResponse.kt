/*
 * Reply to code validation, adding a private message mapped from the JSON key mesg to
 * BaseResponse.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ValidateCodeResponse(
        @SerializedName("mesg")
        private var message: String?
):BaseResponse()
