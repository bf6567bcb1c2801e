/*
 * Reply to recovery authentication, adding a private nullable mesg and userId to BaseResponse.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class PassRecoveryAuthResponse(
        @SerializedName("mesg")
        private val mesg: String?,
        @SerializedName("userId")
        private val userId: String?): BaseResponse()
