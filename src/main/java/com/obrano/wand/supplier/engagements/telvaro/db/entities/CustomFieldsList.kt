/*
 * Groups a list of CustomField entries with an optional percentageOfDay and parcels them, reading
 * back in write order. It is not a Room entity itself; CustomFields stores lists of it through a
 * converter.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.TypeConverters

import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldConverters

data class CustomFieldsList(
    var percentageOfDay: Float? = null,
    @TypeConverters(CustomFieldConverters::class)
    var customFieldList: List<CustomField>? = null
) : Parcelable{
    /**
     * Each nullable value is preceded by a presence int. A percentage of 0.5 with one field writes
     * 1, 0.5, 1, 1 and then the field; both values null writes only 0, 0.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        if(parcel.readInt() == 0) null else List(parcel.readInt()) { CustomField.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Float? cannot be written directly, so the 0/1 flag tells the reader whether a float
        // follows.
        if(percentageOfDay == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(percentageOfDay!!)
        }
        if(customFieldList == null){
            parcel.writeInt(0)
        } else{
            // presence flag, then the size, then each element without per-item markers
            parcel.writeInt(1)
            parcel.writeInt(customFieldList!!.size)
            for (field in customFieldList!!) {
                field.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomFieldsList> {
        override fun createFromParcel(parcel: Parcel): CustomFieldsList {
            return CustomFieldsList(parcel)
        }

        override fun newArray(size: Int): Array<CustomFieldsList?> {
            return arrayOfNulls(size)
        }
    }
}
