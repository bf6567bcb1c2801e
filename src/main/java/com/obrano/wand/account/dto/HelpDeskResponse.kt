package com.obrano.wand.account.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * The help desk contacts response: the status comes from BaseResponse, the contacts sit in data.
 */
class HelpDeskResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null
}
