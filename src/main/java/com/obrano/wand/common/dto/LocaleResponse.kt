/*
 * Extends BaseResponse with a nullable data object that holds the UI labels.
 */
package com.obrano.wand.common.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class LocaleResponse(
    @SerializedName("data") val data: Data?
) : BaseResponse() {

}
