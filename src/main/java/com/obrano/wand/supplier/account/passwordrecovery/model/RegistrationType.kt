/*
 * Parcelable closed set of three singleton types, so a Registration keeps its type when it is
 * parcelled.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class RegistrationType : Parcelable {

    @Parcelize
    object Email : RegistrationType()

    @Parcelize
    object Mobile : RegistrationType()

    @Parcelize
    object HelpDesk : RegistrationType()

}
