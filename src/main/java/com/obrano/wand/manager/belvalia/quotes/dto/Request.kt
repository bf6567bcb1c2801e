/*
 * Gson-mapped data holders for a request and its quotes, with each field bound to a JSON key
 * through @SerializedName. Gson skips @Transient fields, so the Date and BigDecimal copies and the
 * UI flags (selected, highlighted, position) keep their defaults until the caller sets them. The
 * nested comparators sort quotes or requests; each reads its sort key with !!, so that key must be
 * set on every element first.
 */
package com.obrano.wand.manager.belvalia.quotes.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

class Request {
    @SerializedName("project_title")
    @JvmField var projectTitle: String? = null

    /**
     * The private setter only limits Kotlin callers. Gson still writes the field by reflection
     * from end_dt, as it does for the other private-set properties.
     */
    @SerializedName("end_dt")
    var stringEndDate: String? = null
        private set

    @SerializedName("est_cost")
    @JvmField var stringEstimatedCost: String? = null

    @SerializedName("quoteNos")
    private var noOfQuotes = 0

    @SerializedName("reqId")
    @JvmField var requestId: Long = 0

    /**
     * Both the list and its elements are nullable, so a JSON null inside q_list yields a null
     * entry.
     */
    @SerializedName("q_list")
    @JvmField var quotes: List<Quote?>? = null

    @Transient
    @JvmField var requestWithQuotes: RequestWithQuotes? = null

    @Transient
    var position = 0

    @SerializedName("start_dt")
    var stringStartDate: String? = null
        private set

    @Transient
    @JvmField var startDate: Date? = null

    @Transient
    @JvmField var endDate: Date? = null

    @Transient
    var estimatedAmount: BigDecimal? = null

    class SupplierDetails {
        @SerializedName("supplier_id")
        private var id: Long = 0

        @SerializedName("supplier_name")
        @JvmField var name: String? = null
    }

    class Quote {
        @SerializedName("q_id")
        @JvmField var id: Long = 0

        @SerializedName("supplierRating")
        @JvmField var rating = 0f

        @SerializedName("q_end_date")
        var stringEndDate: String? = null
            private set

        @SerializedName("q_start_dt")
        var stringStartDate: String? = null
            private set

        @SerializedName("q_submitted_dt")
        var stringSubmittedDate: String? = null
            private set

        @SerializedName("est_cost")
        var stringEstimatedCost: String? = null
            private set

        /**
         * Numeric twin of stringQuoteAmount, read from quote_amt_withoutSymbol. The amount
         * comparators sort on this value, not on the display string.
         */
        @SerializedName("quote_amt_withoutSymbol")
        var quoteAmount: BigDecimal? = null
            private set

        @SerializedName("quote_amt")
        @JvmField var stringQuoteAmount: String? = null

        @SerializedName("sow")
        @JvmField var isSow = false

        @Transient
        @JvmField var selected = false

        @Transient
        @JvmField var highlighted = false

        @Transient
        @JvmField var attachments: List<QuoteDetails.Attachment>? = null

        @Transient
        @JvmField var submittedDate: Date? = null

        @Transient
        var startDate: Date? = null

        @Transient
        var endDate: Date? = null

        @SerializedName("supplier_details")
        @JvmField var supplierDetails: List<SupplierDetails>? = null

        @JvmField var request: Request? = null

        @Transient
        var parsedAmount: BigDecimal? = null

        class QuoteAmountAscendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return lhs.quoteAmount!!.compareTo(
                        rhs.quoteAmount)
            }
        }

        /**
         * The operands are swapped to reverse the order and are compared as Double values, so
         * amounts 5 and 12 put 12 first.
         */
        class QuoteAmountDescendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return rhs.quoteAmount!!.toDouble().compareTo(lhs.quoteAmount!!.toDouble())
            }
        }

        class SubmittedDateAscedingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return lhs.submittedDate!!.compareTo(rhs.submittedDate)
            }
        }

        class RatingDescendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return rhs.rating.compareTo(lhs.rating)
            }
        }

        /**
         * Compares only the first supplier's name and ignores case, so acme sorts before Beta. An
         * empty supplierDetails list throws IndexOutOfBoundsException.
         */
        class SupplierNameAscendingComparator : Comparator<Quote> {
            override fun compare(lhs: Quote, rhs: Quote): Int {
                return lhs.supplierDetails!![0].name!!.compareTo(
                        rhs.supplierDetails!![0].name!!,
                        true)
            }
        }
    }

    /**
     * Orders by numeric requestId, so 7 comes before 12.
     */
    class RequestIdAscendingComparator : Comparator<Request> {
        override fun compare(lhs: Request, rhs: Request): Int {
            return lhs.requestId.compareTo(rhs.requestId)
        }
    }
}
