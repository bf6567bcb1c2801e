/*
 * Room entity for one expense line tied to a Billing row, holding an amount, category, category
 * id, description and currency, and it can be written to an Android Parcel. Rows are removed along
 * with their Billing row through the cascading foreign key on billingId. The parcel constructor
 * reads the id, the flagged amount, four strings and billingId in the same order writeToParcel
 * emits them.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(foreignKeys = [ForeignKey(parentColumns = ["billingId"], childColumns = ["billingId"], entity = Billing::class, onDelete = ForeignKey.CASCADE)], indices = [Index(value = ["billingId"])])
data class Expense(@PrimaryKey(autoGenerate = true) val expenseId:Long = 0,
                    var value: Float? = null,
                    var category: String? = null,
                    var categoryId: String? = null,
                    var description: String? = null,
                    var currency: String? = null,
                    var billingId: Long = 0) : Parcelable{

    /**
     * An amount of 12.5 is read back as flag 1 followed by 12.5. A null amount is a lone 0 with no
     * float after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if(parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(expenseId)
        if(value == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(value!!)
        }
        parcel.writeString(category)
        parcel.writeString(categoryId)
        parcel.writeString(description)
        parcel.writeString(currency)
        parcel.writeLong(billingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Expense> {
        override fun createFromParcel(parcel: Parcel): Expense {
            return Expense(parcel)
        }

        override fun newArray(size: Int): Array<Expense?> {
            return arrayOfNulls(size)
        }
    }
}
