/*
 * Wraps a list of candidate records parsed by Gson from "details" and extends BaseResponse. The
 * nested Detail holds a worker id, first and last name, and email. It is Parcelable, writing and
 * reading these four strings in the same order. Because details defaults to null, callers must
 * handle a response without that list.
 */
package com.obrano.wand.supplier.home.search.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class SearchCandidateResponse constructor(

    @Expose
    @SerializedName("details")
    val details: List<Detail>? = null
) : BaseResponse() {

    /**
     * It also extends BaseResponse, so each record carries the base response fields as well.
     */
    class Detail constructor(
        @SerializedName("workerId")
        val workerId: String? = null,

        @SerializedName("firstName")
        val firstName: String? = null,

        @SerializedName("lastName")
        val lastName: String? = null,

        @SerializedName("email")
        val email: String? = null,
    ): BaseResponse(), Parcelable {
        /**
         * Read order must match writeToParcel: workerId, firstName, lastName, email.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(workerId)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                return Detail(parcel)
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }

    }

}
