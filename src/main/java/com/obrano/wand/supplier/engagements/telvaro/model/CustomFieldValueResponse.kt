/*
 * Gson-mapped response carrying the custom field values read from the "customFieldValues" key,
 * plus BaseResponse's members.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class CustomFieldValueResponse(@SerializedName("customFieldValues") var customFieldValues: MutableList<CustomFieldValues>) : BaseResponse()
