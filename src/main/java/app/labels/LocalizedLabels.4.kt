package app.labels

import android.content.Context
import com.obrano.wand.R

// This file shows part of the object LocalizedLabels: getters that look up localized label text
// by key and fall back to resource strings. The listed member is declared in another part:
//   private fun getSortByDateRequestedLabel(context: Context): String
object LocalizedLabels {
    /**
     * Most getters follow one rule: a stored label wins only when it is present and not blank, so
     * a whitespace-only entry falls through to the bundled resource string. A null context then
     * yields "" rather than throwing, so the result is never null.
     */
    @JvmStatic
    fun getAllItems(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_ALL_ITEMS"] as String?
        val text: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_all_items) }
        else storedCandidate
        return text ?: ""
    }

    /**
     * Entries are in a fixed order: select all, sort by estimated cost, sort by date requested.
     * Each position follows from this order, so inserting or reordering shifts every later index.
     * A non-null context is required because the private helpers take Context.
     */
    @JvmStatic
    fun getChangeActionLabels(context: Context): Array<String> {
        return arrayOf(
            getSelectAllChanges(context),
            LocalizedLabels.getSortByEstimatedCost(context),
            LocalizedLabels.getSortByDateRequestedLabel(context)
        )
    }

    @JvmStatic
    fun getChangeType(context: Context?): String {
        // The stored label is lowercased and then its first letter is capitalized, both in the
        // store's locale. For example, "CHANGE" becomes "Change", and with LBL_TYPE "Type" the
        // result is "Change Type".
        val changeTypeLabel = (LabelStore.instance.labels["LBL_MOBILE_CHANGE"] as String?)
            ?.lowercase(LabelStore.instance.locale(context))?.capitalize(LabelStore.instance.locale(context))
        // Both parts must be non-blank. If either is missing, the literal "Change Type" is
        // returned with no resource lookup, so the context is only used for the locale here.
        val typeLabel = LabelStore.instance.labels["LBL_TYPE"] as String?
        return if (changeTypeLabel != null && !changeTypeLabel.isBlank() && typeLabel != null && !typeLabel.isBlank()) {
            "$changeTypeLabel $typeLabel"
        } else {
            "Change Type"
        }
    }

    @JvmStatic
    fun getChanges(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_CHANGES"] as String?
        val changes: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            // A null or blank stored label uses the resource text; a null context leaves nothing
            // and the getter returns "".
            context?.resources?.getString(R.string.changes_text) }
        else storedCandidate
        return changes ?: ""
    }

    @JvmStatic
    fun getChangesUpper(context: Context?): String {
        // The stored label is uppercased before the blank check. The result is the same as
        // checking first, since uppercasing never turns blank text into non-blank text. The
        // resource fallback is returned as is, not uppercased.
        val storedUppercase = LabelStore.instance.labels["LBL_MOBILE_CHANGES"]?.toUpperCase(LabelStore.instance.locale(context))
        val changesUppercase: String? = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_changes) }
        else storedUppercase
        return changesUppercase ?: ""
    }

    @JvmStatic
    fun getChangesWithColon(context: Context?): String {
        // A space goes before the colon, so "Changes" becomes "Changes :". A blank stored label
        // maps to null so that the resource fallback applies.
        val storedWithColon = LabelStore.instance.labels["LBL_MOBILE_CHANGES"]?.let { changes ->
            if (changes.isBlank()) null else "$changes :"
        }
        return storedWithColon
            ?: (context?.resources?.getString(R.string.label_changes_colon) ?: "")
    }

    @JvmStatic
    fun getDateRequested(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_DATE_REQUESTED"]
        // The stored label is used only when non-blank; otherwise the resource text is used, and a
        // null context gives "".
        val requested = if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.date_requested_label)
        }
        return requested ?: ""
    }

    @JvmStatic
    fun getDateRequestedUpper(context: Context?): String {
        // As in getChangesUpper, only the stored label is uppercased in the store's locale; the
        // resource fallback keeps its own casing.
        val storedUppercase =
            LabelStore.instance.labels["LBL_DATE_REQUESTED"]?.uppercase(LabelStore.instance.locale(context))
        val dateRequestedUpper = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.date_requested_in_caps)
        } else {
            storedUppercase
        }
        return dateRequestedUpper ?: ""
    }

    @JvmStatic
    fun getExistingBillRate(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_EXISTING_BILL_RATE"] as String?
        val rate: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.existing_bill_rate) }
        else storedCandidate
        return rate ?: ""
    }

    @JvmStatic
    fun getFeedback(context: Context?): String {
        // The stored label wins when non-blank; a null context with no usable label gives "".
        val storedCandidate = LabelStore.instance.labels["LBL_INTERVIEW_FEEDBACK"] as String?
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.action_item_tab_feedback) ?: ""
        }
    }

    @JvmStatic
    fun getInterviewCanceled2(context: Context?): String {
        // The stored label wins when non-blank; a null context with no usable label gives "".
        val storedCandidate =
            LabelStore.instance.labels["LBL_MOBILE_INTERVIEW_CANCELED"] as String?
        val text: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.interview_cancelled) }
        else storedCandidate
        return text ?: ""
    }

    @JvmStatic
    fun getPrivacy(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_PRIVACY"] as String?
        val privacy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.privacy) }
        else storedCandidate
        return privacy ?: ""
    }

    @JvmStatic
    fun getPrivacyPolicy(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_PRIVACY_POLICY"] as String?
        val policy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.privacy_policy) }
        else storedCandidate
        return policy ?: ""
    }

    @JvmStatic
    fun getProgramOffice(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_PROGRAM_OFFICE_NOTIFICATIONS"] as String?
        val pmo: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.pmo) }
        else storedCandidate
        return pmo ?: ""
    }

    @JvmStatic
    fun getProgramOfficeNotificationHeader(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_MOBILE_PROGRAM_OFFICE_NOTIFICATION"] as String?
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.pmo_notifiacation_detail_page_header) ?: ""
        }
    }

    @JvmStatic
    fun getTelvaRo(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_PROJECT_BILLING"] as String?
        val telvaRo: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_proj_billing) }
        else storedCandidate
        return telvaRo ?: ""
    }

    @JvmStatic
    fun getReason2(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_REASON"] as String?
        val reason: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.reason) }
        else storedCandidate
        return reason ?: ""
    }

    @JvmStatic
    fun getReasonDetail(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_APPROVAL_REASON_DETAIL"] as String?
        val reasonDetail: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.reason_detail) }
        else storedCandidate
        return reasonDetail ?: ""
    }

    //private function
    private fun getReasonConversion(context: Context): String {
        // The private helpers take a non-null Context and return the stored label early when it is
        // present and not blank; otherwise they fall back to the resource, or "" if that lookup
        // gives null.
        val conversion = LabelStore.instance.labels["LBL_REQ_REASON_CONVERSION"]
        if (conversion != null && !conversion.isBlank()) return conversion
        return context.resources?.getString(R.string.reason_conversion) ?: ""
    }

    //private function
    private fun getReasonPeakPeriod(context: Context): String {
        val peakPeriod = LabelStore.instance.labels["LBL_REQ_REASON_PEAK_PERIOD"]
        if (peakPeriod != null && !peakPeriod.isBlank()) return peakPeriod
        return context.resources?.getString(R.string.reason_peak_period) ?: ""
    }

    //private function
    private fun getReasonReplacement(context: Context): String {
        val replacement = LabelStore.instance.labels["LBL_REQ_REASON_REPLACEMENT"]
        if (replacement != null && !replacement.isBlank()) return replacement
        return context.resources?.getString(R.string.reason_replacement) ?: ""
    }

    @JvmStatic
    fun getRequestUpper(context: Context?): String {
        // Only the stored label is uppercased; the resource fallback keeps its own casing.
        val storedCandidate = LabelStore.instance.labels["LBL_REQUEST"]?.uppercase(LabelStore.instance.locale(context))
        val requestUppercase = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_request)
        } else {
            storedCandidate
        }
        return requestUppercase ?: ""
    }

    //private function
    private fun getRequestStatus(context: Context): String {
        val status = LabelStore.instance.labels["LBL_REQUEST_STATUS"]
        if (status != null && !status.isBlank()) return status
        return context.resources?.getString(R.string.mgr_posting_filter_request_status) ?: ""
    }

    //private function
    private fun getRequestType(context: Context): String {
        val type = LabelStore.instance.labels["LBL_REQUEST_TYPE"]
        if (type != null && !type.isBlank()) return type
        return context.resources?.getString(R.string.mgr_posting_filter_request_type) ?: ""
    }

    @JvmStatic
    fun getSupplierQuote(context: Context?): String {
        val label1 = LabelStore.instance.labels["LBL_SUPPLIER"]
        val label2 = LabelStore.instance.labels["LBL_QUOTE"]
        // The two labels are joined only when both are non-blank, so "Supplier" and "Quote" give
        // "Supplier/Quote". If either is missing, the single combined resource string is used
        // instead of a partial join.
        return if (label1 != null && !label1.isBlank() && label2 != null && !label2.isBlank()
        ) {
            "$label1/$label2"
        } else {
            context?.resources?.getString(R.string.supplier_quote).toString()
        }
    }

    @JvmStatic
    fun getRequestedBy(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_REQUISITION_REQUESTED_BY"] as String?
        val requestedBy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.requested_by) }
        else storedCandidate
        return requestedBy ?: ""
    }

    @JvmStatic
    fun getRequestedByLabel(context: Context?): String {
        val storedRequestedBy = LabelStore.instance.labels["LBL_REQUISITION_REQUESTED_BY"]
        // A trailing space is appended only to the stored label, so "Requested By" becomes
        // "Requested By ". The resource fallback gets no added space.
        val requestedByLabel = if (storedRequestedBy != null && !storedRequestedBy.isBlank()) {
            "$storedRequestedBy "
        } else {
            context?.resources?.getString(R.string.requested_by_label)
        }
        return requestedByLabel ?: ""
    }

    @JvmStatic
    fun getRequestInterview(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_REQUEST_INTERVIEW"] as String?
        val interview: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.request_interview) }
        else storedCandidate
        return interview ?: ""
    }

    @JvmStatic
    fun getRequestInterviewTwoLine(context: Context?): String {
        val storedUppercase =
            LabelStore.instance.labels["LBL_REQUEST_INTERVIEW"]?.uppercase(LabelStore.instance.locale(context))
        // The stored label is split onto separate lines at each space; the resource text is used as is
        val storedTwoLine = storedUppercase.toString().replace(" ", " \n ")
        // storedTwoLine is built even when storedUppercase is null, but it is only returned from
        // the non-blank branch. For example, "Request Interview" becomes "REQUEST \n INTERVIEW",
        // with a space kept on both sides of each break.
        val twoLineText =
            if (storedUppercase == null || storedUppercase.isBlank()) {
                // The resource fallback is uppercased in the store's locale but not split at
                // spaces, so both branches return uppercase text.
                context?.resources?.getString(R.string.mgr_candidate_req_interview_two_line_txt)
                    ?.uppercase(LabelStore.instance.locale(context))
            } else {
                storedTwoLine
            }
        return twoLineText ?: ""
    }

    //private function
    private fun getRequests(context: Context?): String {
        // This private getter accepts a null context, unlike the other private helpers, and then
        // returns "" when no stored label applies.
        val storedCandidate = LabelStore.instance.labels["LBL_REQUESTS"] as String?
        if (storedCandidate != null && !storedCandidate.isBlank()) {
            return storedCandidate
        } else {
            return context?.resources?.getString(R.string.action_item_tab_requests) ?: ""
        }
    }

    @JvmStatic
    fun getRevision(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_APPR_TYPE_REQ_EXTENSION"] as String?
        val revision: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_revision) }
        else storedCandidate
        return revision ?: ""
    }

    @JvmStatic
    fun getSupplierName(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_SUPPLIER_NAME"] as String?
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.supplier_name) ?: ""
        }
    }
    
    @JvmStatic
    fun getSupplierNotOnboarded(context: Context?): String {
        val stored = LabelStore.instance.labels["LBL_SUPPLIER_NOT_FULLY_ONBOARDED"] as String?
        val text: String? = if (stored == null || stored.isBlank()) {
            context?.resources?.getString(R.string.supplier_fully_not_onboarded_hiring_and_quote_acceptance_are_currently_unavailable) }
        else stored
        return text ?: ""
    }

    @JvmStatic
    fun getSupplierTitle(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels["LBL_SUPPLIER_TITLE"] as String?
        val title: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.supplier_title) }
        else storedCandidate
        return title ?: ""
    }

    //private function
    private fun getEditProfile(context: Context): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_EDIT_PROFILE"] as String?
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context.resources?.getString(R.string.edit_profile) ?: ""
        }
    }

    //private function
    private fun getSelectAllProjectBillings(context: Context): String {
        val selectAll = LabelStore.instance.labels["LBL_MOBILE_SELECT_ALL_PROJECT_BILLING"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_project_billings) ?: ""
    }

    //private function
    private fun getSelectAllChanges(context: Context): String {
        val selectAll = LabelStore.instance.labels["LBL_MOBILE_SELECT_ALL_CHANGES"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_changes) ?: ""
    }

    //private function
    private fun getSelectAllExpenses(context: Context): String {
        val selectAll = LabelStore.instance.labels["LBL_MOBILE_SELECT_ALL_EXPENSES"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_expenses) ?: ""
    }

    //private function
    private fun getSelectAllRequests(context: Context): String {
        val selectAll = LabelStore.instance.labels["LBL_MOBILE_SELECT_ALL_REQUESTS"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_requests) ?: ""
    }

    //private function
    private fun getSortByEstimatedCost(context: Context): String {
        val estimatedCost = LabelStore.instance.labels["LBL_MOBILE_SORT_BY_ESTIMATED_COST"]
        if (estimatedCost != null && !estimatedCost.isBlank()) return estimatedCost
        return context.resources?.getString(R.string.sort_by_estimated_cost) ?: ""
    }

    @JvmStatic
    fun getSupplierSignatory(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_SUPPLIER_SIGNATORY"] as String?
        val signatory: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.supplier_signatory) }
        else storedCandidate
        return signatory ?: ""
    }

    @JvmStatic
    fun getTimecardsToApprove2(context: Context?): String {
        // The stored label is returned unchanged, with no formatting applied here; the resource
        // fallback is returned the same way.
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_APPROVE_TIMECARD_COUNT"] as String?
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.you_have_timecards_to_approve) ?: ""
        }
    }

    @JvmStatic
    fun getVatOrSvcTax(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_VAT_OR_SVC_TAX"] as String?
        val taxLabel: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.vat_or_svc_tax_amt_label) }
        else storedCandidate
        return taxLabel ?: ""
    }

    @JvmStatic
    fun getViewButton(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_MOBILE_WORKER_HOME_VIEW"] as String?
        val viewButton: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.view_button) }
        else storedCandidate
        return viewButton ?: ""
    }

    @JvmStatic
    fun getBillingApprovalTitle(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels["LBL_PREFS_BILLING_APPROVAL"] as String?
        val title: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.billing_approval_title) }
        else storedCandidate
        return title ?: ""
    }

    @JvmStatic
    fun getBillingExpensesUpper(context: Context?): String {
        // Only the stored label is uppercased; the resource fallback keeps its own casing.
        val storedUppercase = LabelStore.instance.labels["LBL_BILLING_EXPENSES"]?.uppercase(LabelStore.instance.locale(context))
        val expensesUppercase = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_expenses)
        } else {
            storedUppercase
        }
        return expensesUppercase ?: ""
    }
}
