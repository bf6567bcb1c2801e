/*
 * Gson response model that fills code, email and mobile from JSON keys of the same names.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Gson skips the transient localToken when it reads or writes JSON, so localToken is null after
 * parsing.
 */
class ForgotPasswordValidateResponse(
    @field:SerializedName("code")
    private var code: String? = null,
    @field:SerializedName("email")
    private var email: String? = null,
    @field:SerializedName("mobile")
    private var mobile: String? = null,
    // Not serialized; kept only locally
    @field:Transient
    private var localToken: String? = null
) : BaseResponse()
