/*
 * Holds one staffing request, filled by Gson from the JSON keys named in the annotations and
 * passed between Android components as a Parcelable. As an ActivityItem it enters the combined
 * action-item list with the REQUEST type, uses reqId as its id and is ordered by its creation
 * date. The secondary constructor and writeToParcel must handle the same sixteen values in the
 * same order.
 */
package com.obrano.wand.supplier.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class RequestData(
        @SerializedName("reqId") val reqId: Long = 0,
        @SerializedName("clientName") val clientName: String? = "",
        @SerializedName("duration") val duration: String?= "",
        @SerializedName("positions") val positions: Int = 0,
        @SerializedName("jobTitle") val jobTitle: String? = "",
        @SerializedName("location") val location: String? = "",
        @SerializedName("reqStatus") val reqStatus: String?= "",
        @SerializedName("city") val city: String?= "",
        @SerializedName("state") val state: String? = "",
        @SerializedName("startDate") val startDate: String? = "",
        @SerializedName("endDate") val endDate: String? = "",
        @SerializedName("currency") val currency: String? = "",
        @SerializedName("maxRate") val maxRate: Double = 0.0,
        @SerializedName("maxRateStr") val maxRateStr: String? = "",
        @SerializedName("rateApplicationType") val rateApplicationType: String? = "",
        @SerializedName("dateCreated") private val dateCreated: String? = ""
) : ActivityItem(), Parcelable {

    /**
     * The reads must match writeToParcel field for field and in the same order. If a new field is
     * added to one, it must go in the same position in the other, or every later value shifts.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(reqId)
        parcel.writeString(clientName)
        parcel.writeString(duration)
        parcel.writeInt(positions)
        parcel.writeString(jobTitle)
        parcel.writeString(location)
        parcel.writeString(reqStatus)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(currency)
        parcel.writeDouble(maxRate)
        parcel.writeString(maxRateStr)
        parcel.writeString(rateApplicationType)
        parcel.writeString(dateCreated)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * reqId as text, the same string that removeRequest passes to removeItemById.
     */
    override val id: String
        get() = "$reqId"

    override val type: Int
        get() = ItemType.REQUEST.ordinal

    /**
     * dateCreated is private and can only be read here, as a parsed date.
     */
    override val date: Date
        get() = parseDate(dateCreated)

    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator by that field name.
     */
    companion object CREATOR : Parcelable.Creator<RequestData> {
        override fun createFromParcel(parcel: Parcel): RequestData {
            return RequestData(parcel)
        }

        override fun newArray(size: Int): Array<RequestData?> {
            return arrayOfNulls(size)
        }
    }
}
