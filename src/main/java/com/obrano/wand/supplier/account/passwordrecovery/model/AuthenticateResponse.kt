/*
 * Gson model that maps JSON "userId" onto a private Long, which stays 0 when absent.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class AuthenticateResponse(
    @field:SerializedName("userId")
    private var userId: Long = 0
) : BaseResponse()
