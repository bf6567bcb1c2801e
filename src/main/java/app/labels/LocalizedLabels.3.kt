package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

/**
 * Label lookups that read localized text from the label store and fall back to app resources,
 * plus helpers that build combined label arrays.
 */
object LocalizedLabels {

    /**
     * Gets "about" label.
     */
    @JvmStatic
    fun getAboutLabel(context: Context?): String = with(LabelStore) {
        // A blank store value counts as missing. With no store value and a null context, the
        // result is an empty string.
        labelMap["LBL_MOBILE_ABOUT"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.about).orEmpty()
    }

    /**
     * Gets "request" label
     */
    @JvmStatic
    fun getRequestLabel(context: Context?): String = with(LabelStore) {
        // Only the store value is lowercased; the resource string is returned unchanged.
        labelMap["LBL_REQUEST"]?.takeIf { it.isNotBlank() }?.toLowerCase(localeFor(context))
            ?: context?.resources?.getString(R.string.request).orEmpty()
    }

    private fun getAllLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_RPT_TYPE_ALL"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.action_item_tab_all).orEmpty()
    }

    /**
     * Unlike the public lookups, this one needs a non-null context, since it reads
     * context.resources directly.
     */
    private fun getAllCandidateLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_ALL_CANDIDATE"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_all_candidate).orEmpty()
    }

    private fun getBillRateHighLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_BILL_RATE_HIGH"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_high)
                .orEmpty()
    }

    private fun getBillRateLowLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_BILL_RATE_LOW"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_low).orEmpty()
    }

    private fun getBillRateLowHighLabel(context: Context): String = with(LabelStore) {
        // The store text is used only when both parts are non-blank; otherwise the whole label
        // comes from the resource. For example, "Bill Rate" with "Low-High" gives "Bill Rate
        // (Low-High)".
        labelMap["LBL_BILLING_BILL_RATE"]?.let {
            if (it.isNotBlank()) {
                val lowHighLabel = labelMap["LBL_MOBILE_LOW_HIGH"]
                if (!lowHighLabel.isNullOrBlank()) it.plus(" (").plus(
                        lowHighLabel
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_low_to_high)
        .toString()
    }

    private fun getBillRateHighLowLabel(context: Context): String = with(LabelStore) {
        // Same pairing as the low-high label, with the high-low suffix. If either part is blank,
        // the resource is used.
        labelMap["LBL_BILLING_BILL_RATE"]?.let {
            if (it.isNotBlank()) {
                val highLowLabel = labelMap["LBL_MOBILE_HIGH_LOW"]
                if (!highLowLabel.isNullOrBlank()) it.plus(" (").plus(
                        highLowLabel
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_high_to_low)
        .toString()
    }

    private fun getChangeOrderEngagementLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_CHANGE_ORDER_ENGAGEMENT"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.change_order_engagement).orEmpty()
    }

    @JvmStatic
    fun getRequestNumberLabel(context: Context): String = with(LabelStore) {
        // Uppercasing happens before the blank check, so "Req" becomes "REQ #". Only the store
        // value gets the suffix; the resource is returned as it is.
        labelMap["LBL_REQUISITION_SHORT"]?.toUpperCase(localeFor(context))
            ?.takeIf {
                it.isNotBlank()
            }?.let {
                "$it #"
            } ?: context.resources?.getString(R.string.request_number).orEmpty()
    }

    @JvmStatic
    fun getRequisitionNumberLabel(context: Context): String = with(LabelStore) {
        // Differs from the request number label only by the trailing space: "Req" becomes "REQ #
        // ".
        labelMap["LBL_REQUISITION_SHORT"]?.toUpperCase(localeFor(context))
            ?.takeIf {
                it.isNotBlank()
            }?.let {
                "$it # "
            } ?: context.resources?.getString(R.string.req_number).orEmpty()
    }

    /**
     * Labels for date submitted, supplier quote, request number, quote amount order and rating.
     */
    @JvmStatic
    fun getStatusLabels(context: Context): Array<String> = arrayOf(
            getDateSubmittedLabel(context),
            getSupplierQuote(context),
            getRequisitionNumberLabel(context),
            quoteAmountHighLow(context),
            quoteAmountLowHigh(context),
            getRatingHighLowLabel(context)
    )

    /**
     * Labels for date submitted, bill rate order, star rating, new candidate and interview scheduled.
     */
    @JvmStatic
    fun getBillingLabels(context: Context): Array<String> = arrayOf(
            getDateSubmittedLabel(context),
            getBillRateHighLowLabel(context),
            getBillRateLowHighLabel(context),
            starRating(context),
            newCandidate(context),
            interviewScheduled(context)
    )

    /**
     * Labels for date submitted and estimate order.
     */
    @JvmStatic
    fun getEstimateLabels(context: Context): Array<String> = arrayOf(
            getDateSubmittedLabel(context),
            getEstimateHighLowLabel(context),
            getEstimateLowHighLabel(context)
    )

    @JvmStatic
    fun getGenericErrorLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_ERROR"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.generic_error_message).orEmpty()
    }

    @JvmStatic
    fun getEstimateHighLowLabel(context: Context): String = with(LabelStore) {
        // The estimate text and the high-low suffix must both be non-blank, e.g. "Estimate
        // (High-Low)". Otherwise the resource is used.
        labelMap["LBL_REQUISITION_QUOTE_ESTIMATE"]?.let {
            if (it.isNotBlank()) {
                val highLow = labelMap["LBL_MOBILE_HIGH_LOW"]
                if (!highLow.isNullOrBlank()) it.plus(" (").plus(
                        highLow
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.estimate_high_low).toString()
    }

    @JvmStatic
    fun getEstimateLowHighLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_REQUISITION_QUOTE_ESTIMATE"]?.let {
            if (it.isNotBlank()) {
                val lowHigh = labelMap["LBL_MOBILE_LOW_HIGH"]
                if (!lowHigh.isNullOrBlank()) it.plus(" (").plus(
                        lowHigh
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.estimate_low_high).toString()
    }

    @JvmStatic
    fun getEstimateUpperLabel(context: Context?): String = with(LabelStore) {
        // The store value is uppercased with the context locale, but the resource fallback always
        // uses Locale.US.
        labelMap["LBL_REQUISITION_QUOTE_ESTIMATE"]?.toUpperCase(localeFor(context))
            ?.takeIf {
                it.isNotBlank()
            } ?: context?.resources?.getString(R.string.estimate)
                ?.toUpperCase(Locale.US).orEmpty()
    }

    @JvmStatic
    fun getRatingHighLowLabel(context: Context): String = with(LabelStore) {
        // The rating text and the high-low suffix must both be non-blank to build "Rating
        // (High-Low)". Otherwise the resource is used.
        labelMap["LBL_REQUISITION_RATING"]?.let {
            if (it.isNotBlank()) {
                val highLow = labelMap["LBL_MOBILE_HIGH_LOW"]
                if (!highLow.isNullOrBlank()) it.plus(" (").plus(
                        highLow
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.rating_high_low).toString()
    }

    /**
     * The return type is inferred as String because both branches of the elvis yield String.
     */
    @JvmStatic
    fun getSummaryTimeExpensesLabel(context: Context?) = with(LabelStore) {
        labelMap["LBL_BILLING_SUMMARY_TIME_EXPENSE"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.summary_of_time_expenses).orEmpty()
    }

    @JvmStatic
    fun getEstTotalCostLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_EST_TOTAL_COST"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.est_total_cost).orEmpty()
    }

    @JvmStatic
    fun getEstTotalCostUpperLabel(context: Context?): String = with(LabelStore) {
        // As with the estimate label, the store value uses the context locale, while the fallback
        // is uppercased with Locale.US.
        labelMap["LBL_MOBILE_EST_TOTAL_COST"]?.toUpperCase(localeFor(context))
            ?.takeIf {
                it.isNotBlank()
            } ?: context?.resources?.getString(R.string.est_total_cost)
                ?.toUpperCase(Locale.US).orEmpty()
    }

    /**
     * The context parameter cannot be null; the safe call only guards resources.
     */
    private fun getTollsLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_TOLLS"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.tolls_expense_category).orEmpty()
    }

    @JvmStatic
    fun getEstLengthLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_EST_LENGTH"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.est_length).orEmpty()
    }

    private fun getManagedServicesLabel(context: Context?): String = with(LabelStore) {
        // This key has no "LBL_" prefix, unlike the other lookups here.
        labelMap["REQ_TYPE_MANAGED_SERVICES"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.managed_services).orEmpty()
    }


    @JvmStatic
    fun getTotalAmountLabel2(context: Context?): String = with(LabelStore) {
        labelMap["LBL_BILLING_TOTAL_AMOUNT"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.total_amount_label).orEmpty()
    }

    @JvmStatic
    fun getTotalAmtExclTaxLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_TOTAL_AMT_EXCL_TAX"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.total_amt_excl_tax_label).orEmpty()
    }

    @JvmStatic
    fun getChangePasswordLabel(context: Context?): String = with(LabelStore) {
        // Lowercasing first and then capitalizing turns "CHANGE" into "Change".
        val changeString = labelMap["LBL_MOBILE_CHANGE"]?.toLowerCase(localeFor(context))
                ?.capitalize(localeFor(context))
        val passwordString = labelMap["LBL_PASSWORD"]

        // Both parts must be non-blank to form "Change Password"; otherwise the whole title comes
        // from the resource.
        return@with changeString?.takeIf {
            it.isNotBlank() && passwordString?.isBlank() == false
        }?.run {
            "$this $passwordString"
        } ?: context?.resources?.getString(R.string.change_password_title).orEmpty()
    }

    @JvmStatic
    fun getAndroidVersionLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_ANDROID_VERSION"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.android_version).orEmpty()

    }

    @JvmStatic
    fun getUsePasswordLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_USE_PASSWORD"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.use_password).orEmpty()
    }

    /**
     * Gets estimated cost label.
     */
    private fun getEstimatedCostLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_ESTIMATED_COST"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.estimated_cost).orEmpty()
    }

    @JvmStatic
    fun getSubmittedNoteLabel(context: Context?): String = with(LabelStore) {
        // Only the store value gets the " --- " prefix, e.g. " --- Submitted via mobile". The
        // resource fallback is returned without it.
        labelMap["LBL_MOBILE_SUBMIT_VIA_MOBILE"]?.takeIf {
            it.isNotBlank()
        }?.run {
            " --- $this"
        } ?: context?.resources?.getString(R.string.label_note_submitted_msg).orEmpty()
    }

    @JvmStatic
    fun getAcceptQuoteLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_REQUISITION_HIRE"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.accept_quote).orEmpty()
    }

    /**
     * Entries appear in this order. Reordering changes which label sits at each index of the
     * returned array.
     */
    @JvmStatic
    fun getListLabels(context: Context): Array<String> = arrayOf(
            timeType(context),
            getExpensesUpper(context),
            getTelvaRo2(context),
            getTelvaRoExpenseLabel2(context),
            getFinancialRequests(context),
            projectRequests(context),
            getHeadcountRequests(context),
            getChangeOrderEngagementLabel(context),
            getBillingEngagement(context),
            getRequisitionThreshold(context),
            getInterviewFeedbackLabel(context),
            getCandidateHireApproval(context)
    )

    /**
     * Array order is fixed by this list. Moving an entry shifts the index of every entry after it.
     */
    @JvmStatic
    fun getDetailLabels2(context: Context): Array<String> = arrayOf(
        getDaysLeftLabel(context),
        getRequestType(context),
        getPositionName(context),
        getEngagementNumberSearch(context),
        getFundsLeft(context)
    )

    /**
     * Mixes private filter labels with public ones. The order here decides each label's index.
     */
    @JvmStatic
    fun getSortLabels(context: Context) = arrayOf(
        getAllCandidateLabel(context),
        newCandidate(context),
        interviewScheduled(context),
        getRequisitionNumberLabel(context),
        getBillRateLowLabel(context),
        getBillRateHighLabel(context)
    )

    /**
     * Three header labels, in the order they are listed.
     */
    @JvmStatic
    fun getHeaderLabels2(context: Context): Array<String> = arrayOf(
        getRequestsTab(context),
        getEngagementsTab(context),
        getWorkersTab(context))

    /**
     * Gets the request information label with each word on its own line.
     */
    @JvmStatic
    fun getRequestInformationLabel(context: Context?): String = with(LabelStore) {
        val requestInfo = labelMap["LBL_REQUEST_INFORMATION"]?.toUpperCase(localeFor(context))
        // The blank check runs on the raw store value, not on the replaced text. A missing key
        // would otherwise reach here as the string "null". Each space becomes " \n ", so "REQUEST
        // INFORMATION" becomes "REQUEST \n INFORMATION", one word per line.
        requestInfo.toString().replace(" ", " \n ").takeIf {
            !requestInfo.isNullOrBlank()
        } ?: context?.resources?.getString(R.string.mgr_candidate_req_info_two_line_txt)
                ?.toUpperCase(localeFor(context)).orEmpty()
    }

    @JvmStatic
    fun getNoQuotesToReviewLabel(context: Context): String = with(LabelStore) {
        val label = labelMap["LBL_MOBILE_NO_QUOTES_TO_REVIEW"]
        // Store text may hold the two characters backslash and n. These turn into a real line
        // break. A null label becomes the string "null" here, but the check below discards it and
        // falls back to the resource.
        label.toString().replace("\\n", "\n").takeIf {
            !label.isNullOrBlank()
        } ?: context.resources?.getString(R.string.you_have_no_quotes_to_review_).orEmpty()
    }

    @JvmStatic
    fun getNoChangesToReviewLabel(context: Context?): String = with(LabelStore) {
        val label = labelMap["LBL_MOBILE_NO_CHANGES_TO_REVIEW"]
        // Same escaped-newline handling as the no-quotes label: a two-character "\n" becomes a
        // real line break, and a null or blank store value falls back to the resource.
        label.toString().replace("\\n", "\n").takeIf { !label.isNullOrBlank() }
            ?: context?.resources?.getString(R.string.no_changes_to_approve_text).orEmpty()
    }

    @JvmStatic
    fun getChangeOrderApprovalLabel(context: Context?): String = with(LabelStore) {
        labelMap["LBL_MOBILE_ORDER_APPROVAL_CHANGE"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.change_order_approval_title).orEmpty()
    }

    /**
     * The order of the three entries decides each label's index.
     */
    @JvmStatic
    fun getRequisitionInfoLabels(context: Context) = arrayOf(
            getSelectAllRequests(context),
            getDateRequested(context),
            getEstimatedCostLabel(context)
    )

    private fun getSortByDateRequestedLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_MOBILE_SORT_BY_DATE_REQUESTED"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.sort_by_date_requested).orEmpty()
    }

    private fun getDaysOpenLabel(context: Context): String = with(LabelStore) {
        labelMap["LBL_DAYS_OPEN"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_posting_filter_days_open).orEmpty()
    }
}
