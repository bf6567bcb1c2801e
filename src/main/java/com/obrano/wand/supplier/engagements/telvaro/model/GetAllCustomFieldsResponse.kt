/*
 * Gson-mapped response listing custom field definitions under the "customFields" key, alongside
 * BaseResponse's members.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class GetAllCustomFieldsResponse(@SerializedName("customFields") var customFields: MutableList<CustomField>) : BaseResponse()
