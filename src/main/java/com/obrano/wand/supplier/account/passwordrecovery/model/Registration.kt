/*
 * Parcelable record of the user name, contact type, email, mobile and country codes; only type,
 * email and mobile can be reassigned.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Registration(
    val userName: String = "",
    var type: RegistrationType = RegistrationType.Email,
    var email: String = "",
    var mobile: String = "",
    val countryCode: String = "",
    val phoneCountryCode: Int = 0,
    val totalStep: Int = 0
) : Parcelable
