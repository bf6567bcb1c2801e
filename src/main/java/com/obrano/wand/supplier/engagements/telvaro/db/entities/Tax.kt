/*
 * Room entity for one tax line attached to a Billing row, holding an optional amount, a type
 * string, an optional percentage and an int selectedTaxAmountType; it can be written to an Android
 * Parcel. Deleting the owning Billing row cascades to these rows. In the parcel, each nullable
 * float carries a 0/1 presence flag. The non-null selectedTaxAmountType is written as a plain int.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(foreignKeys = [ForeignKey(parentColumns = ["billingId"], childColumns = ["billingId"], entity = Billing::class, onDelete = ForeignKey.CASCADE)], indices = [Index(value = ["billingId"])])
data class Tax(@PrimaryKey(autoGenerate = true) val taxId: Long = 0,
               var value: Float? = null,
               var type: String? = null,
               var taxPercentage: Float? = null,
               var selectedTaxAmountType: Int = -1,
               var billingId: Long = 0) : Parcelable{
    /**
     * Take value null and taxPercentage 18: after the id, the stream holds 0, the type string, 1
     * and 18, then the amount type and billingId. Swapping any two writes would shift every later
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readInt(),
        parcel.readLong()){
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taxId)
        if(value == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(value!!)
        }
        parcel.writeString(type)
        if(taxPercentage == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeFloat(taxPercentage!!)
        }
        parcel.writeInt(selectedTaxAmountType)
        parcel.writeLong(billingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tax> {
        override fun createFromParcel(parcel: Parcel): Tax {
            return Tax(parcel)
        }

        override fun newArray(size: Int): Array<Tax?> {
            return arrayOfNulls(size)
        }
    }
}
