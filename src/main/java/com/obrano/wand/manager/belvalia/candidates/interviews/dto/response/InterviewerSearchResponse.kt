/*
 * Gson model of an interviewer search reply, mapped from the JSON keys named in SerializedName:
 * data holds the list of Interviewer records together with a status code and a message.
 * Interviewer is also Parcelable, and its parcel carries id, first name, last name and email,
 * written and read in the same order.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

class InterviewerSearchResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    inner class Data {
        @SerializedName("Interviewers")
        var interviewers: List<Interviewer>? = null

        @SerializedName("status")
        val status = 0

        @SerializedName("mesg")
        private val message: String? = null
    }

    class Interviewer : Parcelable {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("firstName")
        var firstName: String? = null

        @SerializedName("lastName")
        var lastName: String? = null

        @SerializedName("email")
        var email: String? = null

        @Transient
        var displayName: String? = null

        @Transient
        var position = 0

        constructor() {}
        constructor(`in`: Parcel) {
            id = `in`.readLong()
            firstName = `in`.readString()
            lastName = `in`.readString()
            email = `in`.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(firstName)
            dest.writeString(lastName)
            dest.writeString(email)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Interviewer?> = object : Parcelable.Creator<Interviewer?> {
                override fun createFromParcel(`in`: Parcel): Interviewer {
                    return Interviewer(`in`)
                }

                override fun newArray(size: Int): Array<Interviewer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
