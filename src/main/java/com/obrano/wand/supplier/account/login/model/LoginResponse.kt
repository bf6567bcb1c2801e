/*
 * Holds the login reply that Gson fills from JSON through the SerializedName keys: ids, tokens,
 * mobile config entries, touch and analytics flags, and a nested consent block. Outside code can
 * read the public fields but cannot set them, and the flags and the consent block have no public
 * accessor here. Writing to a Parcel puts out a single int 1. Reading back consumes that int and
 * returns a new object with default field values.
 */
package com.obrano.wand.supplier.account.login.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

open class LoginResponse : BaseResponse(), Parcelable {
    /**
     * Stays 0 when the key is missing from the JSON, because the field keeps its initial value.
     */
    @SerializedName("userId")
    var userId: Long = 0
        private set

    @SerializedName("personId")
    var personId: Long = 0
        private set
    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    @SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

    @SerializedName("mobileConfig")
    var mobileConfig: List<MobileConfig>? = null
        private set

    @SerializedName("iosTouchEnabled")
    private val iosTouchEnabled: Boolean? = null

    @SerializedName("androidTouchEnabled")
    private val androidTouchEnabled: Boolean? = null

    @SerializedName("googleAnalyticsEnabled")
    private val googleAnalyticsEnabled: Boolean? = null

    @SerializedName("euaConsent")
    private val euaConsent: EuaConsent? = null

    class EuaConsent {
        /**
         * The JSON key hasEuaConsent fills a field named shouldShowEuaConsent, which defaults to
         * false.
         */
        @SerializedName("hasEuaConsent")
        private val shouldShowEuaConsent = false

        @SerializedName("euaConsentURL")
        private val euaURL: String? = null

        @SerializedName("LblFinalAgreementTxt")
        private val lblFinalAgreementText: String? = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    /**
     * Parcels the same way as the outer class: one int goes out, and a default MobileConfig comes
     * back.
     */
    class MobileConfig : Parcelable {
        @SerializedName("mob_force_update")
        var shouldForceUpdateMobile = false
            private set

        @SerializedName("mob_version")
        var mobileVersion: String? = null
            private set

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(1)
        }

        class MobileConfigCreator : Parcelable.Creator<MobileConfig> {
            override fun createFromParcel(`in`: Parcel): MobileConfig {
                `in`.readInt()
                return MobileConfig()
            }

            override fun newArray(i: Int): Array<MobileConfig?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MobileConfig> = MobileConfigCreator()
        }
    }

    class LoginResponseCreator(): Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(`in`: Parcel): LoginResponse {
            `in`.readInt()
            return LoginResponse()
        }

        override fun newArray(i: Int): Array<LoginResponse?> {
            return arrayOfNulls(i)
        }
    }

    /**
     * This is the static CREATOR field that Android looks up when it rebuilds a LoginResponse from
     * a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResponse> = LoginResponseCreator()
    }
}
