/*
 * Gson model for one billing row inside a billing history reply. Several JSON keys differ from the
 * property names, for example id feeds billingItemId and currency feeds currencySymbol, so the
 * SerializedName annotations, not the names, fix the wire format. Values are reached only through
 * the getters, and equality and hashing are written out by hand over all nineteen fields in one
 * fixed order.
 */
package com.obrano.wand.supplier.engagements.billinghistory.model

import com.google.gson.annotations.SerializedName

/**
 * Each value, amounts and hours included, is held as a String exactly as received, so parsing,
 * formatting and sums are left to the code that reads the row.
 */
data class BillingsModel(

    @SerializedName("id")
    private var billingItemId: String,

    @SerializedName("billStatus")
    private val billingItemStatus: String,

    @SerializedName("statusReason")
    private var statusReason: String,

    @SerializedName("billRate")
    private var billRate: String,

    @SerializedName("earningsED")
    private var earningsED: String,

    @SerializedName("rateType")
    private var rateType: String,

    @SerializedName("reg")
    private var regHours: String,

    @SerializedName("ot")
    private var otHours: String,

    @SerializedName("dt")
    private var dtHours: String,

    @SerializedName("value")
    private var value: String,

    @SerializedName("amount")
    private var amount: String,

    @SerializedName("currency")
    private var currencySymbol: String,

    @SerializedName("managerFname")
    private var managerFName: String,

    @SerializedName("managerLname")
    private var managerLName: String,

    @SerializedName("milestoneAmt")
    private var milestoneAmount: String,

    @SerializedName("materialAmt")
    private var materialAmount: String,

    @SerializedName("expAmt")
    private var expenseAmount: String,

    @SerializedName("totalTaxAmt")
    private var totalTaxAmount: String,

    @SerializedName("positionAmt")
    private var positionAmount: String
    ) {

    /**
     * The getters hand back the stored strings unchanged, with no trimming, parsing or defaulting.
     */
    fun getAmount(): String
    {
        return this.amount
    }

    fun getBillRate(): String
    {
        return this.billRate
    }

    fun getBillingItemId(): String
    {
        return this.billingItemId
    }

    fun getBillingItemStatus(): String
    {
        return this.billingItemStatus
    }

    fun getCurrencySymbol(): String
    {
        return this.currencySymbol
    }

    fun getDtHours(): String
    {
        return this.dtHours
    }

    fun getEarningsED(): String
    {
        return this.earningsED
    }

    fun getExpenseAmount(): String
    {
        return this.expenseAmount
    }

    /**
     * First and last name are kept apart, and joining them for display is the caller's job.
     */
    fun getManagerFName(): String
    {
        return this.managerFName
    }

    fun getManagerLName(): String
    {
        return this.managerLName
    }

    fun getMaterialAmount(): String
    {
        return this.materialAmount
    }

    fun getMilestoneAmount(): String
    {
        return this.milestoneAmount
    }

    fun getOtHours(): String
    {
        return this.otHours
    }

    fun getPositionAmount(): String
    {
        return this.positionAmount
    }

    fun getRateType(): String
    {
        return this.rateType
    }

    fun getRegHours(): String
    {
        return this.regHours
    }

    fun getStatusReason(): String
    {
        return this.statusReason
    }

    fun getTotalTaxAmount(): String
    {
        return this.totalTaxAmount
    }

    fun getValue(): String
    {
        return this.value
    }

    /**
     * Two rows are equal only when all nineteen strings match by content. The identity check is a
     * shortcut, and any object that is not a BillingsModel is unequal. This override replaces the
     * one a data class would generate, so a field added to the constructor must also be added here
     * and in hashCode, or rows differing only in that field will compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is BillingsModel) return false

        if(billingItemId != other.billingItemId) return false
        if(billingItemStatus != other.billingItemStatus) return false
        if(statusReason != other.statusReason) return false
        if(billRate != other.billRate) return false
        if(earningsED != other.earningsED) return false
        if(rateType != other.rateType) return false
        if(regHours != other.regHours) return false
        if(otHours != other.otHours) return false
        if(dtHours != other.dtHours) return false
        if(value != other.value) return false
        if(amount != other.amount) return false
        if(currencySymbol != other.currencySymbol) return false
        if(managerFName != other.managerFName) return false
        if(managerLName != other.managerLName) return false
        if(milestoneAmount != other.milestoneAmount) return false
        if(materialAmount != other.materialAmount) return false
        if(expenseAmount != other.expenseAmount) return false
        if(totalTaxAmount != other.totalTaxAmount) return false
        if(positionAmount != other.positionAmount) return false

        return true
    }

    /**
     * Folds the field hashes in the same order as equals, multiplying the running value by 31
     * before adding the next, and Int overflow simply wraps. For two fields whose hashes were 1
     * and 2, the result would be 31 * 1 + 2 = 33. Equal rows therefore always get equal hashes,
     * which sets and maps holding rows rely on.
     */
    override fun hashCode(): Int {
        var result = billingItemId.hashCode()
        result = 31 * result + billingItemStatus.hashCode()
        result = 31 * result + statusReason.hashCode()
        result = 31 * result + billRate.hashCode()
        result = 31 * result + earningsED.hashCode()
        result = 31 * result + rateType.hashCode()
        result = 31 * result + regHours.hashCode()
        result = 31 * result + otHours.hashCode()
        result = 31 * result + dtHours.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currencySymbol.hashCode()
        result = 31 * result + managerFName.hashCode()
        result = 31 * result + managerLName.hashCode()
        result = 31 * result + milestoneAmount.hashCode()
        result = 31 * result + materialAmount.hashCode()
        result = 31 * result + expenseAmount.hashCode()
        result = 31 * result + totalTaxAmount.hashCode()
        result = 31 * result + positionAmount.hashCode()

        return result
    }
}
