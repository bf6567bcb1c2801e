/*
 * Describes one custom field: category, data type, label, help text, mandatory and interdependent
 * flags, a current value and a list of allowed values. It can be written to and rebuilt from an
 * Android Parcel. The secondary constructor reads values in exactly the order writeToParcel writes
 * them, so the two must change together. Its two list properties carry Room type converters so the
 * field can be stored inside an enclosing record's column.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.TypeConverters

import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.BillingConverters
import com.obrano.wand.supplier.engagements.telvaro.db.typeconverter.StringConverters
import com.obrano.wand.supplier.engagements.telvaro.model.InterDependentCF

data class CustomField(
    var categoryId: String? = null,
    var dataType: String? = null,
    var label: String? = null,
    var helpText: String? = null,
    var mandatory: Boolean = false,
    var interdependent: Boolean = false,
    @TypeConverters(BillingConverters::class)
    var interDependentCF: List<InterDependentCF>? = null,
    var value: String? = null,
    @TypeConverters(StringConverters::class)
    var fieldValues: List<String>? = null
) : Parcelable{

    /**
     * Kotlin evaluates these arguments left to right, so each read takes the next value
     * writeToParcel wrote. For two interdependent items the stream holds 1, 2 and then both items;
     * for a null list it holds a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else List(parcel.readInt()) { InterDependentCF.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(dataType)
        parcel.writeString(label)
        parcel.writeString(helpText)
        // Booleans travel as ints, 1 for true and 0 for false, and the constructor treats any
        // non-zero value as true.
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeInt(if (interdependent) 1 else 0)
        if(interDependentCF == null){
            parcel.writeInt(0)
        } else {
            // presence flag, then the size, then each element without per-item markers
            parcel.writeInt(1)
            parcel.writeInt(interDependentCF!!.size)
            for (cf in interDependentCF!!) {
                cf.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(value)
        // writeStringList records a null list itself, so createStringArrayList gives back null
        // without an extra presence flag.
        parcel.writeStringList(fieldValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomField> {
        override fun createFromParcel(parcel: Parcel): CustomField {
            return CustomField(parcel)
        }

        override fun newArray(size: Int): Array<CustomField?> {
            return arrayOfNulls(size)
        }
    }

}
