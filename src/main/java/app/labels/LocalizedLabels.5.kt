package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

/**
 * Resolves UI labels from the server-provided label map, falling back to the bundled
 * string resources when a label is missing or blank.
 */
object LocalizedLabels {

    /**
     * Functions taking a nullable Context return "" when the label map lacks the key and no
     * context is given. The ones taking a non-null Context always reach the resources.
     */
    @JvmStatic
    fun getEmailAddress(context: Context?): String {
        // The cast yields null when the key is absent. It throws ClassCastException if the map
        // holds a non-String value under this key.
        var emailAddress = LabelStore.instance.labels["LBL_EMAIL_ADDRESS"] as String?
        if (emailAddress.isNullOrBlank()) {
            // A blank server value, including one of only whitespace, counts as missing. With a
            // null context there is no fallback, so the result is "".
            emailAddress = context?.resources?.getString(R.string.email_address_text)
        }
        // Never returns null. An empty string means neither the server nor the resources supplied
        // the label.
        return emailAddress ?: ""
    }

    private fun getReasonSpecialProject(context: Context): String {
        var reason = LabelStore.instance.labels["LBL_REQ_REASON_SPECIAL_PROJECT"] as String?
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_special_project)
        }
        return reason ?: ""
    }

    private fun getSelectAllTime(context: Context): String {
        var selectAllTime = LabelStore.instance.labels["LBL_MOBILE_SELECT_ALL_TIME"] as String?
        if (selectAllTime.isNullOrBlank()) {
            selectAllTime = context.resources?.getString(R.string.select_all_time)
        }
        return selectAllTime ?: ""
    }

    @JvmStatic
    fun getBillingTypeTime(context: Context?): String {
        val labelStore = LabelStore.instance
        // The server value is upper-cased in the locale LabelStore reports for this context, and
        // the blank check below runs afterwards. The resource fallback on the next branch is
        // returned in whatever case the resource holds.
        var billingTypeTime = (labelStore.labels["LBL_BILLING_TYPE_TIME"] as String?)
            ?.uppercase(labelStore.getLocale(context))
        if (billingTypeTime.isNullOrBlank()) {
            // If the server label is blank even after upper-casing, this branch replaces it.
            billingTypeTime = context?.resources?.getString(R.string.action_item_tab_time)
        }
        return billingTypeTime ?: ""
    }

    private fun getEngagement(context: Context): String {
        var engagement = LabelStore.instance.labels["LBL_MOBILE_BILLING_ENGAGEMENT"] as String?
        if (engagement.isNullOrBlank()) {
            engagement = context.resources?.getString(R.string.billing_engagement)
        }
        return engagement ?: ""
    }

    @JvmStatic
    fun getSectionLabels2(context: Context): Array<String> {
        // Entries are returned in this fixed order, so reordering them changes what each index
        // holds.
        return arrayOf(
            getSelectAllExpenses(context),
            getWeekEndingDate(context),
            getExpenseAmountLabel(context),
            getExpenseType(context),
            getWorkerNameLabel(context)
        )
    }

    @JvmStatic
    fun getLabelList(context: Context): List<String> {
        // Holds the same four meal labels, in the same order, as getLabelArray3, but as a List.
        val labelList = listOf(
            getBreakfastLabel(context),
            getLunch(context),
            getSnackLabel(context),
            getDinnerLabel(context)
        )
        return labelList
    }

    @JvmStatic
    fun getNotApplicable(context: Context): String {
        var notApplicable = LabelStore.instance.labels["LBL_MOBILE_NOT_APPICABLE"] as String?
        if (notApplicable.isNullOrBlank()) {
            notApplicable = context.resources?.getString(R.string.not_applicable)
        }
        return notApplicable ?: ""
    }

    private fun getReasonStaffVacancyPto(context: Context): String {
        var reason = LabelStore.instance.labels["LBL_REQ_REASON_STAFF_VAC_PTO"] as String?
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_staff_vacancy_PTO)
        }
        return reason ?: ""
    }

    @JvmStatic
    fun getViewEvent(context: Context?): String {
        val labelStore = LabelStore.instance
        var viewEvent = (labelStore.labels["LBL_MOBILE_VIEW_EVENT"] as String?)
            ?.uppercase(labelStore.getLocale(context))
        if (viewEvent.isNullOrBlank()) {
            // The server label is upper-cased in the store's locale. This fallback is upper-cased
            // in Locale.US, so its casing does not depend on the device locale.
            viewEvent = context?.resources?.getString(R.string.view_event_buttn)?.uppercase(Locale.US)
        }
        return viewEvent ?: ""
    }

    @JvmStatic
    fun getMenuLabels(context: Context?): Array<String> {
        // Each entry resolves independently, so a missing server label affects only its own slot.
        // The slot may be "" when the context is null.
        val menuLabels3 = arrayOf(
            getAllLabel(context),
            getBillingTypeTime(context),
            getBillingExpensesUpper(context),
            getTelvaRo(context),
            getRequestsMenuLabel(context),
            getChangesUpper(context),
            getFeedback(context)
        )

        return menuLabels3
    }

    @JvmStatic
    fun getClear(context: Context?): String {
        var clear = LabelStore.instance.labels["LBL_RPT_CLEAR"] as String?
        if (clear.isNullOrBlank()) {
            clear = context?.resources?.getString(R.string.clear)
        }
        return clear ?: ""
    }

    @JvmStatic
    fun getMeals(context: Context?): String {
        var meals = LabelStore.instance.labels["LBL_MEALS"] as String?
        if (meals.isNullOrBlank()) {
            meals = context?.resources?.getString(R.string.meals)
        }
        return meals ?: ""
    }

    private fun getReasonUniqueExpertise(context: Context): String {
        var reason = LabelStore.instance.labels["LBL_REQ_REASON_UNIQ_EXPERT"] as String?
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_unique_expertise)
        }
        return reason ?: ""
    }

    private fun getViewExpenseHistory(context: Context): String {
        var viewExpenseHistory = LabelStore.instance.labels["LBL_MOBILE_VIEW_EXPENSE_HISTORY"] as String?
        if (viewExpenseHistory.isNullOrBlank()) {
            viewExpenseHistory = context.resources?.getString(R.string.view_expense_history)
        }
        return viewExpenseHistory ?: ""
    }

    @JvmStatic
    fun getActionItems(context: Context?): String {
        var actionItems = LabelStore.instance.labels["LBL_ACTION_ITEMS"] as String?
        if (actionItems.isNullOrBlank()) {
            actionItems = context?.resources?.getString(R.string.menu_action_items_title)
        }
        return actionItems ?: ""
    }

    @JvmStatic
    fun getApprovalForPosting(context: Context): String {
        val labelStore = LabelStore.instance
        // Both server parts must be non-blank to be used, joined by one space, e.g. "Approval" +
        // "Posting For" gives "Approval Posting For". If either is missing, the whole label comes
        // from the resource instead.
        val approval = labelStore.labels["LBL_APPROVAL"] as String?
        val postingFor = labelStore.labels["LBL_POSTING_FOR"] as String?
        return if (!approval.isNullOrBlank() && !postingFor.isNullOrBlank()) {
            "$approval $postingFor"
        } else {
            context.resources?.getString(R.string.approval_for) ?: ""
        }
    }

    private fun getFundsLeft(context: Context): String {
        var fundsLeft = LabelStore.instance.labels["LBL_MOBILE_FUNDS_LEFT"] as String?

        if (fundsLeft.isNullOrBlank()) {
            fundsLeft = context.resources?.getString(R.string.funds_left)
        }
        return fundsLeft ?: ""
    }

    @JvmStatic
    fun getLabelArray3(context: Context): Array<String> {
        // Same labels and order as getLabelList, returned as an Array.
        val labelArray3 = arrayOf(
            getBreakfastLabel(context),
            getLunch(context),
            getSnackLabel(context),
            getDinnerLabel(context)
        )
        return labelArray3
    }

    private fun getReasonVacantPosition(context: Context): String {
        var reason = LabelStore.instance.labels["LBL_REQ_REASON_VACANT_POS"] as String?
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_vacant_position)
        }
        return reason ?: ""
    }

    @JvmStatic
    fun getRequestedInterviews(context: Context?): String {
        var requestedInterviews = LabelStore.instance.labels["LBL_REQUISITION_REQ_INTERVIEWS"] as String?
        if (requestedInterviews.isNullOrBlank()) {
            requestedInterviews = context?.resources?.getString(R.string.requested_interviews)
        }
        return requestedInterviews ?: ""
    }

    @JvmStatic
    fun getViewJobInvite(context: Context?): String {
        var viewJobInvite = LabelStore.instance.labels["LBL_MOBILE_VIEW_JOB_INVITE"] as String?
        if (viewJobInvite.isNullOrBlank()) {
            viewJobInvite = context?.resources?.getString(R.string.view_job_invite_text)
        }
        return viewJobInvite ?: ""
    }

    @JvmStatic
    fun getClientSignatory(context: Context?): String {
        var clientSignatory = LabelStore.instance.labels["LBL_CLIENT_SIGNATORY"] as String?
        if (clientSignatory.isNullOrBlank()) {
            clientSignatory = context?.resources?.getString(R.string.client_signatory)
        }
        return clientSignatory ?: ""
    }

    @JvmStatic
    fun getHome(context: Context?): String {
        var home = LabelStore.instance.labels["LBL_HOME"] as String?
        if (home.isNullOrBlank()) {
            home = context?.resources?.getString(R.string.menu_home_title)
        }
        return home ?: ""
    }

    @JvmStatic
    fun getMiscellaneous(context: Context?): String {
        var miscellaneous = LabelStore.instance.labels["LBL_EXPENSE_CAT_MISC"] as String?
        if (miscellaneous.isNullOrBlank()) {
            miscellaneous = context?.resources?.getString(R.string.miscellaneous)
        }
        return miscellaneous ?: ""
    }

    private fun getTelvaRo2(context: Context): String {
        var telvaRo = LabelStore.instance.labels["LBL_PROJECT_BILLING"] as String?
        if (telvaRo.isNullOrBlank()) {
            // A non-blank server value is returned in its own case. Only the resource fallback is
            // upper-cased, in Locale.US.
            telvaRo = context.resources?.getString(R.string.project_billing)?.uppercase(
                Locale.US
            )
        }
        return telvaRo ?: ""
    }

    @JvmStatic
    fun getViewResume(context: Context): String {
        var viewResume = LabelStore.instance.labels["LBL_VIEW_RESUME"] as String?
        if (viewResume.isNullOrBlank()) {
            viewResume = context.resources?.getString(R.string.view_resume_label)
        }
        return viewResume ?: ""
    }

    private fun getCandidateHireApproval(context: Context): String {
        var candidateHireApproval =
            LabelStore.instance.labels["LBL_MOBILE_CANDIDATE_HIRE_APPROVAL"] as String?

        if (candidateHireApproval.isNullOrBlank()) {
            // As in getTelvaRo2, only the resource fallback is upper-cased, in Locale.US.
            candidateHireApproval = context.resources?.getString(R.string.approval_for_candidate_hire)?.uppercase(
                Locale.US)
        }
        return candidateHireApproval ?: ""
    }

    @JvmStatic
    fun getBillingPeriodEnding(context: Context?): String {
        // Two trailing spaces are appended to the server value only, e.g. "Period Ending" gives
        // "Period Ending  ". The resource fallback gets no padding.
        val billingPeriodEnding = LabelStore.instance.labels["LBL_MOBILE_BILLING_PERIOD_ENDING"] as String?
        return if (!billingPeriodEnding.isNullOrBlank()) {
            "$billingPeriodEnding  "
        } else {
            context?.resources?.getString(R.string.billing_period_ending) ?: ""
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRequests(context: Context?): String {
        val labelStore = LabelStore.instance
        // The server value has only its first character upper-cased, in the store's locale. The
        // rest of the label and the resource fallback keep their case. The deprecated capitalize
        // call is why the function suppresses DEPRECATION.
        var requests = (labelStore.labels["LBL_REQUESTS"] as String?)
            ?.capitalize(labelStore.getLocale(context))
        if (requests.isNullOrBlank()) {
            requests = context?.resources?.getString(R.string.menu_requests_home_title)
        }
        return requests ?: ""
    }

    @JvmStatic
    fun getViewTimecard(context: Context?): String {
        val labelStore = LabelStore.instance
        // Same rule as getApprovalForPosting: "View" + "Timecard" gives "View Timecard" only when
        // both are non-blank. Otherwise the single resource string is used.
        val view = labelStore.labels["LBL_MOBILE_WORKER_HOME_VIEW"] as String?
        val timecard = labelStore.labels["LBL_MOBILE_BILLING_APPROVAL_TYPE_TIMECARD"] as String?
        return if (!view.isNullOrBlank() && !timecard.isNullOrBlank()) {
            "$view $timecard"
        } else {
            // Falls back to one combined resource string rather than mixing a server part with a
            // resource part.
            context?.resources?.getString(R.string.view_timecard) ?: ""
        }
    }

    @JvmStatic
    fun getApprovalFor(context: Context?): String {
        // Every colon is stripped before the blank check, so "Approval For:" becomes "Approval
        // For". A label made only of colons and spaces ends up blank and falls back to the
        // resource.
        var approvalFor = (LabelStore.instance.labels["LBL_MOBILE_APPROVAL_FOR"] as String?)
            ?.replace(":", "")
        if (approvalFor.isNullOrBlank()) {
            // Only this resource fallback is upper-cased, in Locale.US. The server value keeps its
            // own case.
            approvalFor = context?.resources?.getString(R.string.approval_for)?.uppercase(Locale.US)
        }
        return approvalFor ?: ""
    }

    @JvmStatic
    fun getClientTitle(context: Context?): String {
        var clientTitle = LabelStore.instance.labels["LBL_CLIENT_TITLE"] as String?
        if (clientTitle.isNullOrBlank()) {
            clientTitle = context?.resources?.getString(R.string.client_title)
        }
        return clientTitle ?: ""
    }

    @JvmStatic
    fun getEngagementEndAssistance(context: Context?): String {
        // The server value is padded with one space on each side, e.g. "Needs Help" gives " Needs
        // Help ". The resource fallback is returned unpadded.
        val assistance =
            LabelStore.instance.labels["LBL_MOBILE_REQUIRES_ENGAGEMENT_END_ASSISTANCE"] as String?
        return if (!assistance.isNullOrBlank()) {
            " $assistance "
        } else {
            context?.resources?.getString(R.string.email_subject_for_eng_end) ?: ""
        }
    }

    @JvmStatic
    fun getExpenseRejected(context: Context?): String {
        var expenseRejected = LabelStore.instance.labels["LBL_MOBILE_EXPENSE_REJECTED"] as String?
        if (expenseRejected.isNullOrBlank()) {
            expenseRejected = context?.resources?.getString(R.string.expense_rejected)
        }
        return expenseRejected ?: ""
    }

    @JvmStatic
    fun getWorkforce(context: Context?): String {
        var workforce = LabelStore.instance.labels["LBL_WORKFORCE"] as String?
        if (workforce.isNullOrBlank()) {
            workforce = context?.resources?.getString(R.string.menu_workforce_title)
        }
        return workforce ?: ""
    }

    @JvmStatic
    fun getThresholdApproval(context: Context?): String {
        var thresholdApproval =
            LabelStore.instance.labels["LBL_MOBILE_REQUISITION_THRESHOLD_APPROVAL"] as String?
        if (thresholdApproval.isNullOrBlank()) {
            thresholdApproval = context?.resources
                ?.getString(R.string.mgr_approval_label_requisition_threshold_approval)
        }
        return thresholdApproval ?: ""
    }

    @JvmStatic
    fun getViewTimecards(context: Context?): String {
        val labelStore = LabelStore.instance
        // Shares the view label with getViewTimecard but pairs it with the plural timecards label.
        // Both must be non-blank.
        val view = labelStore.labels["LBL_MOBILE_WORKER_HOME_VIEW"] as String?
        val timecards = labelStore.labels["LBL_REQUISITION_QUOTE_TIMECARDS"] as String?
        return if (!view.isNullOrBlank() && !timecards.isNullOrBlank()) {
            "$view $timecards"
        } else {
            context?.resources?.getString(R.string.view_timecards) ?: ""
        }
    }

    @JvmStatic
    fun getClient(context: Context?): String {
        // A colon is appended to the server value only, e.g. "Client" gives "Client:". The
        // resource fallback is returned as stored.
        val client = LabelStore.instance.labels["LBL_CLIENT"] as String?
        return if (!client.isNullOrBlank()) {
            "$client:"
        } else {
            context?.resources?.getString(R.string.client) ?: ""
        }
    }

    @JvmStatic
    fun getEngagementStartAssistance(context: Context?): String {
        // As in getEngagementStartAssistance's sibling for engagement end, only the server value
        // is wrapped in single spaces.
        val assistance =
            LabelStore.instance.labels["LBL_MOBILE_REQUIRES_ENGAGEMENT_START_ASSISTANCE"] as String?
        return if (!assistance.isNullOrBlank()) {
            " $assistance "
        } else {
            context?.resources?.getString(R.string.email_subject_for_eng_start) ?: ""
        }
    }

    private fun getExpenseType(context: Context): String {
        var expenseType = LabelStore.instance.labels["LBL_EXPENSE_TYPE"] as String?
        if (expenseType.isNullOrBlank()) {
            expenseType = context.resources?.getString(R.string.expense_type)
        }
        return expenseType ?: ""
    }

    @JvmStatic
    fun getReceiveJobInvitesOnMobile(context: Context): String {
        val jobInvitations = LabelStore.instance.labels["LBL_MOBILE_JOB_INVITATIONS"] as String?
        val receiveJobInvites = if (!jobInvitations.isNullOrBlank()) {
            "$jobInvitations"
        } else {
            context.resources?.getString(R.string.receive_job_invites_text)
        }
        return receiveJobInvites ?: ""
    }

    private fun getRequisitionThreshold(context: Context): String {
        var requisitionThreshold = LabelStore.instance.labels["LBL_APPR_TYPE_REQ_THRESHOLD"] as String?
        if (requisitionThreshold.isNullOrBlank()) {
            requisitionThreshold = context.resources?.getString(R.string.requisition_threshold)
        }
        return requisitionThreshold ?: ""
    }

    @JvmStatic
    fun getTravelFare(context: Context?): String {
        var travelFare = LabelStore.instance.labels["LBL_EXPENSE_CAT_TRAVEL_FARE"] as String?
        if (travelFare.isNullOrBlank()) {
            travelFare = context?.resources?.getString(R.string.travel_fare)
        }
        return travelFare ?: ""
    }

    private fun getViewTimeHistory(context: Context): String {
        var viewTimeHistory = LabelStore.instance.labels["LBL_MOBILE_VIEW_TIME_HISTORY"] as String?
        if (viewTimeHistory.isNullOrBlank()) {
            viewTimeHistory = context.resources?.getString(R.string.view_time_history)
        }
        return viewTimeHistory ?: ""
    }

    fun getTimecardsWithVariance(context: Context): String {
        var timecardsWithVariance =
            LabelStore.instance.labels["LBL_MOBILE_TIMECARDS_WITH_VARIANCE"] as String?
        if (timecardsWithVariance.isNullOrBlank()) {
            timecardsWithVariance = context.resources?.getString(R.string.action_time_with_variance_header)
        }
        return timecardsWithVariance ?: ""
    }
}
