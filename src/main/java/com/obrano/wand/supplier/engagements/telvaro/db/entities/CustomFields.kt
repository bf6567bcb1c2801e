/*
 * Room entity holding a list of CustomFieldsList groups for a billing record, stored in one column
 * through a type converter, and able to travel through a Parcel. Each row belongs to a Billing row
 * through billingId. Deleting that Billing row deletes these rows too, and the index on billingId
 * backs that link. Parceling nests: each CustomFieldsList writes its CustomField items, which
 * write their own InterDependentCF items, all with the same flags.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.CustomFieldsListConverter

@Entity(foreignKeys = [ForeignKey(parentColumns = ["billingId"], childColumns = ["billingId"], entity = Billing::class, onDelete = ForeignKey.CASCADE)], indices = [Index(value = ["billingId"])])
data class CustomFields(@PrimaryKey(autoGenerate = true) var customFiledId: Long = 0,
                        @TypeConverters(CustomFieldsListConverter::class)
                        var customFieldsList: List<CustomFieldsList>? = null,
                        var billingId : Long = 0) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if(parcel.readInt() == 0) null else List(parcel.readInt()) { CustomFieldsList.CREATOR.createFromParcel(parcel) },
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(customFiledId)
        if (customFieldsList == null){
            parcel.writeInt(0)
        } else {
            // presence flag, then the size, then each element without per-item markers
            parcel.writeInt(1)
            parcel.writeInt(customFieldsList!!.size)
            for (list in customFieldsList!!) {
                list.writeToParcel(parcel, flags)
            }
        }
        parcel.writeLong(billingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomFields> {
        override fun createFromParcel(parcel: Parcel): CustomFields {
            return CustomFields(parcel)
        }

        override fun newArray(size: Int): Array<CustomFields?> {
            return arrayOfNulls(size)
        }
    }

}
