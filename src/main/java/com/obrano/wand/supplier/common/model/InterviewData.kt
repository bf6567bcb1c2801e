/*
 * Models an interview entry that Gson fills from JSON, that can be passed between Android
 * components as a Parcelable, and that also serves as an ActivityItem. The ActivityItem overrides
 * derive an id, an item type and a date from the parsed fields, and ordering is handed to
 * compareByDate. writeToParcel and the Parcel constructor must handle the sixteen constructor
 * values in exactly the same order and with matching types, because Parcel values carry no keys.
 */
package com.obrano.wand.supplier.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class InterviewData(
        @SerializedName("scheduleId") private val scheduleId: String? = "",
        @SerializedName("method") val method: String? = "",
        @SerializedName("cfname") val cfname: String? = "",
        @SerializedName("clname") val clname: String? = "",
        @SerializedName("jobTitle") val jobTitle: String? = "",
        @SerializedName("estBudget") val estBudget: Double? = 0.0,
        @SerializedName("estBudgetStr") val estBudgetStr: String? = "",
        @SerializedName("clientName") val clientName: String? = "",
        @SerializedName("dateCreated") private val dateCreated: String? = "",
        @SerializedName("currency") val currency: String? = "",
        @SerializedName("candidateId") val candidateId: String? = "",
        @SerializedName("reqResInterviewId") val reqResInterviewId: String? = "",
        @SerializedName("timezone") private val timeZone: String? = "",
        @SerializedName("lastInterviewTimeSlot") private val lastInterviewTimeSlot: String? = "",
        @SerializedName("timezoneId") private val timezoneId: String? = "",
        val interviewStatus: String? = ""

): ActivityItem(), Parcelable {

    /**
     * Declared in the class body, so it is left out of the data-class equals, hashCode, copy and
     * toString, and it is never written to or read from a Parcel; a restored instance starts with
     * an empty string.
     */
    var remark = ""

    /**
     * Reads values in the order writeToParcel wrote them. The sixth value is read as a Double, so
     * a null estBudget, which is written as 0.0, comes back as 0.0 rather than null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null reqResInterviewId gives an empty id.
     */
    override val id: String
        get() = reqResInterviewId ?: ""
    override val type: Int
        get() = ActivityItem.ItemType.INTERVIEW.ordinal
    override val date: Date
        get() = parseDate(dateCreated)
    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleId)
        parcel.writeString(method)
        parcel.writeString(cfname)
        parcel.writeString(clname)
        parcel.writeString(jobTitle)
        parcel.writeDouble(estBudget ?: 0.0)
        parcel.writeString(estBudgetStr)
        parcel.writeString(clientName)
        parcel.writeString(dateCreated)
        parcel.writeString(currency)
        parcel.writeString(candidateId)
        parcel.writeString(reqResInterviewId)
        parcel.writeString(timeZone)
        parcel.writeString(lastInterviewTimeSlot)
        parcel.writeString(timezoneId)
        parcel.writeString(interviewStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InterviewData> {
        override fun createFromParcel(parcel: Parcel): InterviewData {
            return InterviewData(parcel)
        }

        override fun newArray(size: Int): Array<InterviewData?> {
            return arrayOfNulls(size)
        }
    }
}
