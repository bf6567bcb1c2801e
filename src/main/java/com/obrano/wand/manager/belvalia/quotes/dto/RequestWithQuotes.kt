/*
 * Gson-mapped summary of a request together with its submitted quotes. Several values arrive
 * twice: as a display string with currency (avgBillRate, estCost, highBillRate, lowBillRate) and
 * as a numeric twin under the matching _amount key. Dates arrive as String fields, while their
 * Date counterparts and quoteCount are @Transient, so Gson leaves them unset and the caller must
 * fill them. Quote holds the per-supplier data and four comparators, each of which reads its sort
 * key with !!.
 */
package com.obrano.wand.manager.belvalia.quotes.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

class RequestWithQuotes {
    @SerializedName("avgBillRate")
    private var stringAvgBillRateWithCurrency: String? = null

    @SerializedName("estCost")
    @JvmField var stringEstimatedCostWithCurrency: String? = null

    @SerializedName("estCost_amount")
    var stringEstimatedCost: String? = null
        private set

    @SerializedName("items")
    @JvmField var quotes: List<Quote?>? = null

    @SerializedName("quoteDueDate")
    var stringQuoteDueDate: String? = null
        private set

    @SerializedName("RFIDueDate")
    var stringRFIDueDate: String? = null
        private set

    /**
     * This is a primitive Double, so a missing avgBillRate_amount key leaves 0.0 rather than null,
     * unlike the BigDecimal highBillRate and lowBillRate.
     */
    @SerializedName("avgBillRate_amount")
    private var avgBillRate = 0.0

    @SerializedName("highBillRate")
    private var stringHighBillRateWithCurrency: String? = null

    @SerializedName("highBillRate_amount")
    private var highBillRate: BigDecimal? = null

    @SerializedName("lowBillRate")
    private var stringLowBillRateWithCurrency: String? = null

    @SerializedName("lowBillRate_amount")
    private var lowBillRate: BigDecimal? = null

    @SerializedName("reqId")
    @JvmField var requestId: Long = 0

    @SerializedName("reqStatus")
    @JvmField var requestStatus: String? = null

    /**
     * This Int status keeps 0 when its key is absent. The string reqStatus is bound separately.
     */
    @SerializedName("status")
    var status = 0
        private set

    @SerializedName("newCount")
    private var newCount = 0

    @SerializedName("project_title")
    @JvmField var projectName: String? = null

    @Transient
    var quoteCount = 0

    var totalAmount: BigDecimal? = null

    @Transient
    @JvmField var dueDate: Date? = null

    @Transient
    var rfiDueDate: Date? = null

    class Quote {
        /**
         * status and marketRate are private with no accessor, so in this class only toString
         * exposes them.
         */
        @SerializedName("quoteStatus")
        private var status: String? = null

        @SerializedName("quoteId")
        @JvmField var id: Long = 0

        @SerializedName("supplierName")
        @JvmField var supplierName: String? = null

        @SerializedName("supplierRating")
        @JvmField var rating = 0f

        @Transient
        @JvmField var isNew = false

        @SerializedName("marketRate")
        private var marketRate = 0f

        @SerializedName("currency")
        @JvmField var currency: String? = null

        @SerializedName("sow")
        @JvmField var isSow = false

        @SerializedName("comments")
        @JvmField var comments: String? = null

        @SerializedName("submittedDate")
        var stringSubmittedDate: String? = null
            private set

        @Transient
        @JvmField var dateSubmittedDate: Date? = null

        @SerializedName("supplier_score")
        @JvmField var supplierScore: String? = null

        @SerializedName("supplier_logo")
        private var supplierLogoUrl: String? = null

        @Transient
        @JvmField var selected = false

        /**
         * Transient back-reference to the owning request. Gson never sets it, so it stays null
         * until it is assigned after parsing.
         */
        @Transient
        @JvmField var request: RequestWithQuotes? = null

        @SerializedName("supplierId")
        @JvmField var supplierId: Long = 0

        @Transient
        @JvmField var attachments: List<QuoteDetails.Attachment>? = null

        @SerializedName("overUnder")
        @JvmField var overUnder: String? = null

        @SerializedName("quoteAmt_amount")
        @JvmField var quoteAmount: BigDecimal? = null

        @SerializedName("currencyId")
        @JvmField var currencyId: Long = 0

        @SerializedName("estimatedLength")
        @JvmField var estimatedLength: String? = null

        /**
         * Builds a one-line summary of twelve fields, including the private status and marketRate.
         * request and attachments are left out, so printing a quote does not walk back into its
         * parent request.
         */
        override fun toString(): String {
            return ("Quote [id=" + id
                    + ", supplierName=" + supplierName
                    + ", rating=" + rating
                    + ", status=" + status
                    + ", isNew=" + isNew
                    + ", marketRate=" + marketRate
                    + ", currency=" + currency
                    + ", isSow=" + isSow
                    + ", comments=" + comments
                    + ", stringSubmittedDate=" + stringSubmittedDate
                    + ", dateSubmittedDate=" + dateSubmittedDate
                    + ", quoteAmount=" + quoteAmount
                    + "]")
        }

        class QuoteAmountAscendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                // BigDecimal.compareTo ignores scale, so 5.0 and 5.00 compare equal. Both
                // quoteAmount values must be non-null.
                return lhs.quoteAmount!!.compareTo(rhs.quoteAmount)
            }
        }

        class QuoteAmountDescendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return rhs.quoteAmount!!.toDouble().compareTo(lhs.quoteAmount!!.toDouble())
            }
        }

        class SubmittedDateAscedingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                // dateSubmittedDate is transient and Gson never fills it, so it must be assigned
                // on every quote before sorting, or !! throws.
                return lhs.dateSubmittedDate!!.compareTo(rhs.dateSubmittedDate)
            }
        }

        class RatingDescendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                // Swapped operands put the highest rating first, so 4.5 comes before 3.0.
                return rhs.rating.compareTo(lhs.rating)
            }
        }
    }

    interface Status {
        companion object
    }
}
