/*
 * Describes a proposed interview slot and lets it pass between Android components as a Parcelable.
 * CREATOR rebuilds each instance through the Parcel constructor, which reads fields in exactly the
 * order writeToParcel writes them. The two sequences must change together, or values land in the
 * wrong fields.
 */
package com.obrano.wand.supplier.interviews.proposenewtimes.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Omitted string arguments default to empty strings, and available defaults to false. createdAt,
 * startMillis and endMillis have no default and must always be passed.
 */
open class ProposedTimeSlot(
        val id: String?="",
        val startTime: String?="",
        private val endTime: String?="",

        private val createdAt: Long,
        val startMillis: Long,
        val endMillis: Long,
        private val location: String?="",
        private val organizer: String?="",
        var note: String?="",

        val meetingLink: String?="",
        val status: String?="",
        val timezone: String?="",
        val interviewerName: String?="",
        private val available: Boolean = false

):Parcelable {
    /**
     * Strings are read back as nullable, so a null written is restored as null. The final byte
     * becomes available: any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeLong(createdAt)
        parcel.writeLong(startMillis)
        parcel.writeLong(endMillis)
        parcel.writeString(location)
        parcel.writeString(organizer)
        parcel.writeString(note)
        parcel.writeString(meetingLink)
        parcel.writeString(status)
        parcel.writeString(timezone)
        parcel.writeString(interviewerName)
        // The Boolean is stored as a byte, 1 for true and 0 for false, to match the read in the
        // Parcel constructor.
        parcel.writeByte(if (available) 1 else 0)
    }

    /**
     * Returns 0 because no fields are special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProposedTimeSlot> {
        override fun createFromParcel(parcel: Parcel): ProposedTimeSlot {
            return ProposedTimeSlot(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<ProposedTimeSlot?> {
            return arrayOfNulls(size)
        }
    }

}
