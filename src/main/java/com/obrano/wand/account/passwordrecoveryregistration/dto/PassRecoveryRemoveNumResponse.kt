/*
 * Extends BaseResponse with only a private, nullable mesg field read from JSON.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class PassRecoveryRemoveNumResponse(
        @SerializedName("mesg")
        private val mesg: String?
): BaseResponse()
