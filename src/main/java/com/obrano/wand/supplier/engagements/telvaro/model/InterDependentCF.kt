/*
 * Holds a nullable id and name pair that Gson fills from the JSON keys "cfId" and "cfName".
 * Android can pass it between components as a Parcelable through CREATOR.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InterDependentCF(
        @SerializedName("cfId")
        var cfId: String? = "",
        @SerializedName("cfName")
        var cfName: String? = ""
) : Parcelable
{
    // Reads the two strings in the order writeToParcel writes them, so swapping either order would
    // put each value into the other field.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cfId)
        parcel.writeString(cfName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InterDependentCF> {
        override fun createFromParcel(parcel: Parcel): InterDependentCF {
            return InterDependentCF(parcel)
        }

        override fun newArray(size: Int): Array<InterDependentCF?> {
            return arrayOfNulls(size)
        }
    }

}
