/*
 * Holds one search match record that Gson fills from the JSON keys named in SerializedName, plus
 * score, note, source, extra and extra2, which have no such annotation. It is Parcelable:
 * writeToParcel writes twelve strings, then score as a long, then four more strings. The parcel
 * constructor reads them back in exactly that order. Adding, removing or reordering a field means
 * changing both sides in step, or every later value shifts into the wrong property.
 */
package com.obrano.wand.supplier.home.search.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Detail constructor(
    @SerializedName("matchingCriteria")
    open var matchingCriteria: String? = "",

    @SerializedName("id")
    open var id: String? = "",

    @SerializedName("workerId")
    open val workerId: String? = "",

    @SerializedName("candidateId")
    open val candidateId: String? = "",

    @SerializedName("type")
    open var type: String? = "",

    @SerializedName("firstName")
    open var firstName: String? = "",

    @SerializedName("lastName")
    open var lastName: String? = "",

    @SerializedName("jobTitle")
    open var jobTitle: String? = "",

    @SerializedName("displayText")
    val displayText: String? = "",

    @SerializedName("engStatus")
    val engStatus: String? = "",

    @SerializedName("reqType")
    val reqType: String? = "",

    @SerializedName("parentEngagementId")
    val parentEngagementId: String? = "",

    open var score: Long = 1L,

    open var note: String? = "",
    open var source: String? = "",
    open var extra: String? = "",
    open var extra2: String? = "",
): Parcelable {
    /**
     * Values are read by position, so this list must follow writeToParcel's order exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchingCriteria)
        parcel.writeString(id)
        parcel.writeString(workerId)
        parcel.writeString(candidateId)
        parcel.writeString(type)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(jobTitle)
        parcel.writeString(displayText)
        parcel.writeString(engStatus)
        parcel.writeString(reqType)
        parcel.writeString(parentEngagementId)
        // score is the only non-string value and sits thirteenth in the sequence; reading it with
        // readString would misalign everything after it.
        parcel.writeLong(score)
        parcel.writeString(note)
        parcel.writeString(source)
        parcel.writeString(extra)
        parcel.writeString(extra2)

    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild Detail instances from a parcel, so the
     * companion must keep this name.
     */
    companion object CREATOR : Parcelable.Creator<Detail> {
        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(parcel)
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }

}
