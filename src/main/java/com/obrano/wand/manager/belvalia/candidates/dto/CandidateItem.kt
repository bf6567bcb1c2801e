/*
 * Holds one candidate submitted against a request, filled by Gson from the JSON keys named in the
 * annotations, plus transient fields for display state. It passes between Android components as a
 * Parcelable that carries a fixed subset of fields, written and read in matching order.
 * isDirectHireRate derives parsedBillRate from baseSalaryInString and decides the hire type.
 * Nested comparators sort lists by rating, submission date, request number or bill rate.
 */
package com.obrano.wand.manager.belvalia.candidates.dto

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import app.util.Logger

import com.google.gson.annotations.SerializedName
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem

import java.math.BigDecimal
import java.util.Comparator
import java.util.Date

/**
 * Entity class for candidate items.
 */

open class CandidateItem : BaseBelvaLiaItem, Parcelable {

    /**
     * Zero until parsed or set. RequestNumberComparator sorts on requestId, not on this id.
     */
    @SerializedName("id")
    @JvmField var id: Long = 0

    @SerializedName("reqid")
    @JvmField var requestId: Long = 0

    @Transient
    @JvmField var statusText: String? = null

    @Transient
    @JvmField var isPinned: Boolean = false

    @Transient
    @JvmField var isSelected: Boolean = false

    @Transient
    @JvmField var lastModified: Long = 0

    @SerializedName("req_status")
    @JvmField var candidateStatus: String? = null

    @SerializedName("req_type")
    @JvmField var requestType: String? = null

    /**
     * Not parceled, like every field missing from writeToParcel, so a rebuilt item has no resumes.
     */
    @SerializedName("resume")
    @JvmField var resumeList: List<Resume>? = null

    @SerializedName("location")
    @JvmField var location: String? = null

    /** The interview locations of the candidate's request, as last loaded for the profile. */
    var candidateProfileLocations: ArrayList<String>? = null

    /**
     * Sort key of RatingComparator, which puts higher ratings first.
     */
    @SerializedName("rating")
    @JvmField var rating: Int = 0

    @SerializedName("date_submitted")
    var dateSubmittedInString: String? = null

    /**
     * Kept apart from dateSubmittedInString. This class touches it only in the parcel and in
     * SubmittedDateComparator. A null value is parceled as 0 and read back as Date(0), not as
     * null.
     */
    @JvmField var submittedDate: Date? = null

    @SerializedName("isEngCustomFieldConfig")
    var isEngCustomFieldConfig: Boolean = false

    @SerializedName("resume_url")
    private var resumeUrlList: List<String>? = null

    @SerializedName("bill_rate_type")
    @JvmField var billRateType: String? = null

    @SerializedName("bill_rate")
    @JvmField var billRate: String? = null

    @SerializedName("max_bill_rate")
    @JvmField var maxBillRate: String? = null

    @SerializedName("total")
    @JvmField var estimatedTotal: String? = null

    @SerializedName("pImg_user_id")
    var profileImageId: String? = null

    @SerializedName("fname")
    var candidateFirstName: String? = null

    @SerializedName("lname")
    var candidateLastName: String? = null

    @SerializedName("name")
    var candidateName: String? = null

    @SerializedName("bill_rate_amount")
    @JvmField var billRateAmountInString: String? = null

    /**
     * Sort key of both bill-rate comparators; an item whose value was never set sorts as 0.0.
     */
    var billRateValue: Double = 0.0

    @Transient
    @JvmField var billRateDecimal: BigDecimal? = null

    @SerializedName("engBillType")
    @JvmField var engBillType: String? = null

    @SerializedName("isResume_Share_Allowed")
    var isResumeShareable: Boolean = false

    @SerializedName("managerId")
    private var managerId: Long = 0

    @SerializedName("market_rate")
    private var marketRate: String? = null

    @SerializedName("base_salary")
    @JvmField var baseSalaryInString: String? = null

    @SerializedName("job_title")
    @JvmField var jobTitle: String? = null

    @SerializedName("supplier_name")
    @JvmField var supplierName: String? = null

    @Transient
    @JvmField var experienceYears: Int = 0

    @SerializedName("req_start_date")
    var reqStartDateInString: String? = null

    @SerializedName("req_end_date")
    var reqEndDateInString: String? = null

    /**
     * Like submittedDate, a null date here is written as 0 and comes back as Date(0).
     */
    @JvmField var reqStartDate: Date? = null
    @JvmField var reqEndDate: Date? = null

    @SerializedName("base_type")
    var baseType: String? = null

    @SerializedName("low_rate")
    @JvmField var strLowRateAmount: String? = null

    @SerializedName("avg_rate")
    @JvmField var strAvgRateAmount: String? = null

    @SerializedName("high_rate")
    @JvmField var strHighRateAmount: String? = null

    @SerializedName("max_base_salary")
    @JvmField var maxBaseSalary: String? = null

    @SerializedName("reqst_status")
    private var requestStatus: String? = null

    @SerializedName("reqstType")
    var reqDescription: String? = null

    /**
     * Set by isDirectHireRate when the second part of baseSalaryInString parses as a number;
     * otherwise it keeps its earlier value.
     */
    @Transient
    var parsedBillRate: BigDecimal? = null

    @Transient
    @JvmField var rateDecimal: BigDecimal? = null

    @Transient
    var adjustedRate: BigDecimal? = null

    @Transient
    var highlightedFields: MutableList<String>? = null

    @SerializedName("reqstTypeForDisplay")
    @JvmField var reqDescriptionForDisplay: String? = null

    @SerializedName("reqTypeForDisplay")
    @JvmField var requestTypeForDisplay: String? = null

    @SerializedName("candidate_user_id")
    private var candidateId: String? = null

    @SerializedName("workerPhone")
    var workerPhone: String? = null

    @SerializedName("item")
    private var cardPosition: String? = null

    /**
     * Passes 0 to the base constructor, as the Parcel constructor does, and leaves every field at
     * its declared default.
     */
    constructor() : super(0)

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value. Dates are rebuilt with Date(long), so none of the three is null afterwards.
     */
    constructor(source: Parcel) : super(0) {
        id = source.readLong()
        requestId = source.readLong()
        statusText = source.readString()
        candidateStatus = source.readString()
        requestType = source.readString()
        location = source.readString()
        rating = source.readInt()
        submittedDate = Date(source.readLong())
        billRate = source.readString()
        estimatedTotal = source.readString()
        baseSalaryInString = source.readString()
        jobTitle = source.readString()
        supplierName = source.readString()
        experienceYears = source.readInt()
        reqStartDate = Date(source.readLong())
        reqEndDate = Date(source.readLong())
        baseType = source.readString()
        strLowRateAmount = source.readString()
        strAvgRateAmount = source.readString()
        strHighRateAmount = source.readString()
        reqDescription = source.readString()
        lastModified = source.readLong()
        candidateId = source.readString()
    }

    /**
     * Splits baseSalaryInString on semicolons, drops trailing empty parts and parses the second
     * part as a Double into parsedBillRate, so calling it can change that field. A non-empty
     * baseType then decides alone and must equal Direct Hire, ignoring case. Without a baseType, a
     * positive parsedBillRate means direct hire. Example: "x;85000" with no baseType sets
     * parsedBillRate to 85000 and returns true, "x;0" returns false, and any value with baseType
     * Temp returns false.
     */
    fun isDirectHireRate(): Boolean {
        var isDirectHire = false
        if (baseSalaryInString != null && baseSalaryInString!!.isNotEmpty()) {
            val directBillRates = baseSalaryInString!!.split(";".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // A value with one part, such as "x" or "x;", has nothing to parse and leaves
            // parsedBillRate as it was.
            if (directBillRates.size > 1) {
                var tempDirectRate: Double?
                try {
                    tempDirectRate = java.lang.Double.parseDouble(directBillRates[1])
                } catch (e: Exception) {
                    Logger.verbose(e.message, "WAND")
                    tempDirectRate = null
                }

                if (tempDirectRate != null) {
                    parsedBillRate = BigDecimal.valueOf(tempDirectRate)
                }
            }
        }
        if (!TextUtils.isEmpty(baseType)) {
            // An explicit base type takes precedence.
            isDirectHire = baseType.equals("Direct Hire", ignoreCase = true)
        } else if (parsedBillRate != null &&
                parsedBillRate!!.compareTo(BigDecimal.ZERO) > 0) {
            // Decide by the Rate parsed from baseSalaryInString
            isDirectHire = true
        }

        return isDirectHire
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a fixed subset in the order the Parcel constructor reads it. Null dates become 0, and
     * null strings are written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(requestId)
        dest.writeString(statusText)
        dest.writeString(candidateStatus)
        dest.writeString(requestType)
        dest.writeString(location)
        dest.writeInt(rating)
        dest.writeLong(submittedDate?.time ?: 0L)
        dest.writeString(billRate)
        dest.writeString(estimatedTotal)
        dest.writeString(baseSalaryInString)
        dest.writeString(jobTitle)
        dest.writeString(supplierName)
        dest.writeInt(experienceYears)
        dest.writeLong(reqStartDate?.time ?: 0L)
        dest.writeLong(reqEndDate?.time ?: 0L)
        dest.writeString(baseType)
        dest.writeString(strLowRateAmount)
        dest.writeString(strAvgRateAmount)
        dest.writeString(strHighRateAmount)
        dest.writeString(reqDescription)
        dest.writeLong(lastModified)
        dest.writeString(candidateId)
    }

    interface RequestType {
        companion object
    }

    interface CandidateStatus {
        companion object
    }

    interface BillRateType {
        companion object
    }

    /**
     * One resume file link; the JSON title and url map to fileName and fileUrl.
     */
    class Resume {

        @SerializedName("title")
        @JvmField var fileName: String? = null

        @SerializedName("url")
        @JvmField var fileUrl: String? = null
    }

    /**
     * Highest rating first, because the arguments are swapped in Integer.compare.
     */
    class RatingComparator : Comparator<CandidateItem> {
        override fun compare(item1: CandidateItem, item2: CandidateItem): Int {
            return Integer.compare(item2.rating, item1.rating)
        }
    }

    /**
     * Newest submittedDate first. When only item1 has no date it is placed ahead; when only item2
     * has none, item2 goes ahead. Two items with no date are equal.
     */
    class SubmittedDateComparator : Comparator<CandidateItem> {
        override fun compare(item1: CandidateItem, item2: CandidateItem): Int {
            return when {
                item1.submittedDate == null && item2.submittedDate == null -> 0
                item1.submittedDate == null -> -1
                item2.submittedDate == null -> 1
                else -> -item1.submittedDate!!.compareTo(item2.submittedDate!!)
            }
        }
    }

    /**
     * Highest requestId first, by negating Long.compare.
     */
    class RequestNumberComparator : Comparator<CandidateItem> {
        override fun compare(item1: CandidateItem, item2: CandidateItem): Int {
            return -java.lang.Long.compare(item1.requestId, item2.requestId)
        }
    }

    /**
     * Highest billRateValue first. Double.compare treats NaN as greater than every number, so NaN
     * rates lead here and trail in BillRateLowComparator.
     */
    class BillRateHighComparator : Comparator<CandidateItem> {
        override fun compare(item1: CandidateItem, item2: CandidateItem): Int {
            return -java.lang.Double.compare(item1.billRateValue, item2.billRateValue)
        }
    }

    /**
     * Lowest billRateValue first; equal values, such as two unset 0.0 rates, compare as 0.
     */
    class BillRateLowComparator : Comparator<CandidateItem> {
        override fun compare(item1: CandidateItem, item2: CandidateItem): Int {
            return java.lang.Double.compare(item1.billRateValue, item2.billRateValue)
        }
    }

    companion object {
        /**
         * Android reads this static CREATOR to rebuild items. It always returns a plain
         * CandidateItem, even for a subclass that was parceled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CandidateItem> = object : Parcelable.Creator<CandidateItem> {
            override fun createFromParcel(source: Parcel): CandidateItem {
                return CandidateItem(source)
            }

            override fun newArray(size: Int): Array<CandidateItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
