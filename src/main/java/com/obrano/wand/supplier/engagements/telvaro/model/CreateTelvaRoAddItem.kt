/*
 * Holds the data for the list's add-new-item cell and carries it across Android Parcel boundaries.
 * writeToParcel writes each property in declaration order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. Booleans travel as ints, and each
 * nullable list is written as a presence flag, then a count, then its items. The CREATOR companion
 * passes parcel reading to the secondary constructor.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * The three alphas default to fully opaque (1f), and the boolean defaults keep the buttons, the CF
 * button and its message hidden unless set.
 */
data class CreateTelvaRoAddItem(
    var engId: String, var projectName: String?,
    var clientName: String?,
    var showMaterialButton : Boolean = false,
    var showMileStoneButton : Boolean = false,
    var showPositionButton : Boolean = false,
    var materialButtonState : String,
    var milestoneButtonState : String,
    var positionButtonState : String,
    var materialButtonStateAlpha : Float = 1f,
    var milestoneButtonStateAlpha : Float = 1f,
    var positionButtonStateAlpha : Float = 1f,

    var quoteStartDate: String?,
    var quoteEndDate: String?,
    var workPeriodEndDate: String?,
    var showCFBtn : Boolean = false,
    var showCFRequiredMsg : Boolean = false,
    var allowMultipleCFValues : Boolean = false,
    var taxList : List<Tax>?,
    var expenseCategories : List<ExpenseCategory>?,
    var displayWorkerNamePosition : Boolean = false
) : CreateTelvaRoBaseCell(), Parcelable {

    /**
     * A null read for engId or any of the three button states would throw, but writeToParcel never
     * writes one because those properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else arrayListOf<Tax>().apply {
            // The count is read once when the range is built, and then that many Tax payloads
            // follow; for example, flag 1 and count 2 are followed by two Tax items.
            for (index in 0 until parcel.readInt())
                add(parcelableCreator<Tax>().createFromParcel(parcel))

        },
        if (parcel.readInt() == 0) null else arrayListOf<ExpenseCategory>().apply {
            // This list uses the same flag, count and items layout as the tax list, read through
            // ExpenseCategory's CREATOR.
            for (index in 0 until parcel.readInt())
                add(ExpenseCategory.CREATOR.createFromParcel(parcel))

        },
        parcel.readInt() != 0
    ) {
    }

    /**
     * Tells the list which layout this cell uses.
     */
    override fun getCellType(): Int {
        return CellType.ADD_NEW_ITEM_LAYOUT
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(engId)
        parcel.writeString(projectName)
        parcel.writeString(clientName)
        parcel.writeInt(if (showMaterialButton) 1 else 0)
        parcel.writeInt(if (showMileStoneButton) 1 else 0)
        parcel.writeInt(if (showPositionButton) 1 else 0)
        parcel.writeString(materialButtonState)
        parcel.writeString(milestoneButtonState)
        parcel.writeString(positionButtonState)
        parcel.writeFloat(materialButtonStateAlpha)
        parcel.writeFloat(milestoneButtonStateAlpha)
        parcel.writeFloat(positionButtonStateAlpha)
        parcel.writeString(quoteStartDate)
        parcel.writeString(quoteEndDate)
        parcel.writeString(workPeriodEndDate)
        parcel.writeInt(if (showCFBtn) 1 else 0)
        parcel.writeInt(if (showCFRequiredMsg) 1 else 0)
        parcel.writeInt(if (allowMultipleCFValues) 1 else 0)
        // A 0 marks a null list, so the reader returns null rather than an empty list; an empty
        // list writes 1 and then a count of 0.
        parcel.writeInt(if (taxList == null) 0 else 1)
        if (taxList != null) {
            parcel.writeInt(taxList!!.size)
            for (tax in taxList!!)
                tax.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (expenseCategories == null) 0 else 1)
        if (expenseCategories != null) {
            parcel.writeInt(expenseCategories!!.size)
            for (cat in expenseCategories!!)
                cat.writeToParcel(parcel, flags)
        }
        // This is written last to match the constructor's final readInt.
        parcel.writeInt(if (displayWorkerNamePosition) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTelvaRoAddItem> {
        override fun createFromParcel(parcel: Parcel): CreateTelvaRoAddItem {
            return CreateTelvaRoAddItem(parcel)
        }

        override fun newArray(size: Int): Array<CreateTelvaRoAddItem?> {
            return arrayOfNulls(size)
        }
    }
}
