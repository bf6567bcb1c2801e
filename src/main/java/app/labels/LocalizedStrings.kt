/*
 * Resolves user-facing text for statuses, expense categories, rate suffixes, hints and error
 * messages by looking a key up in the map returned by LabelStore.instance.labels(). When that
 * entry is absent or blank, it reads a bundled Android string resource instead. Every getter
 * fetches the label map again on each call, and the object keeps no state of its own. The usual
 * chain ends in an empty string when neither source has text. Some getters reshape the text first:
 * they change its case with a locale, prefix a slash or a space, join two labels, or fill a {0}
 * placeholder. Members marked @JvmStatic can be called statically from Java; the rest are reached
 * there through the instance field or INSTANCE.
 */
package app.labels

import android.content.Context
import com.obrano.wand.R
import app.resources.StringResourceIds
import app.util.DeviceUtils
import java.text.MessageFormat

/**
 * Provides easy access to the [LabelStore] while handling things like null checks and
 * the application [Context] for a fall back to the string resources when a label is missing or blank.
 */
object LocalizedStrings {
    /** The object itself, for callers that name it as a shared instance. */
    @JvmField
    val instance: LocalizedStrings = this

    /**
     * Returns the localized "SAVED" [String].
     */
    fun getSavedStatusLabel(context: Context): String {
        // The label map is read fresh here rather than cached in this object, so a newer map held
        // by LabelStore takes effect on the next call with no reset needed.
        val labels = LabelStore.instance.labels()

        // Resolution order is the label if present and not blank, then the status_saved resource
        // when resources exist, then an empty string. A label of only spaces, such as "  ", counts
        // as missing and yields the resource text.
        return (labels["LBL_BILLING_STATUS_SAVED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.status_saved) else null)
                ?: ""
    }

    /**
     * Returns the localized "SUBMITTED" [String].
     */
    fun getSubmittedStatusLabel(context: Context): String {
        // getStatusLabel sends SUBMITTED here in any letter case. This label key has no
        // BILLING_STATUS prefix, unlike the saved and processed keys beside it.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_SUBMITTED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.submitted) else null)
                ?: ""
    }

    /**
     * Returns the localized "PROCESSED" [String].
     */
    fun getProcessedStatusLabel(context: Context): String {
        // getStatusLabel maps the literal PROCESSED here. A missing or blank label never throws;
        // only getString can fail, with Resources.NotFoundException, if the resource id is not
        // found.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_STATUS_PROCESSED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.status_processed) else null)
                ?: ""
    }

    /**
     * Returns the localized "PENDING MANAGER APPROVAL" [String].
     */
    fun getPendingManagerApprovalLabel(context: Context): String {
        // The status literal PENDING MANAGER APPROVAL maps to a key ending in
        // REASON_PENDING_MANAGER_APPROVAL, so the store's reason entry supplies the status display
        // text.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_STATUS_REASON_PENDING_MANAGER_APPROVAL"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.status_pending_manager_approval) else null)
                ?: ""
    }

    /**
     * Returns the localized "PENDING INVOICE" [String].
     */
    fun getPendingInvoiceLabel(context: Context): String {
        // getStatusLabel routes PENDING INVOICE here, while the key ends in PENDING_INVOICING and
        // the fallback resource is status_pending_invoicing. The literal and the key differ in
        // wording, and both must stay in step with their sources.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_STATUS_REASON_PENDING_INVOICING"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.status_pending_invoicing) else null)
                ?: ""
    }

    /**
     * Returns the localized "REJECTED" [String].
     */
    fun getRejectedStatusLabel(context: Context): String {
        // Used by getStatusLabel for REJECTED. The rejected expense and timecard titles further
        // down read their own keys, not this one.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_REJECTED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.status_rejected) else null)
                ?: ""
    }

    /**
     * Returns the localized "RE-SUBMITTED" [String].
     */
    fun getResubmittedLabel(context: Context): String {
        // Only RE-SUBMITTED with the hyphen reaches this getter through getStatusLabel;
        // RESUBMITTED without it falls through and is returned unchanged.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_MOBILE_RESUBMITTED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.resubmitted) else null)
                ?: ""
    }

    /**
     * Returns the localized "DRAFT" [String].
     */
    fun getDraftLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // The label is upper-cased with LabelStore's locale for this context before the blank
        // check, so a label "draft" returns "DRAFT". The draft_all_caps resource fallback is
        // returned as stored, with no case change applied here.
        return (labels["LBL_DRAFT"]?.uppercase(LabelStore.instance.locale(context))?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.draft_all_caps) else null)
                ?: ""
    }

    /**
     * Returns the localized rejected expense title [String].
     */
    fun getRejectedExpenseTitle(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Title text for a rejected expense, from LBL_MOBILE_EXPENSE_WAS_REJECTED or the
        // rejected_expense_title resource.
        return (labels["LBL_MOBILE_EXPENSE_WAS_REJECTED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.rejected_expense_title) else null)
                ?: ""
    }

    /**
     * Returns the localized rejected timecard title [String].
     */
    fun getRejectedTimecardTitle(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Same chain as the expense title, keyed on LBL_MOBILE_TIMECARD_REJECTED with
        // rejected_time_card as the fallback.
        return (labels["LBL_MOBILE_TIMECARD_REJECTED"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.rejected_time_card) else null)
                ?: ""
    }

    /**
     * Returns the localized "LBL_EXPENSE_CAT_TRAVEL_FARE" [String].
     */
    @JvmStatic
    fun getTravelFareCategory(context: Context?): String {
        // Context is nullable here, and the guard checks it before touching resources. A null
        // context with no usable label therefore returns an empty string instead of throwing.
        // getCategoryLabel maps "Travel Fare" here.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_TRAVEL_FARE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.travel_fare) else null)
                ?: ""
    }

    /**
     * Returns the localized "entertainment" specific category [String].
     */
    @JvmStatic
    fun getEntertainmentCategory(context: Context?): String {
        // getCategoryLabel routes Entertainment here in any casing; a null context with no label
        // gives "".
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_ENTERTAINMENT"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.entertainment) else null)
                ?: ""
    }

    /**
     * Returns the localized "auto" specific category [String].
     */
    @JvmStatic
    fun getAutoCategory(context: Context?): String {
        // Distinct from getAutoMileageCategory. getCategoryLabel compares whole strings, so "Auto
        // Mileage" never lands on this branch even though it starts with Auto.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_AUTO"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.auto) else null)
                ?: ""
    }

    /**
     * Returns the localized "auto mileage" specific category [String].
     */
    @JvmStatic
    fun getAutoMileageCategory(context: Context?): String {
        // Reached for "auto mileage" in any casing. The key and the resource both differ from the
        // plain auto category.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_AUTO_MILEAGE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.auto_mileage) else null)
                ?: ""
    }

    /**
     * Returns the localized "toll" specific category [String].
     */
    fun getTollsCategory(context: Context): String {
        // Unlike the nullable-context category getters, this one takes a non-null Context and
        // lacks @JvmStatic, so Java calls it through the instance. getCategoryLabel maps Tolls
        // here.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_MOBILE_TOLL"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.toll_expense_category) else null)
                ?: ""
    }

    /**
     * Returns the localized "parking" specific category [String].
     */
    fun getParkingCategory(context: Context): String {
        // Same shape as getTollsCategory. getCategoryLabel matches Parking case-insensitively and
        // passes its non-null context.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_MOBILE_PARKING"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.parking_expense_category) else null)
                ?: ""
    }

    /**
     * Returns the localized "misc" specific category [String].
     */
    @JvmStatic
    fun getMiscCategory(context: Context?): String {
        // The category literal that reaches here is Miscellaneous, while the label key says MISC
        // and the fallback resource is miscellaneous.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_MISC"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.miscellaneous) else null)
                ?: ""
    }

    /**
     * Returns the localized "meals" specific category [String].
     */
    @JvmStatic
    fun getMealsCategory(context: Context?): String {
        // The key LBL_MEALS has no EXPENSE_CAT prefix, unlike the travel, auto and communications
        // category keys.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_MEALS"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.meals) else null)
                ?: ""
    }

    /**
     * Returns the localized "lodging" specific category [String].
     */
    @JvmStatic
    fun getLodgingCategory(context: Context?): String {
        // The key LBL_LODGING likewise lacks the EXPENSE_CAT prefix; the fallback is the lodging
        // resource.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_LODGING"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.lodging) else null)
                ?: ""
    }

    /**
     * Returns the localized "communications" specific category [String].
     */
    @JvmStatic
    fun getCommunicationsCategory(context: Context?): String {
        // getCategoryLabel maps Communications here; a null context without a label yields "".
        val labels = LabelStore.instance.labels()

        return (labels["LBL_EXPENSE_CAT_COMMUNICATIONS"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.communications) else null)
                ?: ""
    }

    /**
     * Returns the localized "Budget" [String].
     */
    @JvmStatic
    fun getBudgetLabel(context: Context?): String {
        // Falls back to action_item_tab_revision, the same resource getApprovalTypeLabel uses.
        // Editing that resource changes both texts, though getApprovalTypeLabel also lower-cases
        // and trims its copy.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_FIELD_GRP_BUDGET"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.action_item_tab_revision) else null)
                ?: ""
    }

    /**
     * Returns the localized "Type" [String].
     */
    @JvmStatic
    fun getTypeLabel(context: Context?): String {
        // Nullable context, so a missing label plus a null context gives "" rather than an
        // exception.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_TYPE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.type_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Where" [String].
     */
    fun getWhereLabel(context: Context): String {
        // Label for the "where" field, from LBL_BILLING_WHERE or where_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_WHERE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.where_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Who" [String].
     */
    fun getWhoLabel(context: Context): String {
        // Label for the "who" field, from LBL_BILLING_WHO or who_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_WHO"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.who_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "First Destination" [String].
     */
    fun getDestinationLabel(context: Context): String {
        // First destination field, keyed on LBL_BILLING_DESTINATION; the second destination uses
        // the key with a trailing 2.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_DESTINATION"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.destination_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Second Destination" [String].
     */
    fun getSecondDestinationLabel(context: Context): String {
        // Falls back to _2nd_destination_txt_expense_detail when LBL_BILLING_DESTINATION2 is
        // missing or blank.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_DESTINATION2"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds._2nd_destination_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "See more" [String], prefixed with a space when it comes from the labels.
     */
    fun getSeeMoreLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        // The raw label is checked with isNullOrBlank, so null, "" and whitespace all take the
        // resource branch.
        val key = labels["LBL_MOBILE_SEE_MORE"]

        // A usable label is returned with a leading space; for example, "See more" gives " See
        // more". The more resource gets no space added, so spacing depends on which source
        // answered.
        return (if (key.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.more) else null)
        else
            " $key")
                ?: ""
    }

    /**
     * Returns the localized "What" [String].
     */
    fun getWhatLabel(context: Context): String {
        // Text for the "what" field, with what_txt_expense_detail as the fallback.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_WHAT"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.what_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Frequency" [String].
     */
    fun getFrequencyLabel(context: Context): String {
        // Text for the "frequency" field, from LBL_FREQUENCY or frequency_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_FREQUENCY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.frequency_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Approval Period" [String].
     */
    fun getApprovalPeriodLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_APPROVAL_PERIOD"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.period) else null)
                .toString()
    }

    /**
     * Returns the localized "Name" [String].
     */
    fun getNameLabel(context: Context): String {
        // Field name text, from LBL_NAME or name_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_NAME"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.name_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "From" [String].
     */
    fun getBillingFromLabel(context: Context): String {
        // "From" field text; the key carries the BILLING prefix.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_FROM"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.from_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Mileage" [String].
     */
    fun getMileageLabel(context: Context): String {
        // Mileage field text, from LBL_BILLING_MILEAGE or mileage_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_MILEAGE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.mileage_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Why" [String].
     */
    fun getWhyLabel(context: Context): String {
        // "Why" field text, from LBL_BILLING_WHY or why_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_WHY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.why_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "State" [String].
     */
    fun getBillingStateLabel(context: Context): String {
        // State field text, from LBL_BILLING_STATE or state_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_STATE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.state_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "City" [String].
     */
    fun getCityLabel(context: Context): String {
        // City field text, from LBL_BILLING_CITY or city_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_BILLING_CITY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.city_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "BILLING_DAYS" [String].
     */
    fun getBillingDaysLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        // The label is upper-cased with LabelStore's locale before any blank check, so the
        // returned label is always in upper case.
        val string = labels["LBL_BILLING_DAYS"]?.uppercase(LabelStore.instance.locale(context))

        // A usable label is wrapped with a leading placeholder; "days" becomes "{0}+ DAYS", and
        // the literal {0} is left unformatted for a later format call. The resource branch returns
        // the _plus_days text upper-cased with the same locale and adds no prefix. Null resources
        // give "".
        return if (string.isNullOrBlank())
            (if (context.resources != null)
                context.resources.getString(StringResourceIds._plus_days)?.uppercase(LabelStore.instance.locale(context))
            else null)
                    ?: ""
        else
            "{0}+ $string"
    }

    /**
     * Returns the localized "Pending" [String].
     */
    fun getPendingLabel(context: Context): String {
        // getStatusLabel has no plain PENDING branch, so this getter is only reached by a direct
        // call.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_PENDING"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.mgr_detail_pending_status) else null)
                ?: ""
    }

    /**
     * Returns the localized "approval for" [String].
     */
    fun getFinancialApprovalLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Context may be null here, but the function lacks @JvmStatic, so Java reaches it through
        // the instance field.
        return (labels["LBL_FIANACIAL_APPROVAL_FOR"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.mgr_approval_label_engagement_approval) else null)
                ?: ""
    }

    /**
     * Returns the localized "PMO NOTIFICATIONS" [String].
     */
    fun getPmoNotificationsLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Nullable context. The label key and the pmo resource are the two sources.
        return (labels["LBL_MOBILE_PROGRAM_OFFICE_NOTIFICATIONS"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.pmo) else null)
                ?: ""
    }

    /**
     * Returns the localized "Project" [String].
     */
    fun getProjectTypeLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Project type text, from LBL_BILLING_TYPE_PROJECT or the project resource.
        return (labels["LBL_BILLING_TYPE_PROJECT"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.project) else null)
                ?: ""
    }

    /**
     * Returns the localized "headcount approval" [String].
     */
    fun getHeadcountApprovalLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Headcount approval text. The fallback is mgr_approval_label_request_approval, and a null
        // context with no label yields "".
        return (labels["LBL_MOBILE_HEADCOUNT_APPROVAL"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.mgr_approval_label_request_approval) else null)
                ?: ""
    }

    /**
     * Returns the localized "Confirm" [String].
     */
    fun getConfirmLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Confirm text falls back to diversity_tracking_confirm when LBL_BILLING_CONFIRM is
        // unusable.
        return (labels["LBL_BILLING_CONFIRM"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_tracking_confirm) else null)
                ?: ""
    }

    /**
     * Returns the localized "Hourly" [String].
     */
    fun getHourlyLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Hourly text, from LBL_BILLING_HOURLY or the hourly resource.
        return (labels["LBL_BILLING_HOURLY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.hourly) else null)
                ?: ""
    }

    /**
     * Returns the localized, lower-cased approval type [String].
     */
    @JvmStatic
    fun getApprovalTypeLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()
        // The label is lower-cased with LabelStore's locale and then trimmed, so "  Extension "
        // becomes "extension". The possibly null context is passed straight to locale().
        var approvalType = labels["LBL_APPR_TYPE_REQ_EXTENSION"]?.lowercase(LabelStore.instance.locale(context))?.trim()

        // The blank check runs after trimming, so a label of only spaces takes the fallback.
        if (approvalType == null || approvalType.isBlank())
            // The resource fallback gets the same lower-casing and trimming, so both sources come
            // back in the same shape. With a null context, approvalType stays null.
            approvalType = (if (context != null && context.resources != null)
                context.resources.getString(StringResourceIds.action_item_tab_revision)
                        ?.lowercase(LabelStore.instance.locale(context))?.trim()
            else null)

        // A null from either branch ends as an empty string.
        return approvalType ?: ""
    }

    /**
     * Returns the localized "Bill Rate" [String].
     */
    fun getBillRateLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Bill rate caption, from LBL_BILL_RATE or bill_rate.
        return (labels["LBL_BILL_RATE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate) else null)
                ?: ""
    }

    /**
     * Returns the localized "Department" [String].
     */
    @JvmStatic
    fun getDepartmentLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Nullable-context department label, with @JvmStatic for static Java calls.
        return (labels["LBL_DEPARTMENT"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.department) else null)
                ?: ""
    }

    /**
     * Returns the localized "per unit" [String].
     */
    fun getUnitSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Prefixes a slash to whichever source supplies text, so label "unit" gives "/unit".
        // Unlike the suffix getters below, the slash is added to the resource text as well.
        return "/" + (labels["LBL_BILLING_UNIT"]?.takeIf { it.isNotBlank() }
                ?: (if (context.resources != null) context.resources.getString(StringResourceIds.unit) else null))
    }

    /**
     * Returns the localized "per day" [String].
     */
    fun getPerDayLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        // The raw label is kept so the blank check and the slash prefix both work on the same
        // value.
        val per = labels["LBL_DAY"]

        // A usable label gets a leading slash, so "day" becomes "/day". The bill_rate_per_day
        // resource is returned as stored, with no slash added, and missing resources give "".
        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_per_day) else "")
        else
            "/$per"
    }

    /**
     * Returns the localized "per hour" [String].
     */
    fun getPerHourLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Same shaping as getPerDayLabel, keyed on LBL_HOUR_SHORT; for example, "hr" gives "/hr".
        val per = labels["LBL_HOUR_SHORT"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_per_hour) else "")
        else
            "/$per"
    }

    /**
     * Returns the localized straight-hour rate suffix [String].
     */
    fun getStraightHourSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Straight-hour suffix. The label is turned into "/label", and the
        // bill_rate_per_hour_straight resource is used unchanged.
        val per = labels["LBL_MOBILE_HR_STRAIGHT"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_per_hour_straight) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "/Project" [String].
     */
    fun getProjectBasedSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Project-based suffix; for example, label "Project" gives "/Project". The resource
        // fallback gets no slash.
        val per = labels["LBL_RATE_APPLICATION_TYPE_PROJECT_BASED"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_project_based) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "/Variable Prorated" [String].
     */
    fun getVariableProratedSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Variable prorated suffix, shaped like the others: slash plus label, or the bare
        // resource, or "".
        val per = labels["LBL_VARIABLE_PRORATED"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_variable_prorated) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "/Month" [String].
     */
    fun getMonthlySuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Monthly suffix; for example, label "Month" returns "/Month". A missing label gives
        // bill_rate_monthly as stored.
        val per = labels["LBL_MONTH"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_monthly) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "/Daily Prorated" [String].
     */
    fun getDailyProrateSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Daily prorate suffix, keyed on LBL_MOBILE_DAILY_PRORATE with bill_rate_daily_prorated as
        // the fallback.
        val per = labels["LBL_MOBILE_DAILY_PRORATE"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_daily_prorated) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized annual rate suffix [String].
     */
    fun getAnnualRateSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Annual suffix. The fallback resource is bill_rate_annual_salary, returned without an
        // added slash.
        val per = labels["LBL_MOBILE_ANNUAL"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_annual_salary) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "/Week" [String].
     */
    fun getWeeklySuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Weekly suffix; for example, "Week" gives "/Week".
        val per = labels["LBL_WEEK"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_weekly) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "Daily Tiered" [String].
     */
    fun getDailyTieredSuffix(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Daily tiered suffix, keyed on LBL_RATE_APPLICATION_TYPE_DAILY_TIERED.
        val per = labels["LBL_RATE_APPLICATION_TYPE_DAILY_TIERED"]

        return if (per.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.bill_rate_daily_tiered) else null)
                    ?: ""
        else
            "/$per"
    }

    /**
     * Returns the localized "paid by units" [String].
     */
    fun getPaidByUnitsText(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Paid-by-units text, from LBL_MOBILE_PAID_BY_UNITS or paid_per_units.
        return (labels["LBL_MOBILE_PAID_BY_UNITS"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.paid_per_units) else null)
                ?: ""
    }

    /**
     * Returns the localized last mobile sign-in [String].
     */
    @JvmStatic
    fun getLastSignInText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Shares the fallback biometric_token_expiration_primary_sub_title with
        // getBiometricExpiredPrimarySubtitle, but the two read different label keys. They can
        // therefore return different text when the store holds only one of those keys.
        return (labels["LBL_MOBILE_LAST_SIGN_IN_MOBILE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.biometric_token_expiration_primary_sub_title) else null)
                ?: ""
    }

    /**
     * Returns the localized "No previous workday found" [String].
     */
    fun getNoPreviousWorkdayText(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Text for when no previous workday exists, from LBL_MOBILE_NO_PREVIOUS_WORKDAY or
        // label_no_previous_workday_found.
        return (labels["LBL_MOBILE_NO_PREVIOUS_WORKDAY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.label_no_previous_workday_found) else null)
                ?: ""
    }

    /**
     * Returns the localized message shown when there are no custom fields to copy from the last workperiod [String].
     */
    fun getNoCustomFieldsMessage(context: Context): String {
        val labels = LabelStore.instance.labels()

        // The key carries an ERR_ prefix rather than LBL_, and lookup uses it exactly as written.
        return (labels["ERR_MOBILE_NO_CF_COPY_LAST_WP"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.label_there_is_no_custom_fields_msg) else null)
                ?: ""
    }

    /**
     * Returns the localized message for no application downloaded [String].
     */
    fun getNoApplicationText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Nullable context without @JvmStatic; with no label and a null context, the result is "".
        return (labels["LBL_MOBILE_NO_APPLICATION"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.no_app_found_to_view_link) else null)
                ?: ""
    }

    /**
     * Returns the localized message for fingerprint protection [String].
     */
    @JvmStatic
    fun getFingerprintProtectionText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Fingerprint protection text, with bio_metric_token_expiration_message as the fallback.
        return (labels["LBL_MOBILE_PROTECTION_FINGERPRINT_TEXT"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.bio_metric_token_expiration_message) else null)
                ?: ""
    }

    /**
     * Returns the localized message for no email app installed [String].
     */
    fun getNoEmailAppText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // No-email-app message; a null context is tolerated.
        return (labels["LBL_MOBILE_NO_EMAIL_APP"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.no_email_app_installed) else null)
                ?: ""
    }

    /**
     * Returns the localized message for not wishing to participate [String].
     */
    fun getNotParticipateText(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Opt-out text for the diversity flow, from LBL_MOBILE_NOT_WISH_TO_PARTICIPATE or
        // i_do_not_wish_to_participate.
        return (labels["LBL_MOBILE_NOT_WISH_TO_PARTICIPATE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.i_do_not_wish_to_participate) else null)
                ?: ""
    }

    /** Returns the localized Fingerprint Authentication text */
    @JvmStatic
    fun getFingerprintAuthText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Fingerprint authentication title, with fingerprint_authentication as the fallback.
        return (labels["LBL_MOBILE_FINGERPRINT_AUTHENTICATION"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.fingerprint_authentication) else null)
                ?: ""
    }

    /** Returns the localized error message for a security error  */
    @JvmStatic
    fun getSecurityErrorText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Security error text falls back to ssl_error_accept_cert.
        return (labels["LBL_MOBILE_SECURITY_ERROR"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.ssl_error_accept_cert) else null)
                ?: ""
    }

    /** Returns the localized error message for expired server certificate  */
    @JvmStatic
    fun getServerCertExpiredText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Expired certificate text falls back to ssl_expired_certificate.
        return (labels["LBL_MOBILE_SERVER_CERTIFICATE_EXPIRED"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.ssl_expired_certificate) else null)
                ?: ""
    }

    /** Returns the localized error message for untrusted server certificate  */
    @JvmStatic
    fun getUntrustedCertText(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Untrusted certificate text falls back to ssl_no_trust_anchor.
        return (labels["LBL_MOBILE_NOT_SIGNED_BY_TRUSTED_AUTHORITY"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.ssl_no_trust_anchor) else null)
                ?: ""
    }

    /** Returns the localized Cancel button label  */
    fun getCancelButtonLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Reads LBL_BTN_CANCEL without changing case. getCancelButtonUpper reads the same key and
        // upper-cases it.
        return (labels["LBL_BTN_CANCEL"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.pop_up_cancel_text) else null)
                ?: ""
    }

    /**
     * Returns the localized Cancel button label, upper-cased with the label locale.
     *
     * @param context The application context.
     */
    fun getCancelButtonUpper(context: Context): String {
        val labels = LabelStore.instance.labels()
        val label = labels["LBL_BTN_CANCEL"]
        // The label is upper-cased with LabelStore's locale before the blank check, so "cancel"
        // becomes "CANCEL".
        var result = label?.uppercase(LabelStore.instance.locale(context))

        if (result == null || result.isBlank())
            // The pop_up_cancel_text fallback is upper-cased with the same locale, so both sources
            // return upper case.
            result = (if (context.resources != null)
                context.resources.getString(StringResourceIds.pop_up_cancel_text)?.uppercase(LabelStore.instance.locale(context))
            else null)

        // A null from the fallback, when resources are missing, becomes "".
        return result ?: ""
    }

    /**
     * Returns the localized error [String] which is shown when server is unavailable.
     *
     * @param context The application context.
     */
    fun getServerUnavailableMessage(context: Context): String {
        val labels = LabelStore.instance.labels()
        val errorMessage = labels["LBL_MOBILE_WAND_SERVER_ERROR"]
        // Both halves come from the store. The try-again key is shared with
        // getGoogleServerErrorMessage and getAnUnknownErrorMessage.
        val tryAgainMessage = labels["LBL_MOBILE_PLEASE_TRY_AGAIN"]

        return when {
            // Both labels must be usable, or the whole server_unavailable_msg resource is used
            // instead; a lone half is never shown. For example, "Server error." and "Please try
            // again." join to "Server error. Please try again.".
            errorMessage.isNullOrBlank() || tryAgainMessage.isNullOrBlank() ->
                (if (context.resources != null)
                    context.resources.getString(StringResourceIds.server_unavailable_msg)
                else
                    null).toString()
            else -> "$errorMessage $tryAgainMessage"
        }
    }

    /**
     * Returns the localized error [String] which is shown when the server does not exist.
     *
     * @param context The application context.
     */
    fun getServerNotExistText(context: Context): String {
        val labels = LabelStore.instance.labels()
        // serverError is a var so the fallback can overwrite it in place when the label is null or
        // blank.
        var serverError = labels["LBL_MOBILE_NO_SERVER"]

        if (serverError == null || serverError.isBlank())
            serverError = (if (context.resources != null)
                context.resources.getString(StringResourceIds.server_not_exist_msg)
            else null).toString()

        return (serverError
                ?: "").toString()
    }

    /**
     * Returns the localized technical error [String].
     *
     * @param context The application context.
     */
    fun getTechnicalErrorMessage(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Uses the _2 variant of the technical error key, not the base key read by the paired
        // messages below.
        val errorMessage = labels["LBL_MOBILE_TECHNICAL_ERROR_2"]

        return (errorMessage?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.error_technical) else null)
                ?: ""
    }

    /**
     * Returns the localized unknown error [String].
     *
     * @param context The application context.
     */
    fun getUnknownErrorMessage(context: Context?): String {
        val labels = LabelStore.instance.labels()
        // Nullable context. A missing label and a null context give "".
        val errorMessage = labels["LBL_MOBILE_UNKNOWN_ERROR"]

        return (errorMessage?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.unknown_error_message) else null)
                ?: ""
    }

    /**
     * Returns the localized no internet connection error [String].
     *
     * @param context The application context.
     */
    fun getNoInternetMessage(context: Context): String {
        val labels = LabelStore.instance.labels()
        val errorMessage = labels["LBL_MOBILE_TECHNICAL_ERROR"]
        // LBL_MOBILE_TECHNICAL_ERROR_1 is also the whole message in getNoNetworkError, so editing
        // it changes both.
        val tryAgainMessage = labels["LBL_MOBILE_TECHNICAL_ERROR_1"]

        return when {
            // Needs both labels. If either is unusable, no_internet_conn_msg replaces the pair;
            // otherwise the result is the error label, a space, then the second label.
            errorMessage.isNullOrBlank() || tryAgainMessage.isNullOrBlank() ->
                (if (context.resources != null)
                    context.resources.getString(StringResourceIds.no_internet_conn_msg)
                else
                    null).toString()
            else -> "$errorMessage $tryAgainMessage"
        }
    }

    /**
     * Returns the localized no network error [String].
     *
     * @param context The application context.
     */
    fun getNoNetworkError(context: Context): String {
        val labels = LabelStore.instance.labels()
        // The same key supplies the second half of getNoInternetMessage; here it is used alone,
        // with error_no_network as the fallback.
        val errorMessage = labels["LBL_MOBILE_TECHNICAL_ERROR_1"]

        return (errorMessage?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.error_no_network) else null)
                ?: ""
    }

    /**
     * Returns the localized "No Application found " Error message.
     */
    fun getNoAppAttachmentMessage(context: Context?, file: String): String {
        val labels = LabelStore.instance.labels()
        val errorMessage = labels["LBL_MOBILE_NO_APP_ATTACHMENT_VIEW"]

        // MessageFormat puts file in place of {0} and treats single quotes as quoting, so an
        // apostrophe in the label is dropped unless it is doubled. For example, "Cannot open {0}"
        // with "a.pdf" gives "Cannot open a.pdf". The resource fallback instead passes file to
        // getString as a format argument, which follows String.format rules.
        return errorMessage
                ?.takeIf { it.isNotBlank() }
                ?.let { MessageFormat.format(it, file) }
                ?: context?.resources?.getString(StringResourceIds.no_application_found_msg, file)
                ?: ""
    }

    /**
     * Returns the localized hint for editing the diversity information [String].
     *
     * @param context The application context.
     */
    fun getDiversityInfoHint(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Hint for editing diversity information, with
        // diversity_questionnaire_question_header_edit as the fallback.
        val hint = labels["LBL_MOBILE_EDIT_DIVERSITY_INFORMATION_HERE"]

        return (hint?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_questionnaire_question_header_edit) else null)
                ?: ""
    }

    /**
     * Returns the localized google server error [String].
     *
     * @param context The application context.
     */
    fun getGoogleServerErrorMessage(context: Context?): String {
        val labels = LabelStore.instance.labels()
        val hint = labels["LBL_MOBILE_GOOGLE_SERVER_ERROR_1"]
        val tryAgain = labels["LBL_MOBILE_PLEASE_TRY_AGAIN"]

        return when {
            // Both halves are required. If either is missing or blank, google_server_conn_err_msg
            // is used whole, and the safe calls turn a null context into "". Joined text is hint,
            // a space, then tryAgain.
            hint.isNullOrBlank() || tryAgain.isNullOrBlank() ->
                (context?.resources?.getString(StringResourceIds.google_server_conn_err_msg))
                    ?: ""
            else -> "$hint $tryAgain"
        }
    }

    /**
     * Returns the localized google connection error [String].
     *
     * @param context The application context.
     */
    fun getGoogleConnErrorLabel(context: Context?): String {
        val labels = LabelStore.instance.labels()
        val hint = labels["LBL_MOBILE_GOOGLE_SERVER_ERROR_2"]

        // Reads the second Google error key alone, with google_act_conn_failed_msg as the
        // fallback.
        return (hint?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.google_act_conn_failed_msg) else null)
                ?: ""
    }

    /**
     * Returns the localized Continue button's label [String].
     *
     * @param context The application context.
     */
    fun getDiversityContinueLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        val text = labels["LBL_CONTINUE"]

        // Reads LBL_CONTINUE as is. getContinueButtonUpper and getContinueText read the same key
        // with different fallbacks and casing.
        return (text?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_tracking_continue) else null)
                ?: ""
    }

    /**
     * Returns the localized Continue button's label [String], upper-cased with the current locale.
     *
     * @param context The application context.
     */
    @JvmStatic
    fun getContinueButtonUpper(context: Context?): String {
        val labels = LabelStore.instance.labels()
        val label = labels["LBL_CONTINUE"]
        // Upper-cases with DeviceUtils.getDefaultLocale() rather than the LabelStore locale used
        // by the other upper-casing getters, so case rules can differ where those two locales
        // differ.
        var result = label?.uppercase(DeviceUtils.getDefaultLocale())

        if (result == null || result.isBlank())
            // The continue_btn_label fallback is not upper-cased, so the returned case depends on
            // which source answered.
            result = (if (context != null && context.resources != null)
                context.resources.getString(StringResourceIds.continue_btn_label)
            else null)

        // A null context, or missing resources, with no label ends as "".
        return result ?: ""
    }

    /**
     * Returns the localized unsaved changes title's [String].
     *
     * @param context The application context.
     */
    fun getUnsavedChangesLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Unsaved changes title, from LBL_UNSAVED_CHANGES or diversity_tracking_unsaved_data.
        return (labels["LBL_UNSAVED_CHANGES"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_tracking_unsaved_data) else null)
                ?: ""
    }

    /**
     * Returns the localized unsaved changes warning [String].
     *
     * @param context The application context.
     */
    fun getUnsavedCancelWarning(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Warning body shown with the unsaved changes title, keyed on LBL_CANCEL_WARN.
        return (labels["LBL_CANCEL_WARN"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_tracking_unsaved_data_description) else null)
                ?: ""
    }

    /**
     * Returns the localized OK button's label [String].
     *
     * @param context The application context.
     */
    fun getOkLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        val label = labels["LBL_OK"]
        // LBL_OK is upper-cased with LabelStore's locale before the blank check, so "ok" returns
        // "OK".
        var result = label?.uppercase(LabelStore.instance.locale(context))

        if (result == null || result.isBlank()) {
            // Unlike getCancelButtonUpper, the ok resource fallback is returned without
            // upper-casing.
            result = (if (context.resources != null)
                context.resources.getString(StringResourceIds.ok)
            else null)
        }

        return result ?: ""
    }

    /**
     * Returns the localized engagement permission error's [String].
     *
     * @param context The application context.
     */
    fun getEngagementPermissionError(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // The key is used exactly as spelled. A null context with no label gives "".
        return (labels["LBL_ERR_ENGAGMENT_PERMISSION"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.engagement_permission_error) else null)
                ?: ""
    }

    /**
     * Returns a common unknown error [String].
     *
     * @param context The application context.
     */
    fun getAnUnknownErrorMessage(context: Context): String {
        val labels = LabelStore.instance.labels()
        val errorMessage = labels["LBL_MOBILE_TECHNICAL_ERROR"]
        // Pairs the base technical error key with the shared try-again key, whereas
        // getNoInternetMessage pairs the same base key with the _1 key.
        val tryAgainMessage = labels["LBL_MOBILE_PLEASE_TRY_AGAIN"]

        return when {
            // Both labels must be usable, or an_unknown_error_message replaces the pair; otherwise
            // the labels are joined with one space.
            errorMessage.isNullOrBlank() || tryAgainMessage.isNullOrBlank() ->
                (if (context.resources != null)
                    context.resources.getString(StringResourceIds.an_unknown_error_message)
                else
                    null).toString()
            else -> "$errorMessage $tryAgainMessage"
        }
    }

    /**
     * Returns the localized diversity questionnaire [String].
     *
     * @param context The application context.
     */
    fun getDiversityQuestionnaireLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Diversity questionnaire header, with diversity_questionnaire_question_header as the
        // fallback.
        return (labels["LBL_DIVERSITY_QUESTIONNAIRE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.diversity_questionnaire_question_header) else null)
                ?: ""
    }

    /**
     * Returns the localized "See less" [String], prefixed with a space when it comes from the labels.
     *
     * @param context The application context.
     */
    fun getSeeLessLabel(context: Context): String {
        val labels = LabelStore.instance.labels()
        // Mirrors getSeeMoreLabel: a usable label gets a leading space, so "See less" becomes "
        // See less", and the less resource gets none.
        val key = labels["LBL_MOBILE_SEE_LESS"]

        return (if (key.isNullOrBlank())
            (if (context.resources != null) context.resources.getString(StringResourceIds.less) else null)
        else
            " $key")
                ?: ""
    }

    /**
     * Returns the localized status label based on the status.
     *
     * @param context The application context.
     */
    fun getStatusLabel(context: Context, status: String): String =
            when {
                "SAVED".equals(status, true) -> getSavedStatusLabel(context)
                "SUBMITTED".equals(status, true) -> getSubmittedStatusLabel(context)
                "PENDING MANAGER APPROVAL".equals(status, true) -> getPendingManagerApprovalLabel(context)
                "PENDING INVOICE".equals(status, true) -> getPendingInvoiceLabel(context)
                "REJECTED".equals(status, true) -> getRejectedStatusLabel(context)
                "PROCESSED".equals(status, true) -> getProcessedStatusLabel(context)
                "RE-SUBMITTED".equals(status, true) -> getResubmittedLabel(context)

                else -> status
            }

    /**
     * Returns the localized description label.
     *
     * @param context The application context.
     */
    fun getDescriptionLabel(context: Context): String {
        // Description field text, from LBL_DESCRIPTION or description_txt_expense_detail.
        val labels = LabelStore.instance.labels()

        return (labels["LBL_DESCRIPTION"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.description_txt_expense_detail) else null)
                ?: ""
    }

    /**
     * Returns the localized "Daily" recurrence [String].
     *
     * @param context The application context.
     */
    fun getDailyLabel(context: Context): String {
        val labels = LabelStore.instance.labels()

        // Daily recurrence text, from a schedule recurrence key with the daily resource as the
        // fallback.
        return (labels["LBL_RPT_UI_PROPERTY_SCHEDULE_RECURRENCE_PATTERN_DAILY"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.daily) else null)
                ?: ""
    }

    /**
     * Returns the localized requisition end date [String].
     */
    @JvmStatic
    fun getRequisitionEndDate(context: Context): String {
        val labels = LabelStore.instance.labels()

        // @JvmStatic but with a non-null Context, unlike the other @JvmStatic getters here, which
        // accept null.
        return (labels["LBL_REQUISITION_END_DATE"]?.takeIf { it.isNotBlank() }
                ?: if (context.resources != null) context.resources.getString(StringResourceIds.workforce_eng_end_date) else null)
                ?: ""
    }

    /**
     * Returns category label based on the category.
     *
     * @param context The application context.
     */
    fun getCategoryLabel(context: Context, mCategory: String): String {
        // Each branch is a case-insensitive whole-string match, so "meals" goes to
        // getMealsCategory while "Meal" is returned unchanged. The non-null context is passed to
        // getters that also accept null.
        return when {
            "Auto".equals(mCategory, true) -> getAutoCategory(context)
            "Communications".equals(mCategory, true) -> getCommunicationsCategory(context)
            "Miscellaneous".equals(mCategory, true) -> getMiscCategory(context)
            "Meals".equals(mCategory, true) -> getMealsCategory(context)
            "Entertainment".equals(mCategory, true) -> getEntertainmentCategory(context)
            "Auto Mileage".equals(mCategory, true) -> getAutoMileageCategory(context)
            "Lodging".equals(mCategory, true) -> getLodgingCategory(context)
            "Travel Fare".equals(mCategory, true) -> getTravelFareCategory(context)
            "Parking".equals(mCategory, true) -> getParkingCategory(context)
            "Tolls".equals(mCategory, true) -> getTollsCategory(context)

            else -> mCategory
        }
    }

    /**
     * Return the localized minimum eight characters [String].
     *
     * @param context The application context.
     */
    fun getMinEightCharHint(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Password rule hint for length, with need_8_char as the fallback. A null context and no
        // label give "".
        return (labels["LBL_MOBILE_MIN_EIGHT_CHAR"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.need_8_char) else null)
                ?: ""
    }

    /**
     * Return the localized minimum one lower case character [String].
     *
     * @param context The application context.
     */
    fun getMinLowercaseHint(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Lower-case character rule hint, with need_lowercase_char as the fallback.
        return (labels["LBL_MOBILE_MIN_ONE_LOWERCASE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.need_lowercase_char) else null)
                ?: ""
    }

    /**
     * Return the localized minimum one special character [String].
     *
     * @param context The application context.
     */
    fun getMinSpecialCharHint(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Special character rule hint, with need_special_char as the fallback.
        return (labels["LBL_MOBILE_MIN_ONE_SPECIAL_CHAR"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.need_special_char) else null)
                ?: ""
    }

    /**
     * Return the localized minimum one upper case character [String].
     *
     * @param context The application context.
     */
    fun getMinUppercaseHint(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Upper-case character rule hint, with need_uppercase_char as the fallback.
        return (labels["LBL_MOBILE_MIN_ONE_UPPERCASE"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.need_uppercase_char) else null)
                ?: ""
    }

    /**
     * Return the localized minimum atleast 1 numeric character [String].
     *
     * @param context The application context.
     */
    fun getMinNumericHint(context: Context?): String {
        val labels = LabelStore.instance.labels()

        // Numeric character rule hint, with need_numeric_char as the fallback.
        return (labels["LBL_MOBILE_MIN_ONE_NUMERIC_CHAR"]?.takeIf { it.isNotBlank() }
                ?: if (context != null && context.resources != null) context.resources.getString(StringResourceIds.need_numeric_char) else null)
                ?: ""
    }

    /** The label, or the bundled string when the label is missing or blank. */
    private fun labelOrResource(context: Context, key: String, resId: Int): String =
        LabelStore.instance.labels()[key]?.takeIf { it.isNotBlank() } ?: context.getString(resId)

    /**
     * Reads LBL_OK through labelOrResource with no case change, unlike getOkLabel, so the two
     * return different case for the same label. labelOrResource has no resources null check and no
     * empty-string end; it calls context.getString directly.
     */
    @JvmStatic
    fun getPositiveText(context: Context): String = labelOrResource(context, "LBL_OK", StringResourceIds.ok)

    /**
     * A missing or blank LBL_NO yields the no resource text.
     */
    @JvmStatic
    fun getNegativeText(context: Context): String = labelOrResource(context, "LBL_NO", StringResourceIds.no)

    /**
     * Uses the key LBL_CANCEL, not the LBL_BTN_CANCEL read by getCancelButtonLabel and
     * getCancelButtonUpper, so the store can give these different texts.
     */
    @JvmStatic
    fun getCancelText(context: Context): String = labelOrResource(context, "LBL_CANCEL", StringResourceIds.cancel)

    /**
     * Shares LBL_CONTINUE and the continue_btn_label fallback with getContinueButtonUpper, but
     * applies no upper-casing.
     */
    @JvmStatic
    fun getContinueText(context: Context): String = labelOrResource(context, "LBL_CONTINUE", StringResourceIds.continue_btn_label)

    /**
     * The fallback id comes from R.string directly rather than StringResourceIds, and both kinds
     * resolve through context.getString.
     */
    @JvmStatic
    fun getBiometricExpiredTitle(context: Context): String =
        labelOrResource(context, "LBL_MOBILE_BIOMETRIC_EXPIRED_TITLE", R.string.biometric_token_expiration_title)

    /**
     * The label key here differs from the LBL_MOBILE_LAST_SIGN_IN_MOBILE key that
     * getLastSignInText pairs with the same fallback resource.
     */
    @JvmStatic
    fun getBiometricExpiredPrimarySubtitle(context: Context): String =
        labelOrResource(context, "LBL_MOBILE_BIOMETRIC_EXPIRED_PRIMARY", StringResourceIds.biometric_token_expiration_primary_sub_title)

    /**
     * The secondary subtitle, like the title, takes its fallback id from R.string.
     */
    @JvmStatic
    fun getBiometricExpiredSecondarySubtitle(context: Context): String =
        labelOrResource(context, "LBL_MOBILE_BIOMETRIC_EXPIRED_SECONDARY", R.string.biometric_token_expiration_secondary_sub_title)
}
