/*
 * Three parcelable singletons form a closed set, so when-expressions over it can be exhaustive.
 */
package com.obrano.wand.supplier.account.passwordrecovery.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PasswordRecoveryFlow : Parcelable {

    /**
     * Parcelize restores an object as its single instance.
     */
    @Parcelize
    object Home : PasswordRecoveryFlow()

    @Parcelize
    object Settings : PasswordRecoveryFlow()

    @Parcelize
    object ForgotPassword : PasswordRecoveryFlow()

}
