/*
 * Holds the reply that lists countries, extending BaseResponse with a private mesg and a public
 * countries list.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Both fields are nullable, so a reply that lacks countries leaves the list null rather than
 * empty.
 */
data class CountriesResponse(
        @SerializedName("mesg")
        private val mesg: String?,
        @SerializedName("countries")
        val countries: ArrayList<Country>?): BaseResponse()
