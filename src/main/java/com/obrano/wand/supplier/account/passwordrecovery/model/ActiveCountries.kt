/*
 * Gson response model that reads the "countries" list and "mesg" text into nullable fields on top
 * of BaseResponse.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class ActiveCountries(
    @field:SerializedName("countries")
    var countries: List<Country>? = null,
    @field:SerializedName("mesg")
    var mesg: String? = null
) : BaseResponse()
