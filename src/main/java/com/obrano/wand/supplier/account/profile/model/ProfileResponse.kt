/*
 * Holds the user profile read from JSON, with each serialized field matched by the key in its
 * SerializedName annotation.
 */
package com.obrano.wand.supplier.account.profile.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Only photoUrl and fullName are var, so they can be reassigned after parsing; fullName has no
 * annotation, so its key is the property name itself.
 */
data class ProfileResponse(
    @SerializedName("userId")
    val userId: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("companyName")
    val companyName: String,

    @SerializedName("photoUrl")
    var photoUrl: String,

    @SerializedName("emailId")
    val emailId: String,

    @SerializedName("firstname")
    val firstname: String,

    @SerializedName("lastname")
    val lastname: String,

    @SerializedName("workPhone")
    val workPhone: String,

    @SerializedName("mobilePhone")
    val mobilePhone: String,

    @SerializedName("showPasswdRecoveryRegistration")
    val showPasswdRecoveryRegistration: Boolean = false,

    var fullName: String

) : BaseResponse()
