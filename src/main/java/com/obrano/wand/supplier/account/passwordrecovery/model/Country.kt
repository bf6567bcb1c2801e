/*
 * Gson model for one country entry; a missing key keeps its default, which is null for text and 0
 * for id and phoneCountryCode.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import com.google.gson.annotations.SerializedName

data class Country(
    @field:SerializedName("countryCode")
    var countryCode: String? = null,
    @field:SerializedName("id")
    var id: Long = 0,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("phoneCountryCode")
    var phoneCountryCode: Int = 0
)
