/*
 * Carries engagement fields between Android components inside a Parcel, and Gson can also fill it
 * from the same keys Engagement uses. writeToParcel writes the fields in one fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is what Android calls to rebuild
 * instances.
 */
package com.obrano.wand.supplier.engagements.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EngagementData(
    @SerializedName("engId")
    val engagementId: Long,
    @SerializedName("positionName")
    val positionName: String?,
    @SerializedName("projectName")
    val projectName: String?,
    @SerializedName("workerName")
    val workerName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("clientName")
    val clientName: String?,
    @SerializedName("clientLogo")
    val clientLogo: String?,
    @SerializedName("daysLeft")
    val daysLeft: Int,
    @SerializedName("totalAmount")
    val totalAmount: String?,
    @SerializedName("billedPercent")
    val billedPercent: String?,
    @SerializedName("customEngType")
    val customEngagementType: String?
) : Parcelable {
    /**
     * Each read must match writeToParcel in position and type. Swapping two string reads silently
     * gives wrong values, and a type mismatch such as daysLeft shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order sets the parcel layout. A null String is written so that readString returns
        // null for it.
        parcel.writeLong(engagementId)
        parcel.writeString(positionName)
        parcel.writeString(projectName)
        parcel.writeString(workerName)
        parcel.writeString(type)
        parcel.writeString(clientName)
        parcel.writeString(clientLogo)
        parcel.writeInt(daysLeft)
        parcel.writeString(totalAmount)
        parcel.writeString(billedPercent)
        parcel.writeString(customEngagementType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find it. newArray hands back null slots
     * for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<EngagementData> {
        override fun createFromParcel(parcel: Parcel): EngagementData {
            return EngagementData(parcel)
        }

        override fun newArray(size: Int): Array<EngagementData?> {
            return arrayOfNulls(size)
        }
    }
}
