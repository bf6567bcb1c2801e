/*
 * One help desk contact, a phone or email for a country, read by Gson.
 */
package com.obrano.wand.account.dto

import com.google.gson.annotations.SerializedName

/**
 * sortOrder defaults to 0 only when the constructor is called from Kotlin without it.
 */
data class HelpDesk (
        @SerializedName("sortOrder") var sortOrder: Int = 0,
        @SerializedName("phoneOrEmail") var phoneOrEmail: String,
        @SerializedName("country") var country: String)
