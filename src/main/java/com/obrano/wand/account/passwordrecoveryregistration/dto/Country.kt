/*
 * One entry in the countries list: only countryCode and phoneCountryCode are public, and all four
 * fields may be null.
 */
package com.obrano.wand.account.passwordrecoveryregistration.dto

import com.google.gson.annotations.SerializedName

data class Country(
        @SerializedName("id")
        private val id: Long?,
        @SerializedName("name")
        private val name: String?,
        @SerializedName("countryCode")
        val countryCode: String?,
        @SerializedName("phoneCountryCode")
        val phoneCountryCode: Int?)
