/*
 * Describes one billing record that Room stores in its own table and that Android can pass between
 * components as a Parcelable. Rows are tied to a ProjectEntity through engagementId. The expense,
 * tax and custom field members are left out of the table, so they travel only through the parcel.
 * writeToParcel emits the properties in a fixed sequence, and createFromParcel reads them back in
 * that same sequence into the constructor's positional arguments. A property that is added or
 * moved must therefore change in the constructor, the writer and the reader together.
 */
package com.obrano.wand.supplier.engagements.telvaro.db.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import app.data.entity.ProjectEntity

/**
 * The index on engagementId serves the foreign key lookups. With CASCADE, deleting a ProjectEntity
 * row also deletes the Billing rows that share its engagementId.
 */
@Entity(
    indices = [Index(value = ["engagementId"])],
    foreignKeys = [
        ForeignKey(
            entity = ProjectEntity::class,
            parentColumns = ["engagementId"],
            childColumns = ["engagementId"],
            onDelete = ForeignKey.CASCADE
        )]
)
/**
 * billingId is not generated by Room, so the caller must set it before inserting. The selectedBill
 * fields default to -1 and are written and read as plain ints, so -1 survives a parcel round trip.
 */
data class Billing(
    @PrimaryKey(autoGenerate = false)
    var billingId: Long = 0,
    var engagementId: String = "",
    var projectName: String? = null,
    var clientName: String? = null,
    var type: String? = null,
    var date: String? = null,
    var currency: String? = null,
    var enteredValue: Float? = 0.0f,
    var quoteStartDate: String? = null,
    var workPeriodEndDate: String? = null,
    var availableAmount: String? = null,
    var materialId: String? = null,
    var selectedMaterialName: String? = null,
    var selectedBillMaterial: Int = -1,
    var cost: String? = null,
    var qty: String? = null,
    var milestoneId: String? = null,
    var selectedMilestoneName: String? = null,
    var selectedBillMilestone: Int = -1,
    var positionId: String? = null,
    var selectedPositionName: String? = null,
    var workerName: String? = null,
    var isWorkerNameChecked: Boolean? = false,
    var selectedBillPosition: Int = -1,
    var billRate: String? = null,
    var billRateUnits: String? = null,
    var totalUnits: String? = null,
    var balanceAmount: String? = null,
    var expenseAmount: String? = null,
    var displayWorkerNamePosition: Boolean = false,
    var showPositionTitle: Boolean = false,
    var positionWorkerId: String? = null,
    var hours: String? = null,
    var showCustomField: Boolean = false,
    var showCFRequiredMsg: Boolean = false,
    var customFieldSelected: Boolean = false,

    var isNotesToggleEnabled: Boolean = false,
    var isCommentsToggleEnabled: Boolean = false,
    var isExpenseToggleEnabled: Boolean = false,
    var isTaxToggleEnabled: Boolean = false,

    var notes: String? = null,
    var comments: String? = null,
    var totalExpense: String? = null,


    @Ignore
    var expenses: List<Expense>? = ArrayList(),

    @Ignore
    var taxes: List<Tax>? = ArrayList(),

    @Ignore
    var customFields: CustomFields? = null,

    var billedAmount: String? = null,
    var quantityBalance: String? = null,
    var remainingBalance: String? = null,
) : Parcelable {

    // Properties are written in constructor order. Nullable Float and Boolean values get a
    // presence flag first: a null enteredValue writes only 0, while 2.5f writes 1 and then 2.5.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(billingId)
        parcel.writeString(engagementId)
        parcel.writeString(projectName)
        parcel.writeString(clientName)
        parcel.writeString(type)
        parcel.writeString(date)
        parcel.writeString(currency)
        if (enteredValue == null) parcel.writeInt(0 )
        else {
            parcel.writeInt(1)
            parcel.writeFloat(enteredValue!!)
        }
        parcel.writeString(quoteStartDate)
        parcel.writeString(workPeriodEndDate)
        parcel.writeString(availableAmount)
        parcel.writeString(materialId)
        parcel.writeString(selectedMaterialName)
        parcel.writeInt(selectedBillMaterial)
        parcel.writeString(cost)
        parcel.writeString(qty)
        parcel.writeString(milestoneId)
        parcel.writeString(selectedMilestoneName)
        parcel.writeInt(selectedBillMilestone)
        parcel.writeString(positionId)
        parcel.writeString(selectedPositionName)
        parcel.writeString(workerName)
        // isWorkerNameChecked keeps three states: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isWorkerNameChecked == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isWorkerNameChecked!!) 1 else 0)
        }
        parcel.writeInt(selectedBillPosition)
        parcel.writeString(billRate)
        parcel.writeString(billRateUnits)
        parcel.writeString(totalUnits)
        parcel.writeString(balanceAmount)
        parcel.writeString(expenseAmount)
        // Non-null Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (displayWorkerNamePosition) 1 else 0 )
        parcel.writeInt(if (showPositionTitle) 1 else 0 )
        parcel.writeString(positionWorkerId)
        parcel.writeString(hours)
        parcel.writeInt(if (showCustomField) 1 else 0 )
        parcel.writeInt(if (showCFRequiredMsg) 1 else 0 )
        parcel.writeInt(if (customFieldSelected) 1 else 0 )
        parcel.writeInt(if (isNotesToggleEnabled) 1 else 0 )
        parcel.writeInt(if (isCommentsToggleEnabled) 1 else 0)
        parcel.writeInt(if (isExpenseToggleEnabled) 1 else 0)
        parcel.writeInt(if (isTaxToggleEnabled) 1 else 0)
        parcel.writeString(notes)
        parcel.writeString(comments)
        parcel.writeString(totalExpense)
        // A null list writes only 0, while an empty list writes 1 then 0. The reader therefore
        // rebuilds an empty list as an empty ArrayList rather than null.
        if (expenses == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(expenses!!.size)
            for (expense in expenses!!) {
                // Each Expense appends its own fields here. Expense.CREATOR must consume exactly
                // what this call writes, or every later read in createFromParcel shifts.
                expense.writeToParcel(parcel, flags)
            }
        }
        if (taxes == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(taxes!!.size)
            // The loop variable shadows the property, so inside the loop the name taxes refers to
            // a single Tax.
            for (taxes in taxes!!) {
                taxes.writeToParcel(parcel, flags)
            }
        }
        if (customFields == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // CustomFields uses the same flag-then-content layout as the lists, without a count.
            customFields!!.writeToParcel(parcel, flags)
        }
        // These three strings are read last, matching the last three constructor parameters.
        parcel.writeString(billedAmount)
        parcel.writeString(quantityBalance)
        parcel.writeString(remainingBalance)
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Billing, which is
    // where the Parcelable framework looks for the factory.
    companion object CREATOR : Parcelable.Creator<Billing> {
        override fun createFromParcel(parcel: Parcel): Billing {
            // Arguments are positional, so each read must sit at the index of the constructor
            // parameter it fills. The non-null assertion on engagementId holds because the writer
            // always writes a non-null String in that slot.
            return Billing(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // Lists are written as a count followed by the items, without per-item markers
                if (parcel.readInt() == 0) null else {
                    // The count sizes the ArrayList up front and bounds the loop, so exactly size
                    // Expense records are consumed before the Tax flag is read.
                    val size = parcel.readInt()
                    ArrayList<Expense>(size).apply {
                        for (i in 0 until size) add(Expense.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Tax>(size).apply {
                        for (i in 0 until size) add(Tax.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else CustomFields.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * This only allocates a null-filled array for the framework to fill; no parcel data is
         * read here.
         */
        override fun newArray(size: Int): Array<Billing?> {
            return arrayOfNulls(size)
        }
    }
}
