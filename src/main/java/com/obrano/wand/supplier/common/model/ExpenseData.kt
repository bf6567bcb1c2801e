/*
 * Holds a Gson-mapped expense record that takes part in the ActivityItem list. It reports
 * expenseId as its id, the EXPENSE ordinal as its type, an empty subtitle and a date parsed from
 * expenseDate. Its ordering comes from compareByDate. It is also Parcelable, so the parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.obrano.wand.supplier.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ExpenseData(
    @SerializedName("expenseId") val expenseId: String = "",
    @SerializedName("workerFirstName") val workerFirstName: String = "",
    @SerializedName("workerLastName") val workerLastName: String = "",
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("amountStr") val amountStr: String = "",
    @SerializedName("requisitionId") val requisitionId: String = "",
    @SerializedName("expenseDate") val expenseDate: String = "",
    @SerializedName("clientName") val clientName: String = "",
    @SerializedName("expenseCategory") val expenseCategory: String = "",
    @SerializedName("currency") val currency: String = ""
) : ActivityItem(), Parcelable {

    override val id: String
        get() = expenseId

    /**
     * The type is the enum's ordinal, so reordering ItemType changes the value reported here.
     */
    override val type: Int
        get() = ActivityItem.ItemType.EXPENSE.ordinal

    override val subtitle: String
        get() = ""

    /**
     * The getter parses expenseDate again on every access instead of storing the result.
     */
    override val date: Date
        get() = parseDate(expenseDate)

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, with amount as the fourth
     * value. Each !! throws NullPointerException if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Any new field must be written here at the same position the parcel constructor reads it, or
     * every later value is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expenseId)
        parcel.writeString(workerFirstName)
        parcel.writeString(workerLastName)
        parcel.writeDouble(amount)
        parcel.writeString(amountStr)
        parcel.writeString(requisitionId)
        parcel.writeString(expenseDate)
        parcel.writeString(clientName)
        parcel.writeString(expenseCategory)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExpenseData> {
            override fun createFromParcel(parcel: Parcel): ExpenseData {
                return ExpenseData(parcel)
            }

            override fun newArray(size: Int): Array<ExpenseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
