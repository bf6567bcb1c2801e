/*
 * Holds one interview time slot so it can cross Android component boundaries as a Parcelable. The
 * private Parcel constructor reads values in exactly the order and with the same types that
 * writeToParcel writes them. CREATOR rebuilds instances through that constructor. candidateId is
 * left out of both, so an unparceled copy always has it null.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto.response

import android.os.Parcel
import android.os.Parcelable

class CandidateInterviewTime : Parcelable {
    @JvmField var date: String? = null
    @JvmField var startTime: String? = null
    @JvmField var endTime: String? = null
    @JvmField var location: String? = null
    /**
     * Private with no accessor in this class, so it is filled only by the parcel constructor and
     * passed back out only through writeToParcel.
     */
    private var notes: String? = null
    @JvmField var interviewId: String? = null
    var durationMillis: Long = 0
    var slotCount = 0

    @JvmField var timeZoneId: String? = null

    @JvmField var displayText: String? = null

    /** Not written to the parcel. */
    @JvmField var candidateId: String? = null

    constructor() {}

    /**
     * A new field must be read here at the same position it is written below, or every later value
     * shifts into the wrong field or is read with the wrong type.
     */
    private constructor(parcel: Parcel) {
        date = parcel.readString()
        startTime = parcel.readString()
        endTime = parcel.readString()
        location = parcel.readString()
        notes = parcel.readString()
        interviewId = parcel.readString()
        durationMillis = parcel.readLong()
        slotCount = parcel.readInt()
        timeZoneId = parcel.readString()
        displayText = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeString(location)
        dest.writeString(notes)
        dest.writeString(interviewId)
        dest.writeLong(durationMillis)
        dest.writeInt(slotCount)
        dest.writeString(timeZoneId)
        dest.writeString(displayText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CandidateInterviewTime?> =
            object : Parcelable.Creator<CandidateInterviewTime?> {
                override fun createFromParcel(parcel: Parcel): CandidateInterviewTime {
                    return CandidateInterviewTime(parcel)
                }

                override fun newArray(size: Int): Array<CandidateInterviewTime?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
