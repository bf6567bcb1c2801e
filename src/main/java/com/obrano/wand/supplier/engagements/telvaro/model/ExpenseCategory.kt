/*
 * Gson-mapped expense category that implements Parcelable by hand so it can be written to and
 * rebuilt from a Parcel.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExpenseCategory(
    @SerializedName("clientExpenseCategoryId") val clientExpenseCategoryId: String?,
    @SerializedName("categoryName") val categoryName: String?
) : Parcelable {

    /**
     * The write order is the contract: createFromParcel must read id first, then name, or the two
     * values swap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientExpenseCategoryId)
        out.writeString(categoryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ExpenseCategory> {
        override fun createFromParcel(parcel: Parcel): ExpenseCategory {
            // Reads id then name, matching writeToParcel; either may come back null.
            return ExpenseCategory(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ExpenseCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpenseCategory> = Creator()
    }
}
