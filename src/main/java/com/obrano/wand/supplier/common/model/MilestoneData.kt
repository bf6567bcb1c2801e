/*
 * Models a milestone entry that Gson fills from JSON, that serves as an ActivityItem, and that can
 * be passed between Android components as a Parcelable. Its date comes from dueDate and its
 * subtitle from the request id. The Parcel constructor reads the ten values in the same order
 * writeToParcel writes them, using Longs for the two ids and an Int for dueInDays.
 */
package com.obrano.wand.supplier.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class MilestoneData(
        @SerializedName("reqId") val requestId: Long = 0,
        @SerializedName("milestoneId") val milestoneId: Long = 0,
        @SerializedName("milestoneName") val milestoneName: String? = "",
        @SerializedName("clientName") val clientName: String? = "",
        @SerializedName("dueDate") val dueDate: String? = "",
        @SerializedName("amount") val amount: String? = "",
        @SerializedName("billedAmount") val billedAmount: String? = "",
        @SerializedName("currency") val currency: String? = "",
        @Transient var dueInDays: Int = 0,
        @Transient var remainingBalance: String? = ""

) : ActivityItem(), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override val id: String
        get() = milestoneId.toString()
    override val type: Int
        get() = ActivityItem.ItemType.MILESTONE_DUE.ordinal
    override val date: Date
        get() = parseDate(dueDate)

    /**
     * For example, a requestId of 42 gives the subtitle "42".
     */
    override val subtitle: String
        get() = requestId.toString()

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(requestId)
        parcel.writeLong(milestoneId)
        parcel.writeString(milestoneName)
        parcel.writeString(clientName)
        parcel.writeString(dueDate)
        parcel.writeString(amount)
        parcel.writeString(billedAmount)
        parcel.writeString(currency)
        parcel.writeInt(dueInDays)
        parcel.writeString(remainingBalance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MilestoneData> {
        override fun createFromParcel(parcel: Parcel): MilestoneData {
            return MilestoneData(parcel)
        }

        override fun newArray(size: Int): Array<MilestoneData?> {
            return arrayOfNulls(size)
        }
    }
}
