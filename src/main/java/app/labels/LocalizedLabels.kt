package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale
import app.text.StringUtils
import app.util.DeviceUtils
import android.content.res.Resources
import java.text.DecimalFormat
import java.text.Format

/**
 * Every lookup here prefers the server label from LabelStore and falls back to the bundled string
 * resource when the label is missing or blank. A null Context turns that fallback into "".
 */
object LocalizedLabels {

    /** The object itself, under the names callers use for it. */
    @JvmField
    val instance: LocalizedLabels = this

    @JvmField
    val shared: LocalizedLabels = this

    @JvmStatic
    fun okLabel(context: Context): String = LocalizedStrings.getOkLabel(context)

    /** Push notification texts: the bundled text for each (titles and the approve actions). */
    @JvmStatic
    fun interviewRequested(context: Context?): String = context?.getString(R.string.interview_req_received).orEmpty()

    @JvmStatic
    fun engagementEndTitle(context: Context?): String = context?.getString(R.string.engagement_ends).orEmpty()

    @JvmStatic
    fun approvedTime(context: Context?): String = context?.getString(R.string.time_card_approved).orEmpty()

    @JvmStatic
    fun approveAll(context: Context?): String = context?.getString(R.string.approve_all).orEmpty()

    @JvmStatic
    fun billingApprove(context: Context?): String = context?.getString(R.string.approve).orEmpty()

    /** Shown when a notification's event can no longer be opened. */
    @JvmStatic
    fun eventDetailsUnavailable(context: Context?): String = context?.getString(R.string.event_details_unavailable).orEmpty()

    /** Shown in place of an empty notification list. */
    @JvmStatic
    fun messagesFromWand(context: Context?): String = context?.getString(R.string.no_notifications_msg).orEmpty()

    /** The close button's text: the LBL_CLOSE label, or the bundled text when the store has none. */
    @JvmStatic
    fun closeLabel(context: Context?): String = LabelStore.labels()
        .get("LBL_CLOSE")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.close).orEmpty()

    @JvmStatic
    fun getApproveConfirmation(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_APPROVE_CONFIRMATION")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.confirm_request_msg) ?: ""

    fun getExpenseNotApproved(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_EXPENCE_NOT_APPROVED")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.rejected_expense) ?: ""

    /**
     * This takes a non-null Context, so "" is returned only when the label is blank or missing
     * and the resource lookup yields null.
     */
    @JvmStatic
    fun getFilterBy(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_FILTER_BY")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.filter_by) ?: ""

    @JvmStatic
    fun getAutoCategory(context: Context?) = LabelStore.labels()
        .get("LBL_EXPENSE_CAT_AUTO")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.auto) ?: ""

    fun getSettings(context: Context?) = LabelStore.labels()
        .get("LBL_SETTINGS")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.settings_title) ?: ""

    fun getServer(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_SERVER")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.server) ?: ""

    /**
     * The order is rental first, then rental fuel.
     */
    fun getTitles(context: Context) = listOf(
        getRentalLabel(context),
        getRentalFuel(context)
    )

    @JvmStatic
    fun getWorkerConsiderFor(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_WORKER_CONSIDER_FOR")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.should_worker_considered) ?: ""

    /**
     * Lowercasing happens before the blank check and uses the locale from LabelStore. The
     * fallback is lowercased with that same locale, so both paths give lower case.
     */
    @JvmStatic
    fun getCancelLower(context: Context) = LabelStore.labels()
        .get("LBL_BTN_CANCEL")?.lowercase(LabelStore.locale(context))?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.cancel_text)?.lowercase(LabelStore.locale(context)) ?: ""

    /**
     * This reads the same key as getCancelLower but keeps its case and falls back to a
     * different resource.
     */
    @JvmStatic
    fun getCancel(context: Context?) = LabelStore.labels()
        .get("LBL_BTN_CANCEL")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.label_cancel) ?: ""

    fun getInsufficientTimeframeReason(context: Context?) = LabelStore.labels()
        .get("LBL_INSUFFICIENT_TIMEFRAME_REASON")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons3) ?: ""

    fun getQuoteFormatReason(context: Context?) = LabelStore.labels()
        .get("LBL_QUOTE_FORMAT_REASON")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons4) ?: ""

    fun getSupplierExperienceReason(context: Context?) = LabelStore.labels()
        .get("LBL_SUPPLIER_EXPERIENCE_REASON")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons5) ?: ""

    @JvmStatic
    fun getChangesLabel(context: Context?, detail: String): String {
        val format = LabelStore.labels().get("LBL_MOBILE_CHANGES")
        return if (format.isNullOrBlank()) {
            // The bundled resource takes detail as its format argument, so only the server
            // path adds the ": " separator itself.
            context?.resources?.getString(R.string.rejection_sub_title_changes, detail) ?: ""
        } else {
            // The server label becomes part of the MessageFormat pattern, so any apostrophe or
            // brace inside it is read as pattern syntax. With label "Changes" and detail
            // "Fee", the result is "Changes: Fee".
            MessageFormat.format("$format: {0}", detail)
        }
    }

    /**
     * The order follows the numbered fallback resources, mgrQuotesRejectionReasons1 through 5.
     * Each slot falls back on its own.
     */
    fun getRejectionReasons(context: Context): Array<String> = arrayOf(
        addressScopeReason(context),
        overBudgetReason(context),
        getInsufficientTimeframeReason(context),
        getQuoteFormatReason(context),
        getSupplierExperienceReason(context)
    )

    fun addressScopeReason(context: Context?) = LabelStore.labels()
        .get(LabelID.LBL_ADDRESS_SCOPE_REASON)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons1) ?: ""

    fun overBudgetReason(context: Context?) = LabelStore.labels()
        .get(LabelID.LBL_OVER_BUDGET_REASON)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons2) ?: ""

    @JvmStatic
    fun getApproxCost(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_APPROX_CHANGE_COST")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.approx_cost_of_extn) ?: ""

    fun getApproxCostUpper(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_APPROX_CHANGE_COST")?.lowercase(LabelStore.locale(context))?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.approx_cost_of_extn)?.uppercase(Locale.US) ?: ""

    /**
     * The server label is lowercased and trimmed before the blank check, but the fallback
     * resource is used as it stands.
     */
    @JvmStatic
    fun getCancelButtonText(context: Context) = LabelStore.labels()
        .get("LBL_BTN_CANCEL")?.lowercase(LabelStore.locale(context))?.trim()?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.cancel_btn_txt) ?: ""

    fun getEngagementStartTitle(context: Context?) = LabelStore.labels()
        .get("LBL_ENGAGEMENT_START")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.engagement_starts) ?: ""

    /**
     * The "s" suffix goes only on the server label, so "Engagement Start" becomes "Engagement
     * Starts". The fallback uses its own resource and is never suffixed.
     */
    fun getEngagementStarts(context: Context?) = LabelStore.labels()
        .get("LBL_ENGAGEMENT_START")?.takeIf { it.isNotBlank() }
            ?.let { "${it}s" }
            ?: context?.resources?.getString(R.string.eng_start_page_title) ?: ""

    /**
     * Uppercasing happens before the blank check, so a blank label still falls back. The
     * fallback resource is not uppercased here.
     */
    fun getEngagementEnds(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_ENGAGEMENT_ENDS")?.uppercase(LabelStore.locale(context))?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.engmt_ends_caps) ?: ""

    @JvmStatic
    fun getEngagementDetails(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_ENGAGEMENT_DETAILS")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.engagement_details) ?: ""

    fun getAddToCalendar(context: Context?) = LabelStore.labels()
        .get("LBL_ADD_TO_CALENDAR")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.add_to_calendar_button) ?: ""

    fun getContactProgramOffice(context: Context?) = LabelStore.labels()
        .get("LBL_DO_TITLE_CONTACT_PROGRAM_OFFICE")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.contact_program_office_button) ?: ""

    // Both server labels must be present; otherwise the bundled two-line text is used.
    fun getShareResume(context: Context?): String {
        val share = LabelStore.labels()
            .get("LBL_RPT_SHARE")?.uppercase(LabelStore.locale(context))
        val resume = LabelStore.labels()
            .get("LBL_REQUISITION_RESUME")?.uppercase(LabelStore.locale(context))
        return if (share.isNullOrBlank() || resume.isNullOrBlank()) {
            // Only the fallback is uppercased here. The server labels were already uppercased
            // above with the same locale.
            context?.resources?.getString(R.string.mgr_candidate_share_resume_two_line_txt)?.uppercase(LabelStore.locale(context)) ?: ""
        } else {
            "$share $resume".replace(" ", " \n ")
        }
    }

    fun getTimecardNotApproved(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_TIMECARD_NOT_APPROVED")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.rejected_time) ?: ""

    fun getTimeCardsToApprove(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_TIME_CARDS_TO_APPROVE")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.pending_time_card) ?: ""

    fun getTimecardsToApprove(context: Context?) = LabelStore.labels()
        .get("LBL_TIMECARDS_TO_APPROVE")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.timecards_to_approve) ?: ""

    /**
     * This matches getCancelButtonText but reads the key through LabelID. The result is the
     * same only while that constant equals "LBL_BTN_CANCEL".
     */
    fun getCancelButtonContentDescription(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_BTN_CANCEL)?.lowercase(LabelStore.locale(context))?.trim()?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.cancel_btn_txt) ?: ""

    @JvmStatic
    fun getCandidateTotalEst(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_EST_TOTAL")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_candidate_total_est_label) ?: ""

    fun getContentDescriptionHeadCountPickedDate(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_REQ_PICKED_DATE_SELECTED)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_rdsfr_date_selected) ?: ""

    fun getContentDescriptionHeadCountPickedStartDate(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_REQ_PICKED_STARTDATE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.start_date_selected) ?: ""

    fun getContentDescriptionListViewBtn(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_LISTVIEW)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_rdsfr_list_view_cd_txt) ?: ""

    fun getContentDescriptionMapViewBtn(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_MAPVIEW)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_rdsfr_map_view_cd_txt) ?: ""

    fun getContentDescriptionSearchBtn(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_SEARCH)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.search) ?: ""

    fun getContentDescriptionPostalCode(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_POST_CODE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.zip_code_hint) ?: ""

    fun getContentDescriptionLoadMore(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_LOADMORE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_rdsfr_load_more_cd_txt) ?: ""

    fun getContentDescriptionShareCandidate(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_SCANDIDATE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_candidate_share_resume_cd_txt) ?: ""

    fun getContentDescriptionInfoButton(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_INFO_BUTTON)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.information_button) ?: ""

    fun getContentDescriptionWorkerSearchFilterIcon(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_WK_SRCH_FLTRICON)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_wrkrsrch_filter_icon_cd_txt) ?: ""

    fun getContentDescriptionContactCandidate(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_CCANDIDATE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_candidate_contact_candidate_cd_txt) ?: ""

    fun getContentDescriptionSearchClose(context: Context) = LabelStore.labels()
        .get(LabelID.LBL_CD_SEARCH_CLOSE)?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_wrkrsrch_search_close_cd_txt) ?: ""

    fun getUpcomingInterviews(context: Context?) = LabelStore.labels()
        .get("LBL_UPCOMING_INTERVIEWS")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.up_comming_interviews) ?: ""

    @JvmStatic
    fun getPersonalCalls(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_PERSONAL_CALLS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.personal_calls) ?: ""

    fun getUpcomingInterview(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_UPCOMING_INTERVIEW")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.upcoming_interview) ?: ""

    fun getUnsupportedFile(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_UNSUPPORTED_FILE")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.file_not_supported) ?: ""

    fun getCanceledInterviews(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_CANCELLED_INTERVIEWS")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.canceled_interviews) ?: ""

    /**
     * The server label is uppercased with the locale from LabelStore, while the fallback always
     * uses Locale.US.
     */
    private fun getTimecardsPendingApprovalUpper(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_TIMECARDS_PENDING_APPROVAL")?.uppercase(LabelStore.locale(context))?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.timecards_pending_approval)?.uppercase(Locale.US) ?: ""

    private fun getWeekEndingDate(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_WEEK_ENDING_DATE")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.week_ending_date) ?: ""

    private fun getMyDiversityInformation(context: Context) = LabelStore.labels()
        .get("LBL_MY_DIVERSITY_INFORMATION")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.my_diversity_information) ?: ""

    private fun getHeadcountRequests(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_HEADCOUNT_REQUESTS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.headcount_requests) ?: ""

    /**
     * Locale.ROOT keeps this lowercasing the same on every device locale. Trimming comes after the
     * blank check, so any label that reaches trim keeps at least one visible character.
     */
    private fun getEngagementsTab(context: Context) = LabelStore.labels()
        .get("LBL_ENGAGEMENTS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_engagement_tab) ?: ""

    fun getEngagementNumber(context: Context) = LabelStore.labels()
        .get("LBL_SEARCH_ENGAGEMENT_NUMBER")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.engagement_number) ?: ""

    /**
     * Same lowercase, check and trim order as getEngagementsTab.
     */
    private fun getRequestsTab(context: Context) = LabelStore.labels()
        .get("LBL_REQUESTS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_request_tab) ?: ""

    /**
     * Same lowercase, check and trim order as getEngagementsTab.
     */
    private fun getWorkersTab(context: Context) = LabelStore.labels()
        .get("LBL_WORKERS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_worker_tab) ?: ""

    private fun getFinancialRequests(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_FINANCIAL_REQUESTS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.financial_request) ?: ""

    /**
     * This is public on the instance, unlike the private lookups above, so getTitles can call it
     * through INSTANCE.
     */
    fun getRentalLabel(context: Context?) = LabelStore.labels()
        .get(LabelID.LBL_EXPENSE_CAT_RENTAL)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.expense_rental) ?: ""

    fun getRentalFuel(context: Context?) = LabelStore.labels()
        .get(LabelID.LBL_EXPENSE_CAT_RENTAL_FUEL)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.expense_rental_fuel) ?: ""


    private const val KEY_FINGERPRINT_NOT_RECOGNIZED = "LBL_MOBILE_FINGERPRINT_NOT_RECOGNIZED"

    //Expenses and timecard labels
    private const val KEY_LIGHT_RAIL = "LBL_EXPENSE_TYPE_LIGHTRAIL"
    private const val KEY_AUTO_MILEAGE = "LBL_EXPENSE_CAT_AUTO_MILEAGE"
    private const val KEY_ADD_TRAVEL_EXPENSES = "LBL_MOBILE_ADD_TRAVEL_EXPENSES"
    private const val KEY_LODGING = "LBL_LODGING"
    private const val KEY_ENTERTAINMENT = "LBL_EXPENSE_CAT_ENTERTAINMENT"
    private const val KEY_HOUR_SHORT = "LBL_HOUR_SHORT"
    private const val KEY_DAY = "LBL_DAY"
    private const val KEY_OUTSTANDING_TIMECARD = "LBL_MOBILE_TIME_CARD_OUTSTANDING"
    private const val KEY_TIMECARD_TO_APPROVE = "LBL_MOBILE_TIMECARD_TO_APPROVE"
    private const val KEY_NEW_BILL_RATE = "LBL_NEW_BILL_RATE"
    private const val KEY_NEW_END_DATE = "LBL_NEW_END_DATE"
    private const val KEY_REVIEW_TIMES_PROPOSED = "LBL_MOBILE_REVIEW_TIMES_PROPOSED"
    private const val KEY_QUOTE_AMOUNT_LOW_HIGH = "LBL_MOBILE_QUOTE_AMOUNT"
    private const val KEY_LOW_HIGH = "LBL_MOBILE_LOW_HIGH"
    private const val KEY_HIGH_LOW = "LBL_MOBILE_HIGH_LOW"
    private const val KEY_WORK_PERIOD_ENDING = "LBL_MOBILE_WORK_PERIOD_ENDING"
    private const val KEY_SIGNATURE = "LBL_SIGNATURE"
    private const val KEY_ENGMT_STARTS = "LBL_RPT_UI_STATS_ENGAGEMENT_START"
    private const val KEY_LOCATION = "LBL_LOCATION"
    private const val KEY_CONTINUE = "LBL_CONTINUE"


    private const val KEY_JOB_INVITATION_DETAIL = "LBL_MOBILE_JOB_INVITATION_INSTRUCTION"
    private const val KEY_DO_NOT_RECEIVE_JOB_INVITES = "LBL_MOBILE_JOB_INVITATION_STOP"
    private const val KEY_TALENT_NETWORK = "LBL_MOBILE_TALENT_NETWORK_STOP_PUSH_NOTIFICATIONS"

    //Fingerprint login
    private const val KEY_FINGERPRINT_LOGIN = "LBL_MOBILE_FINGERPRINT_LOGIN"
    private const val KEY_FINGERPRINT_CONFIRM = "LBL_MOBILE_FINGERPRINT_CONFIRM"
    private const val KEY_FINGERPRINT_TOUCH_SENSOR = "LBL_MOBILE_TOUCH_SENSOR"
    private const val KEY_FINGERPRINT_LOGOUT_MSG = "LBL_MOBILE_ENABLE_FINGERPRINT"
    private const val KEY_TRY_AGAIN = "LBL_MOBILE_TRY_AGAIN"
    private const val KEY_FINGERPRINT_SUCCESS = "LBL_MOBILE_FINGERPRINT_RECOGNIZED"
    //Candidates
    private const val KEY_INTERVIEW_CANDIDATES = "LBL_INTERVIEW_CANDIDATES"
    private const val KEY_NEW_TALENT = "LBL_NEW_TALENT"
    private const val KEY_NEW_CANDIDATE = "LBL_MOBILE_NEW_CANDIDATE"
    private const val KEY_ONEONONE = "LBL_RADIO_BTN_ON"
    private const val KEY_POSITION = "LBL_TITLE"
    private const val KEY_BASE_SALARY = "LBL_BASE_SALARY"
    private const val KEY_BILLRATE = "LBL_BILLING_BILL_RATE"
    private const val KEY_CARD = "LBL_MOBILE_CARD"
    private const val KEY_QUOTES = "LBL_QUOTES"
    private const val KEY_OVER_OR_UNDER = "LBL_OVER_OR_UNDER"
    private const val KEY_NEVER_MIND = "LBL_MOBILE_NEVER_MIND"
    private const val KEY_ADD_TO_CALENDER = "LBL_ADD_TO_CALENDAR"
    private const val KEY_COPYRIGHT = "LBL_COPYRIGHT"


    @JvmStatic
    fun projectDescriptionTitle(context: Context?): String {
        // The cast throws ClassCastException if the map holds a non-String value under this key. A
        // missing key gives null and drops through to the resource.
        var title =
            LabelStore.labels()[KEY_POSITION]
        if (!title.isNullOrBlank()) return title!!

        title = context?.resources?.getString(R.string.mgr_proj_desc_title)

        return title ?: ""
    }

    @JvmStatic
    fun engagementLocationCaps(context: Context?): String {
        var locationLabel =
            LabelStore.labels()[KEY_LOCATION]
        locationLabel = if (locationLabel != null) {
            // Upper-casing runs before the blank check. A blank label stays blank after it, so it
            // still falls through to the resource.
            val locale = LabelStore.locale(context)
            locationLabel.uppercase(locale)
        } else null

        if (!locationLabel.isNullOrBlank()) return locationLabel!!

        locationLabel =
            context?.resources?.getString(R.string.workforce_eng_engagement_location)

        return if (locationLabel != null) {
            // Locale.US keeps the fallback independent of the device default locale. With a
            // Turkish default, "i" would instead become a dotted capital İ.
            locationLabel.uppercase(Locale.US)
        } else ""
    }

    @JvmStatic
    fun engagementStartCaps(context: Context?): String {
        var locationLabel =
            LabelStore.labels()[KEY_ENGMT_STARTS]
        locationLabel = if (locationLabel != null) {
            val locale = LabelStore.locale(context)
            locationLabel.uppercase(locale)
        } else null

        if (!locationLabel.isNullOrBlank()) return locationLabel!!

        locationLabel =
            context?.resources?.getString(R.string.engmt_starts_caps)

        // Unlike engagementLocationCaps, this resource text is returned without upper-casing.
        return if (locationLabel != null) {
            locationLabel
        } else ""
    }

    /**
     * Context is non-null here, so a Java caller passing null fails on entry with
     * NullPointerException before any lookup. The accessors taking Context? accept null instead.
     */
    @JvmStatic
    fun jobInvitationDetail(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_JOB_INVITATION_DETAIL]

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.job_invitation_detail)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun doNotReceiveJobInvites(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_DO_NOT_RECEIVE_JOB_INVITES]

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.do_not_receive_job_invites_text)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun continueButtonCaps(context: Context?): String {
        var continueLabel =
            LabelStore.labels()[KEY_CONTINUE]

        if (!continueLabel.isNullOrBlank()) return continueLabel!!

        continueLabel = context?.resources?.getString(R.string.continue_btn_label)

        // Only the resource fallback is upper-cased here. A label from LabelStore is returned
        // exactly as stored.
        continueLabel = if (continueLabel != null) {
            continueLabel.uppercase(Locale.US)
        } else null

        return continueLabel ?: ""
    }

    /**
     * This shares KEY_CONTINUE with continueButtonCaps. The two differ only in whether the
     * fallback is upper-cased.
     */
    @JvmStatic
    fun continueButton(context: Context?): String {
        var continueLabel =
            LabelStore.labels()[KEY_CONTINUE]

        if (!continueLabel.isNullOrBlank()) return continueLabel!!

        continueLabel = context?.resources?.getString(R.string.continue_btn_label)

        return continueLabel ?: ""
    }

    @JvmStatic
    fun doNotReceivePushNotifications(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_TALENT_NETWORK]

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.do_not_receive_push_notifications_text)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun fingerprintScreenDetails(context: Context?): String {
        val confirmLabel =
            LabelStore.labels()[KEY_FINGERPRINT_CONFIRM]
        // The label carries escaped "\n" sequences; turn them into real line breaks
        var message: String? = confirmLabel.toString().replace("\\n", "\n")

        // message is built before the check. For a null label, toString() gives "null", but the
        // blank check on confirmLabel still sends that case to the resource. The resource text
        // gets no "\n" replacement.
        if (!confirmLabel.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_screen_details)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintLogin(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_LOGIN]
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_login)
        return message ?: ""
    }

    /**
     * quotesButton and quotesTab read the same KEY_QUOTES label. Only their fallback resources
     * differ.
     */
    @JvmStatic
    fun quotesButton(context: Context): String {
        var label =
            LabelStore.labels()[KEY_QUOTES]
        if (!label.isNullOrBlank()) return label!!

        label = context.resources?.getString(R.string.mgr_posting_detail_quotes_btn_title)
        return label ?: ""
    }

    @JvmStatic
    fun quotesTab(context: Context): String {
        var label =
            LabelStore.labels()[KEY_QUOTES]
        if (!label.isNullOrBlank()) return label!!

        label = context.resources?.getString(R.string.mgr_new_talent_quotes_tab)
        return label ?: ""
    }

    @JvmStatic
    fun oneOnOne(context: Context?): String {
        var oneOnOne =
            LabelStore.labels()[KEY_ONEONONE]
        oneOnOne = if (oneOnOne != null) {
            val locale = LabelStore.locale(context)
            oneOnOne.lowercase(locale)
        } else null

        // The label is lower-cased with the LabelStore locale and then wrapped, e.g. "On" becomes
        // "1-on-1". The resource fallback is returned as stored.
        if (!oneOnOne.isNullOrBlank()) return "1-$oneOnOne-1"

        oneOnOne = context?.resources?.getString(R.string.one_on_one)

        return oneOnOne ?: ""
    }

    @JvmStatic
    fun interviewCandidates(context: Context): String {
        var newCandidate =
            LabelStore.labels()[KEY_INTERVIEW_CANDIDATES]
        if (!newCandidate.isNullOrBlank()) return newCandidate!!

        newCandidate = context.resources?.getString(R.string.mgr_new_talent_candidates_tab)

        return newCandidate ?: ""
    }

    @JvmStatic
    fun belvaLia(context: Context?): String {
        var belvaLia =
            LabelStore.labels()[KEY_NEW_TALENT]
        if (!belvaLia.isNullOrBlank()) return belvaLia!!

        belvaLia = context?.resources?.getString(R.string.menu_new_talent_title)

        return belvaLia ?: ""
    }

    private fun newCandidate(context: Context): String {
        var newCandidate =
            LabelStore.labels()[KEY_NEW_CANDIDATE]
        if (!newCandidate.isNullOrBlank()) return newCandidate!!

        newCandidate = context.resources?.getString(R.string.mgr_candidates_filter_new_candidate)

        return newCandidate ?: ""
    }

    @JvmStatic
    fun fingerprintSuccessMessage(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_SUCCESS]
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_success_msg)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintFailureMessage(context: Context?): String {
        val fingerprintLabel =
            LabelStore.labels()[KEY_FINGERPRINT_NOT_RECOGNIZED]

        val tryAgainLabel =
            LabelStore.labels()[KEY_TRY_AGAIN]

        if (!fingerprintLabel.isNullOrBlank() && !tryAgainLabel.isNullOrBlank()) return "${fingerprintLabel}\n${tryAgainLabel}"

        // The resource is used unless both the not-recognized and the try-again labels are
        // non-blank. The two labels are joined across two lines.
        return context?.resources?.getString(R.string.fingerprint_failure_msg)
            ?: ""
    }

    @JvmStatic
    fun fingerprintLogoutMessage(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_LOGOUT_MSG]
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_need_to_logout_msg)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintHint(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_TOUCH_SENSOR]
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_hint)

        return message ?: ""
    }

    @JvmStatic
    fun addToCalendarCaps(context: Context?): String {
        var calendarLabel =
            LabelStore.labels()[KEY_ADD_TO_CALENDER]
        calendarLabel = if (calendarLabel != null) {
            // The label is upper-cased with the LabelStore locale. The resource fallback below is
            // returned without upper-casing.
            val locale = LabelStore.locale(context)
            calendarLabel.uppercase(locale)
        } else null

        if (!calendarLabel.isNullOrBlank()) return calendarLabel!!

        calendarLabel = context?.resources?.getString(R.string.add_to_calendar_button_caps)

        return calendarLabel ?: ""
    }

    private fun lightRail(context: Context): String {
        var lightRail =
            LabelStore.labels()[KEY_LIGHT_RAIL]
        if (!lightRail.isNullOrBlank()) return lightRail!!

        lightRail = context.resources?.getString(R.string.light_rail)

        return lightRail ?: ""
    }

    @JvmStatic
    fun lodging(context: Context?): String {

        var lodging =
            LabelStore.labels()[KEY_LODGING]
        if (!lodging.isNullOrBlank()) return lodging!!

        lodging = context?.resources?.getString(R.string.lodging)

        return lodging ?: ""
    }

    @JvmStatic
    fun autoMileage(context: Context?): String {

        var autoMileage =
            LabelStore.labels()[KEY_AUTO_MILEAGE]
        if (!autoMileage.isNullOrBlank()) return autoMileage!!

        autoMileage = context?.resources?.getString(R.string.auto_mileage)

        return autoMileage ?: ""
    }

    private fun addTravelExpenses(context: Context): String {

        var addTravelExpenses =
            LabelStore.labels()[KEY_ADD_TRAVEL_EXPENSES]
        if (!addTravelExpenses.isNullOrBlank()) return addTravelExpenses!!

        addTravelExpenses = context.resources?.getString(R.string.add_travel_expenses)

        return addTravelExpenses ?: ""
    }

    @JvmStatic
    fun entertainment(context: Context?): String {

        var entertainment =
            LabelStore.labels()[KEY_ENTERTAINMENT]
        if (!entertainment.isNullOrBlank()) return entertainment!!

        entertainment = context?.resources?.getString(R.string.entertainment)

        return entertainment ?: ""
    }

    /**
     * A label from LabelStore gets a leading slash, e.g. "hr" becomes "/hr". The resource text is
     * returned unchanged.
     */
    @JvmStatic
    fun hourUnit(context: Context?): String {

        var hourUnit =
            LabelStore.labels()[KEY_HOUR_SHORT]
        if (!hourUnit.isNullOrBlank()) return "/$hourUnit"

        hourUnit = context?.resources?.getString(R.string._hr)

        return hourUnit ?: ""
    }

    /**
     * This follows the same rule as hourUnit: "day" becomes "/day", and the resource text is
     * returned unchanged.
     */
    @JvmStatic
    fun dayUnit(context: Context): String {

        var dayUnit =
            LabelStore.labels()[KEY_DAY]
        if (!dayUnit.isNullOrBlank()) return "/$dayUnit"

        dayUnit = context.resources?.getString(R.string._day)

        return dayUnit ?: ""
    }

    @JvmStatic
    fun baseSalary(context: Context): String {

        var baseSalary =
            LabelStore.labels()[KEY_BASE_SALARY]
        if (!baseSalary.isNullOrBlank()) return baseSalary!!

        baseSalary = context.resources?.getString(R.string.mgr_posting_detail_header_req_basic_sal)

        return baseSalary ?: ""
    }

    @JvmStatic
    fun billRate(context: Context?): String {

        var billRate =
            LabelStore.labels()[KEY_BILLRATE]
        if (!billRate.isNullOrBlank()) return billRate!!

        billRate = context?.resources?.getString(R.string.mgr_posting_detail_header_req_bill_rate)

        return billRate ?: ""
    }

    /**
     * A label from LabelStore gets one trailing space, e.g. "Card" becomes "Card ". The resource
     * text is returned unchanged.
     */
    @JvmStatic
    fun card(context: Context?): String {

        var card = LabelStore.labels()[KEY_CARD]
        if (!card.isNullOrBlank()) return "$card "
        card = context?.resources?.getString(R.string.card_)

        return card ?: ""
    }

    /** The "of" between a card's place and the count, with a space either side (as card() ends with one). */
    @JvmStatic
    fun ofLabel(context: Context?): String {
        return " " + getOfLabel(context) + " "
    }

    @JvmStatic
    fun overOrUnder(context: Context?): String {
        var overOrUnder =
            LabelStore.labels()[KEY_OVER_OR_UNDER]
        overOrUnder = if (overOrUnder != null) {
            // The label is upper-cased with the LabelStore locale. The resource fallback further
            // down is upper-cased with Locale.US.
            val locale = LabelStore.locale(context)
            overOrUnder.uppercase(locale)
        } else null

        if (!overOrUnder.isNullOrBlank()) return overOrUnder!!

        overOrUnder = context?.resources?.getString(R.string.over_under)
        overOrUnder = if (overOrUnder != null) {
            overOrUnder.uppercase(Locale.US)
        } else null

        return overOrUnder ?: ""
    }

    @JvmStatic
    fun neverMind(context: Context): String {
        var neverMind =
            LabelStore.labels()[KEY_NEVER_MIND]
        if (!neverMind.isNullOrBlank()) return neverMind!!

        neverMind = context.resources?.getString(R.string.never_mind)

        return neverMind ?: ""
    }

    /**
     * A label from LabelStore gets one trailing space, e.g. "Week ending" becomes "Week ending ".
     * The resource text is returned unchanged.
     */
    @JvmStatic
    fun workPeriodEnding(context: Context?): String {
        val workPeriodEnding =
            LabelStore.labels()[KEY_WORK_PERIOD_ENDING]
        if (!workPeriodEnding.isNullOrBlank()) return "$workPeriodEnding "

        return context?.resources?.getString(R.string.work_period_ending) ?: ""
    }

    @JvmStatic
    fun signature(context: Context?): String {
        var workPeriodEnding =
            LabelStore.labels()[KEY_SIGNATURE]
        if (!workPeriodEnding.isNullOrBlank()) return workPeriodEnding!!

        workPeriodEnding = context?.resources?.getString(R.string.signature)

        return workPeriodEnding ?: ""
    }

    @JvmStatic
    fun outstandingTimecard(context: Context?): String {
        var outStandingTimecards =
            LabelStore.labels()[KEY_OUTSTANDING_TIMECARD]
        if (!outStandingTimecards.isNullOrBlank()) return outStandingTimecards!!

        outStandingTimecards = context?.resources?.getString(R.string.outstanding_timecard)
        return outStandingTimecards ?: ""
    }

    @JvmStatic
    fun timecardToApprove(context: Context?): String {
        var timeCardToApprove =
            LabelStore.labels()[KEY_TIMECARD_TO_APPROVE]

        if (!timeCardToApprove.isNullOrBlank()) return timeCardToApprove!!

        timeCardToApprove = context?.resources?.getString(R.string.timecard_to_approve)

        return timeCardToApprove ?: ""
    }

    @JvmStatic
    fun newBillRate(context: Context?): String {
        var billRate =
            LabelStore.labels()[KEY_NEW_BILL_RATE]

        if (!billRate.isNullOrBlank()) return billRate!!

        billRate = context?.resources?.getString(R.string.new_bill_rate)

        return billRate ?: ""
    }

    @JvmStatic
    fun newEndDate(context: Context?): String {
        var endDate =
            LabelStore.labels()[KEY_NEW_END_DATE]

        if (!endDate.isNullOrBlank()) return endDate!!

        endDate = context?.resources?.getString(R.string.new_end_date)

        return endDate ?: ""
    }

    @JvmStatic
    fun reviewTimeProposed(context: Context?): String {
        var timeProposed =
            LabelStore.labels()[KEY_REVIEW_TIMES_PROPOSED]
        if (!timeProposed.isNullOrBlank()) return timeProposed!!

        timeProposed = context?.resources?.getString(R.string.review_time_proposed)

        return timeProposed ?: ""
    }

    /**
     * Both labels must be non-blank, or the whole string comes from the resource. Example: "Quote
     * amount" and "low-high" give "Quote amount (low-high)".
     */
    @JvmStatic
    fun quoteAmountLowHigh(context: Context): String {
        val quoteLabel =
            LabelStore.labels()[KEY_QUOTE_AMOUNT_LOW_HIGH]

        val lowHighLabel =
            LabelStore.labels()[KEY_LOW_HIGH]

        if (!quoteLabel.isNullOrBlank() && !lowHighLabel.isNullOrBlank()
        ) return "$quoteLabel ($lowHighLabel)"

        return context.resources?.getString(R.string.quote_amt_low_high).toString()
    }

    /**
     * This uses the same layout and quote label as quoteAmountLowHigh, but with the KEY_HIGH_LOW
     * label inside the parentheses.
     */
    @JvmStatic
    fun quoteAmountHighLow(context: Context): String {
        val quoteLabel =
            LabelStore.labels()[KEY_QUOTE_AMOUNT_LOW_HIGH]

        val lowHighLabel =
            LabelStore.labels()[KEY_HIGH_LOW]

        if (!quoteLabel.isNullOrBlank() && !lowHighLabel.isNullOrBlank()
        ) return "$quoteLabel ($lowHighLabel)"

        return context.resources?.getString(R.string.quote_amt_high_low).toString()
    }


    @JvmStatic
    fun copyright(context: Context?): String {
        val copyright =
            LabelStore.labels()[KEY_COPYRIGHT]
        if (!copyright.isNullOrBlank()) return "$copyright \u00A9 {0} Example Co"
        return context?.resources?.getString(R.string.copyright) ?: ""
    }



    /**
     * Gets "about" label.
     */
    @JvmStatic
    fun getAboutLabel(context: Context?): String = with(LabelStore) {
        // A blank store value counts as missing. With no store value and a null context, the
        // result is an empty string.
        labels()["LBL_MOBILE_ABOUT"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.about).orEmpty()
    }

    /** The about page's subtitle on the worker menu: the app name and the worker role. */
    @JvmStatic
    fun wandWorker(context: Context): String =
        context.getString(R.string.app_name) + " " + context.getString(R.string.worker)

    /** The about page's subtitle on the manager menu: the app name and the manager role. */
    @JvmStatic
    fun wandManager(context: Context): String =
        context.getString(R.string.app_name) + " " + context.getString(R.string.manager)

    /**
     * Gets "request" label
     */
    @JvmStatic
    fun getRequestLabel(context: Context?): String = with(LabelStore) {
        // Only the store value is lowercased; the resource string is returned unchanged.
        labels()["LBL_REQUEST"]?.takeIf { it.isNotBlank() }?.lowercase(locale(context))
            ?: context?.resources?.getString(R.string.request).orEmpty()
    }

    private fun getAllLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_RPT_TYPE_ALL"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.action_item_tab_all).orEmpty()
    }

    /**
     * Unlike the public lookups, this one needs a non-null context, since it reads
     * context.resources directly.
     */
    private fun getAllCandidateLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_MOBILE_ALL_CANDIDATE"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_all_candidate).orEmpty()
    }

    private fun getBillRateHighLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_MOBILE_BILL_RATE_HIGH"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_high)
                .orEmpty()
    }

    private fun getBillRateLowLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_MOBILE_BILL_RATE_LOW"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_low).orEmpty()
    }

    private fun getBillRateLowHighLabel(context: Context): String = with(LabelStore) {
        // The store text is used only when both parts are non-blank; otherwise the whole label
        // comes from the resource. For example, "Bill Rate" with "Low-High" gives "Bill Rate
        // (Low-High)".
        labels()["LBL_BILLING_BILL_RATE"]?.let {
            if (it.isNotBlank()) {
                val lowHighLabel = labels()["LBL_MOBILE_LOW_HIGH"]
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
        labels()["LBL_BILLING_BILL_RATE"]?.let {
            if (it.isNotBlank()) {
                val highLowLabel = labels()["LBL_MOBILE_HIGH_LOW"]
                if (!highLowLabel.isNullOrBlank()) it.plus(" (").plus(
                        highLowLabel
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.mgr_candidates_filter_bill_rate_high_to_low)
        .toString()
    }

    private fun getChangeOrderEngagementLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_MOBILE_CHANGE_ORDER_ENGAGEMENT"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.change_order_engagement).orEmpty()
    }

    @JvmStatic
    fun getRequestNumberLabel(context: Context): String = with(LabelStore) {
        // Uppercasing happens before the blank check, so "Req" becomes "REQ #". Only the store
        // value gets the suffix; the resource is returned as it is.
        labels()["LBL_REQUISITION_SHORT"]?.uppercase(locale(context))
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
        labels()["LBL_REQUISITION_SHORT"]?.uppercase(locale(context))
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
            getRatingHighLowLabel(context),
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
        labels()["LBL_MOBILE_ERROR"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.generic_error_message).orEmpty()
    }

    @JvmStatic
    fun getEstimateHighLowLabel(context: Context): String = with(LabelStore) {
        // The estimate text and the high-low suffix must both be non-blank, e.g. "Estimate
        // (High-Low)". Otherwise the resource is used.
        labels()["LBL_REQUISITION_QUOTE_ESTIMATE"]?.let {
            if (it.isNotBlank()) {
                val highLow = labels()["LBL_MOBILE_HIGH_LOW"]
                if (!highLow.isNullOrBlank()) it.plus(" (").plus(
                        highLow
                ).plus(")") else null
            } else null
        } ?: context.resources?.getString(R.string.estimate_high_low).toString()
    }

    @JvmStatic
    fun getEstimateLowHighLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_REQUISITION_QUOTE_ESTIMATE"]?.let {
            if (it.isNotBlank()) {
                val lowHigh = labels()["LBL_MOBILE_LOW_HIGH"]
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
        labels()["LBL_REQUISITION_QUOTE_ESTIMATE"]?.uppercase(locale(context))
            ?.takeIf {
                it.isNotBlank()
            } ?: context?.resources?.getString(R.string.estimate)
                ?.uppercase(Locale.US).orEmpty()
    }

    @JvmStatic
    fun getRatingHighLowLabel(context: Context): String = with(LabelStore) {
        // The rating text and the high-low suffix must both be non-blank to build "Rating
        // (High-Low)". Otherwise the resource is used.
        labels()["LBL_REQUISITION_RATING"]?.let {
            if (it.isNotBlank()) {
                val highLow = labels()["LBL_MOBILE_HIGH_LOW"]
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
        labels()["LBL_BILLING_SUMMARY_TIME_EXPENSE"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.summary_of_time_expenses).orEmpty()
    }

    @JvmStatic
    fun getEstTotalCostLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_MOBILE_EST_TOTAL_COST"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.est_total_cost).orEmpty()
    }

    @JvmStatic
    fun getEstTotalCostUpperLabel(context: Context?): String = with(LabelStore) {
        // As with the estimate label, the store value uses the context locale, while the fallback
        // is uppercased with Locale.US.
        labels()["LBL_MOBILE_EST_TOTAL_COST"]?.uppercase(locale(context))
            ?.takeIf {
                it.isNotBlank()
            } ?: context?.resources?.getString(R.string.est_total_cost)
                ?.uppercase(Locale.US).orEmpty()
    }

    /**
     * The context parameter cannot be null; the safe call only guards resources.
     */
    private fun getTollsLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_MOBILE_TOLLS"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.tolls_expense_category).orEmpty()
    }

    @JvmStatic
    fun getEstLengthLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_MOBILE_EST_LENGTH"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.est_length).orEmpty()
    }

    private fun getManagedServicesLabel(context: Context?): String = with(LabelStore) {
        // This key has no "LBL_" prefix, unlike the other lookups here.
        labels()["REQ_TYPE_MANAGED_SERVICES"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.managed_services).orEmpty()
    }


    @JvmStatic
    fun getTotalAmountLabel2(context: Context?): String = with(LabelStore) {
        labels()["LBL_BILLING_TOTAL_AMOUNT"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.total_amount_label).orEmpty()
    }

    @JvmStatic
    fun getTotalAmtExclTaxLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_MOBILE_TOTAL_AMT_EXCL_TAX"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.total_amt_excl_tax_label).orEmpty()
    }

    @JvmStatic
    fun getChangePasswordLabel(context: Context?): String = with(LabelStore) {
        // Lowercasing first and then capitalizing turns "CHANGE" into "Change".
        val changeString = labels()["LBL_MOBILE_CHANGE"]?.lowercase(locale(context))
                ?.capitalize(locale(context))
        val passwordString = labels()["LBL_PASSWORD"]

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
        labels()["LBL_MOBILE_ANDROID_VERSION"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.android_version).orEmpty()

    }

    /** The "Build" word before the build number in the version line. */
    @JvmStatic
    fun buildLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_BUILD"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.build_label).orEmpty()
    }

    @JvmStatic
    fun getUsePasswordLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_MOBILE_USE_PASSWORD"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.use_password).orEmpty()
    }

    /**
     * Gets estimated cost label.
     */
    private fun getEstimatedCostLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_ESTIMATED_COST"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.estimated_cost).orEmpty()
    }

    @JvmStatic
    fun getSubmittedNoteLabel(context: Context?): String = with(LabelStore) {
        // Only the store value gets the " --- " prefix, e.g. " --- Submitted via mobile". The
        // resource fallback is returned without it.
        labels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]?.takeIf {
            it.isNotBlank()
        }?.run {
            " --- $this"
        } ?: context?.resources?.getString(R.string.label_note_submitted_msg).orEmpty()
    }

    @JvmStatic
    fun getAcceptQuoteLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_REQUISITION_HIRE"]?.takeIf {
            it.isNotBlank()
        } ?: context?.resources?.getString(R.string.accept_quote).orEmpty()
    }

    /**
     * Entries appear in this order. Reordering changes which label sits at each index of the
     * returned array.
     */
    @JvmStatic
    fun getListLabels(context: Context): Array<String> = arrayOf(
            getBillingTypeTime(context),
            getExpensesUpper(context),
            getTelvaRo2(context),
            getTelvaRoExpenseLabel2(context),
            getFinancialRequests(context),
            projectRequests(context),
            getHeadcountRequests(context),
            getChangeOrderEngagementLabel(context),
            getEngagement(context),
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
        getEngagementNumber(context),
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
        val requestInfo = labels()["LBL_REQUEST_INFORMATION"]?.uppercase(locale(context))
        // The blank check runs on the raw store value, not on the replaced text. A missing key
        // would otherwise reach here as the string "null". Each space becomes " \n ", so "REQUEST
        // INFORMATION" becomes "REQUEST \n INFORMATION", one word per line.
        requestInfo.toString().replace(" ", " \n ").takeIf {
            !requestInfo.isNullOrBlank()
        } ?: context?.resources?.getString(R.string.mgr_candidate_req_info_two_line_txt)
                ?.uppercase(locale(context)).orEmpty()
    }

    @JvmStatic
    fun getNoQuotesToReviewLabel(context: Context): String = with(LabelStore) {
        val label = labels()["LBL_MOBILE_NO_QUOTES_TO_REVIEW"]
        // Store text may hold the two characters backslash and n. These turn into a real line
        // break. A null label becomes the string "null" here, but the check below discards it and
        // falls back to the resource.
        label.toString().replace("\\n", "\n").takeIf {
            !label.isNullOrBlank()
        } ?: context.resources?.getString(R.string.you_have_no_quotes_to_review_).orEmpty()
    }

    @JvmStatic
    fun getNoChangesToReviewLabel(context: Context?): String = with(LabelStore) {
        val label = labels()["LBL_MOBILE_NO_CHANGES_TO_REVIEW"]
        // Same escaped-newline handling as the no-quotes label: a two-character "\n" becomes a
        // real line break, and a null or blank store value falls back to the resource.
        label.toString().replace("\\n", "\n").takeIf { !label.isNullOrBlank() }
            ?: context?.resources?.getString(R.string.no_changes_to_approve_text).orEmpty()
    }

    @JvmStatic
    fun getChangeOrderApprovalLabel(context: Context?): String = with(LabelStore) {
        labels()["LBL_MOBILE_ORDER_APPROVAL_CHANGE"]?.takeIf {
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
        labels()["LBL_MOBILE_SORT_BY_DATE_REQUESTED"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.sort_by_date_requested).orEmpty()
    }

    private fun getDaysOpenLabel(context: Context): String = with(LabelStore) {
        labels()["LBL_DAYS_OPEN"]?.takeIf {
            it.isNotBlank()
        } ?: context.resources?.getString(R.string.mgr_posting_filter_days_open).orEmpty()
    }
    /**
     * Most getters follow one rule: a stored label wins only when it is present and not blank, so
     * a whitespace-only entry falls through to the bundled resource string. A null context then
     * yields "" rather than throwing, so the result is never null.
     */
    @JvmStatic
    fun getAllItems(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_ALL_ITEMS"]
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
        val changeTypeLabel = LabelStore.instance.labels()["LBL_MOBILE_CHANGE"]
            ?.lowercase(LabelStore.instance.locale(context))?.capitalize(LabelStore.instance.locale(context))
        // Both parts must be non-blank. If either is missing, the literal "Change Type" is
        // returned with no resource lookup, so the context is only used for the locale here.
        val typeLabel = LabelStore.instance.labels()["LBL_TYPE"]
        return if (changeTypeLabel != null && !changeTypeLabel.isBlank() && typeLabel != null && !typeLabel.isBlank()) {
            "$changeTypeLabel $typeLabel"
        } else {
            "Change Type"
        }
    }

    @JvmStatic
    fun getChanges(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_CHANGES"]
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
        val storedUppercase = LabelStore.instance.labels()["LBL_MOBILE_CHANGES"]?.uppercase(LabelStore.instance.locale(context))
        val changesUppercase: String? = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_changes) }
        else storedUppercase
        return changesUppercase ?: ""
    }

    @JvmStatic
    fun getChangesWithColon(context: Context?): String {
        // A space goes before the colon, so "Changes" becomes "Changes :". A blank stored label
        // maps to null so that the resource fallback applies.
        val storedWithColon = LabelStore.instance.labels()["LBL_MOBILE_CHANGES"]?.let { changes ->
            if (changes.isBlank()) null else "$changes :"
        }
        return storedWithColon
            ?: (context?.resources?.getString(R.string.label_changes_colon) ?: "")
    }

    @JvmStatic
    fun getDateRequested(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_DATE_REQUESTED"]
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
            LabelStore.instance.labels()["LBL_DATE_REQUESTED"]?.uppercase(LabelStore.instance.locale(context))
        val dateRequestedUpper = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.date_requested_in_caps)
        } else {
            storedUppercase
        }
        return dateRequestedUpper ?: ""
    }

    @JvmStatic
    fun getExistingBillRate(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_EXISTING_BILL_RATE"]
        val rate: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.existing_bill_rate) }
        else storedCandidate
        return rate ?: ""
    }

    @JvmStatic
    fun getFeedback(context: Context?): String {
        // The stored label wins when non-blank; a null context with no usable label gives "".
        val storedCandidate = LabelStore.instance.labels()["LBL_INTERVIEW_FEEDBACK"]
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
            LabelStore.instance.labels()["LBL_MOBILE_INTERVIEW_CANCELED"]
        val text: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.interview_cancelled) }
        else storedCandidate
        return text ?: ""
    }

    @JvmStatic
    fun getPrivacy(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_PRIVACY"]
        val privacy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.privacy) }
        else storedCandidate
        return privacy ?: ""
    }

    @JvmStatic
    fun getPrivacyPolicy(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_PRIVACY_POLICY"]
        val policy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.privacy_policy) }
        else storedCandidate
        return policy ?: ""
    }

    @JvmStatic
    fun getProgramOffice(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_PROGRAM_OFFICE_NOTIFICATIONS"]
        val pmo: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.pmo) }
        else storedCandidate
        return pmo ?: ""
    }

    @JvmStatic
    fun getProgramOfficeNotificationHeader(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_MOBILE_PROGRAM_OFFICE_NOTIFICATION"]
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.pmo_notifiacation_detail_page_header) ?: ""
        }
    }

    @JvmStatic
    fun getTelvaRo(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_PROJECT_BILLING"]
        val telvaRo: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_proj_billing) }
        else storedCandidate
        return telvaRo ?: ""
    }

    @JvmStatic
    fun getReason2(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_REASON"]
        val reason: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.reason) }
        else storedCandidate
        return reason ?: ""
    }

    @JvmStatic
    fun getReasonDetail(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_APPROVAL_REASON_DETAIL"]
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
        val conversion = LabelStore.instance.labels()["LBL_REQ_REASON_CONVERSION"]
        if (conversion != null && !conversion.isBlank()) return conversion
        return context.resources?.getString(R.string.reason_conversion) ?: ""
    }

    //private function
    private fun getReasonPeakPeriod(context: Context): String {
        val peakPeriod = LabelStore.instance.labels()["LBL_REQ_REASON_PEAK_PERIOD"]
        if (peakPeriod != null && !peakPeriod.isBlank()) return peakPeriod
        return context.resources?.getString(R.string.reason_peak_period) ?: ""
    }

    //private function
    private fun getReasonReplacement(context: Context): String {
        val replacement = LabelStore.instance.labels()["LBL_REQ_REASON_REPLACEMENT"]
        if (replacement != null && !replacement.isBlank()) return replacement
        return context.resources?.getString(R.string.reason_replacement) ?: ""
    }

    @JvmStatic
    fun getRequestUpper(context: Context?): String {
        // Only the stored label is uppercased; the resource fallback keeps its own casing.
        val storedCandidate = LabelStore.instance.labels()["LBL_REQUEST"]?.uppercase(LabelStore.instance.locale(context))
        val requestUppercase = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_request)
        } else {
            storedCandidate
        }
        return requestUppercase ?: ""
    }

    //private function
    private fun getRequestStatus(context: Context): String {
        val status = LabelStore.instance.labels()["LBL_REQUEST_STATUS"]
        if (status != null && !status.isBlank()) return status
        return context.resources?.getString(R.string.mgr_posting_filter_request_status) ?: ""
    }

    //private function
    private fun getRequestType(context: Context): String {
        val type = LabelStore.instance.labels()["LBL_REQUEST_TYPE"]
        if (type != null && !type.isBlank()) return type
        return context.resources?.getString(R.string.mgr_posting_filter_request_type) ?: ""
    }

    @JvmStatic
    fun getSupplierQuote(context: Context?): String {
        val label1 = LabelStore.instance.labels()["LBL_SUPPLIER"]
        val label2 = LabelStore.instance.labels()["LBL_QUOTE"]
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
            LabelStore.instance.labels()["LBL_REQUISITION_REQUESTED_BY"]
        val requestedBy: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.requested_by) }
        else storedCandidate
        return requestedBy ?: ""
    }

    @JvmStatic
    fun getRequestedByLabel(context: Context?): String {
        val storedRequestedBy = LabelStore.instance.labels()["LBL_REQUISITION_REQUESTED_BY"]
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
        val storedCandidate = LabelStore.instance.labels()["LBL_REQUEST_INTERVIEW"]
        val interview: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.request_interview) }
        else storedCandidate
        return interview ?: ""
    }

    @JvmStatic
    fun getRequestInterviewTwoLine(context: Context?): String {
        val storedUppercase =
            LabelStore.instance.labels()["LBL_REQUEST_INTERVIEW"]?.uppercase(LabelStore.instance.locale(context))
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

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getRequests(context: Context?): String {
        val labelStore = LabelStore.instance
        // The server value has only its first character upper-cased, in the store's locale. The
        // rest of the label and the resource fallback keep their case. The deprecated capitalize
        // call is why the function suppresses DEPRECATION.
        var requests = labelStore.labels()["LBL_REQUESTS"]
            ?.capitalize(labelStore.getLocale(context))
        if (requests.isNullOrBlank()) {
            requests = context?.resources?.getString(R.string.menu_requests_home_title)
        }
        return requests ?: ""
    }

    @JvmStatic
    fun getRevision(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_APPR_TYPE_REQ_EXTENSION"]
        val revision: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_revision) }
        else storedCandidate
        return revision ?: ""
    }

    @JvmStatic
    fun getSupplierName(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_SUPPLIER_NAME"]
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.supplier_name) ?: ""
        }
    }
    
    @JvmStatic
    fun getSupplierNotOnboarded(context: Context?): String {
        val stored = LabelStore.instance.labels()["LBL_SUPPLIER_NOT_FULLY_ONBOARDED"]
        val text: String? = if (stored == null || stored.isBlank()) {
            context?.resources?.getString(R.string.supplier_fully_not_onboarded_hiring_and_quote_acceptance_are_currently_unavailable) }
        else stored
        return text ?: ""
    }

    @JvmStatic
    fun getSupplierTitle(context: Context?): String {
        val storedCandidate =
            LabelStore.instance.labels()["LBL_SUPPLIER_TITLE"]
        val title: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.supplier_title) }
        else storedCandidate
        return title ?: ""
    }

    //private function
    private fun getEditProfile(context: Context): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_EDIT_PROFILE"]
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context.resources?.getString(R.string.edit_profile) ?: ""
        }
    }

    //private function
    private fun getSelectAllProjectBillings(context: Context): String {
        val selectAll = LabelStore.instance.labels()["LBL_MOBILE_SELECT_ALL_PROJECT_BILLING"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_project_billings) ?: ""
    }

    //private function
    private fun getSelectAllChanges(context: Context): String {
        val selectAll = LabelStore.instance.labels()["LBL_MOBILE_SELECT_ALL_CHANGES"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_changes) ?: ""
    }

    //private function
    private fun getSelectAllExpenses(context: Context): String {
        val selectAll = LabelStore.instance.labels()["LBL_MOBILE_SELECT_ALL_EXPENSES"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_expenses) ?: ""
    }

    //private function
    private fun getSelectAllRequests(context: Context): String {
        val selectAll = LabelStore.instance.labels()["LBL_MOBILE_SELECT_ALL_REQUESTS"]
        if (selectAll != null && !selectAll.isBlank()) return selectAll
        return context.resources?.getString(R.string.select_all_requests) ?: ""
    }

    //private function
    private fun getSortByEstimatedCost(context: Context): String {
        val estimatedCost = LabelStore.instance.labels()["LBL_MOBILE_SORT_BY_ESTIMATED_COST"]
        if (estimatedCost != null && !estimatedCost.isBlank()) return estimatedCost
        return context.resources?.getString(R.string.sort_by_estimated_cost) ?: ""
    }

    @JvmStatic
    fun getSupplierSignatory(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_SUPPLIER_SIGNATORY"]
        val signatory: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.supplier_signatory) }
        else storedCandidate
        return signatory ?: ""
    }

    @JvmStatic
    fun getTimecardsToApprove2(context: Context?): String {
        // The stored label is returned unchanged, with no formatting applied here; the resource
        // fallback is returned the same way.
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_APPROVE_TIMECARD_COUNT"]
        return if (storedCandidate != null && !storedCandidate.isBlank()) {
            storedCandidate
        } else {
            context?.resources?.getString(R.string.you_have_timecards_to_approve) ?: ""
        }
    }

    @JvmStatic
    fun getVatOrSvcTax(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_VAT_OR_SVC_TAX"]
        val taxLabel: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.vat_or_svc_tax_amt_label) }
        else storedCandidate
        return taxLabel ?: ""
    }

    @JvmStatic
    fun getViewButton(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_MOBILE_WORKER_HOME_VIEW"]
        val viewButton: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.view_button) }
        else storedCandidate
        return viewButton ?: ""
    }

    @JvmStatic
    fun getBillingApprovalTitle(context: Context?): String {
        val storedCandidate = LabelStore.instance.labels()["LBL_PREFS_BILLING_APPROVAL"]
        val title: String? = if (storedCandidate == null || storedCandidate.isBlank()) {
            context?.resources?.getString(R.string.billing_approval_title) }
        else storedCandidate
        return title ?: ""
    }

    @JvmStatic
    fun getBillingExpensesUpper(context: Context?): String {
        // Only the stored label is uppercased; the resource fallback keeps its own casing.
        val storedUppercase = LabelStore.instance.labels()["LBL_BILLING_EXPENSES"]?.uppercase(LabelStore.instance.locale(context))
        val expensesUppercase = if (storedUppercase == null || storedUppercase.isBlank()) {
            context?.resources?.getString(R.string.action_item_tab_expenses)
        } else {
            storedUppercase
        }
        return expensesUppercase ?: ""
    }

    /**
     * Functions taking a nullable Context return "" when the label map lacks the key and no
     * context is given. The ones taking a non-null Context always reach the resources.
     */
    @JvmStatic
    fun getEmailAddress(context: Context?): String {
        // The cast yields null when the key is absent. It throws ClassCastException if the map
        // holds a non-String value under this key.
        var emailAddress = LabelStore.instance.labels()["LBL_EMAIL_ADDRESS"]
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
        var reason = LabelStore.instance.labels()["LBL_REQ_REASON_SPECIAL_PROJECT"]
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_special_project)
        }
        return reason ?: ""
    }

    private fun getSelectAllTime(context: Context): String {
        var selectAllTime = LabelStore.instance.labels()["LBL_MOBILE_SELECT_ALL_TIME"]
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
        var billingTypeTime = labelStore.labels()["LBL_BILLING_TYPE_TIME"]
            ?.uppercase(labelStore.getLocale(context))
        if (billingTypeTime.isNullOrBlank()) {
            // If the server label is blank even after upper-casing, this branch replaces it.
            billingTypeTime = context?.resources?.getString(R.string.action_item_tab_time)
        }
        return billingTypeTime ?: ""
    }

    private fun getEngagement(context: Context): String {
        var engagement = LabelStore.instance.labels()["LBL_MOBILE_BILLING_ENGAGEMENT"]
        if (engagement.isNullOrBlank()) {
            engagement = context.resources?.getString(R.string.billing_engagement)
        }
        return engagement ?: ""
    }

    /**
     * The notification list's section headers, in the order of their header codes 102 to 108:
     * program office, time cards to approve, upcoming, requested and cancelled interviews,
     * engagement starts and engagement ends.
     */
    @JvmStatic
    fun getSectionLabels(context: Context): Array<String> {
        return arrayOf(
            LocalizedStrings.getPmoNotificationsLabel(context),
            getTimeCardsToApprove(context),
            getUpcomingInterviews(context),
            getRequestedInterviews(context),
            getCanceledInterviews(context),
            getEngagementStarts(context),
            getEngagementEnds(context)
        )
    }

    /**
     * The time card list's filter entries, in the order TimeListingDataSource groups by: select
     * all, week ending, amount, worker name, variance.
     */
    @JvmStatic
    fun getFilterLabels(context: Context): Array<String> = arrayOf(
        getSelectAllTime(context),
        getWeekEndingDate(context),
        getAmountLabel(context),
        getWorkerNameLabel(context),
        getVariance(context)
    )

    /**
     * The project billing list's filter entries, in the order ActionItemList.groupItems groups
     * by: select all, week ending, supplier name, amount, type.
     */
    @JvmStatic
    fun getHeaderLabels(context: Context): Array<String> = arrayOf(
        getSelectAllProjectBillings(context),
        getWeekEndingDate(context),
        getSupplierName(context),
        getAmountLabel(context),
        getTypeLabel(context)
    )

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
        return listOf(
            getBreakfastLabel(context),
            lunchLabel(context),
            getSnackLabel(context),
            getDinnerLabel(context)
        )
    }

    /** The travel fare types, in the order of R.array.travel_fare_expense_types. */
    @JvmStatic
    fun getTabLabels(context: Context): List<String> = listOf(
        getAirfare(context),
        getTrainExpenseTypeLabel(context),
        getTaxiLabel(context),
        getBusLabel(context)
    )

    /** The communication types, in the order of R.array.communications_expense_types. */
    @JvmStatic
    fun getInfoLabels(context: Context): List<String> = listOf(
        getFaxLabel(context),
        getInternetExpenseLabel(context),
        cellLabel(context),
        getCableLabel(context),
        getPhone(context),
        getModemLabel(context)
    )

    /** The communication frequencies, in the order of R.array.communications_expense_frequency_types. */
    @JvmStatic
    fun getDetailLabels(context: Context): List<String> = listOf(
        getDailyRecurrenceLabel(context),
        getWeekly(context),
        getMonthlyLabel(context)
    )

    @JvmStatic
    fun getNotApplicable(context: Context): String {
        var notApplicable = LabelStore.instance.labels()["LBL_MOBILE_NOT_APPICABLE"]
        if (notApplicable.isNullOrBlank()) {
            notApplicable = context.resources?.getString(R.string.not_applicable)
        }
        return notApplicable ?: ""
    }

    private fun getReasonStaffVacancyPto(context: Context): String {
        var reason = LabelStore.instance.labels()["LBL_REQ_REASON_STAFF_VAC_PTO"]
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_staff_vacancy_PTO)
        }
        return reason ?: ""
    }

    @JvmStatic
    fun getViewEvent(context: Context?): String {
        val labelStore = LabelStore.instance
        var viewEvent = labelStore.labels()["LBL_MOBILE_VIEW_EVENT"]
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
        return arrayOf(
            getAllLabel(context),
            getBillingTypeTime(context),
            getBillingExpensesUpper(context),
            getTelvaRo(context),
            getRequests(context),
            getChangesUpper(context),
            getFeedback(context)
        )
    }

    @JvmStatic
    fun getClear(context: Context?): String {
        var clear = LabelStore.instance.labels()["LBL_RPT_CLEAR"]
        if (clear.isNullOrBlank()) {
            clear = context?.resources?.getString(R.string.clear)
        }
        return clear ?: ""
    }

    @JvmStatic
    fun getMeals(context: Context?): String {
        var meals = LabelStore.instance.labels()["LBL_MEALS"]
        if (meals.isNullOrBlank()) {
            meals = context?.resources?.getString(R.string.meals)
        }
        return meals ?: ""
    }

    private fun getReasonUniqueExpertise(context: Context): String {
        var reason = LabelStore.instance.labels()["LBL_REQ_REASON_UNIQ_EXPERT"]
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_unique_expertise)
        }
        return reason ?: ""
    }

    private fun getViewExpenseHistory(context: Context): String {
        var viewExpenseHistory = LabelStore.instance.labels()["LBL_MOBILE_VIEW_EXPENSE_HISTORY"]
        if (viewExpenseHistory.isNullOrBlank()) {
            viewExpenseHistory = context.resources?.getString(R.string.view_expense_history)
        }
        return viewExpenseHistory ?: ""
    }

    @JvmStatic
    fun getActionItems(context: Context?): String {
        var actionItems = LabelStore.instance.labels()["LBL_ACTION_ITEMS"]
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
        val approval = labelStore.labels()["LBL_APPROVAL"]
        val postingFor = labelStore.labels()["LBL_POSTING_FOR"]
        return if (!approval.isNullOrBlank() && !postingFor.isNullOrBlank()) {
            "$approval $postingFor"
        } else {
            context.resources?.getString(R.string.approval_for) ?: ""
        }
    }

    private fun getFundsLeft(context: Context): String {
        var fundsLeft = LabelStore.instance.labels()["LBL_MOBILE_FUNDS_LEFT"]

        if (fundsLeft.isNullOrBlank()) {
            fundsLeft = context.resources?.getString(R.string.funds_left)
        }
        return fundsLeft ?: ""
    }

    @JvmStatic
    fun getLabelArray3(context: Context): Array<String> {
        // Same labels and order as getLabelList, returned as an Array.
        return arrayOf(
            getBreakfastLabel(context),
            lunchLabel(context),
            getSnackLabel(context),
            getDinnerLabel(context)
        )
    }

    private fun getReasonVacantPosition(context: Context): String {
        var reason = LabelStore.instance.labels()["LBL_REQ_REASON_VACANT_POS"]
        if (reason.isNullOrBlank()) {
            reason = context.resources?.getString(R.string.reason_vacant_position)
        }
        return reason ?: ""
    }

    @JvmStatic
    fun getRequestedInterviews(context: Context?): String {
        var requestedInterviews = LabelStore.instance.labels()["LBL_REQUISITION_REQ_INTERVIEWS"]
        if (requestedInterviews.isNullOrBlank()) {
            requestedInterviews = context?.resources?.getString(R.string.requested_interviews)
        }
        return requestedInterviews ?: ""
    }

    @JvmStatic
    fun getViewJobInvite(context: Context?): String {
        var viewJobInvite = LabelStore.instance.labels()["LBL_MOBILE_VIEW_JOB_INVITE"]
        if (viewJobInvite.isNullOrBlank()) {
            viewJobInvite = context?.resources?.getString(R.string.view_job_invite_text)
        }
        return viewJobInvite ?: ""
    }

    @JvmStatic
    fun getClientSignatory(context: Context?): String {
        var clientSignatory = LabelStore.instance.labels()["LBL_CLIENT_SIGNATORY"]
        if (clientSignatory.isNullOrBlank()) {
            clientSignatory = context?.resources?.getString(R.string.client_signatory)
        }
        return clientSignatory ?: ""
    }

    @JvmStatic
    fun getHome(context: Context?): String {
        var home = LabelStore.instance.labels()["LBL_HOME"]
        if (home.isNullOrBlank()) {
            home = context?.resources?.getString(R.string.menu_home_title)
        }
        return home ?: ""
    }

    @JvmStatic
    fun getMiscellaneous(context: Context?): String {
        var miscellaneous = LabelStore.instance.labels()["LBL_EXPENSE_CAT_MISC"]
        if (miscellaneous.isNullOrBlank()) {
            miscellaneous = context?.resources?.getString(R.string.miscellaneous)
        }
        return miscellaneous ?: ""
    }

    private fun getTelvaRo2(context: Context): String {
        var telvaRo = LabelStore.instance.labels()["LBL_PROJECT_BILLING"]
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
        var viewResume = LabelStore.instance.labels()["LBL_VIEW_RESUME"]
        if (viewResume.isNullOrBlank()) {
            viewResume = context.resources?.getString(R.string.view_resume_label)
        }
        return viewResume ?: ""
    }

    private fun getCandidateHireApproval(context: Context): String {
        var candidateHireApproval =
            LabelStore.instance.labels()["LBL_MOBILE_CANDIDATE_HIRE_APPROVAL"]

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
        val billingPeriodEnding = LabelStore.instance.labels()["LBL_MOBILE_BILLING_PERIOD_ENDING"]
        return if (!billingPeriodEnding.isNullOrBlank()) {
            "$billingPeriodEnding  "
        } else {
            context?.resources?.getString(R.string.billing_period_ending) ?: ""
        }
    }

    @JvmStatic
    fun getViewTimecard(context: Context?): String {
        val labelStore = LabelStore.instance
        // Same rule as getApprovalForPosting: "View" + "Timecard" gives "View Timecard" only when
        // both are non-blank. Otherwise the single resource string is used.
        val view = labelStore.labels()["LBL_MOBILE_WORKER_HOME_VIEW"]
        val timecard = labelStore.labels()["LBL_MOBILE_BILLING_APPROVAL_TYPE_TIMECARD"]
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
        var approvalFor = LabelStore.instance.labels()["LBL_MOBILE_APPROVAL_FOR"]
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
        var clientTitle = LabelStore.instance.labels()["LBL_CLIENT_TITLE"]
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
            LabelStore.instance.labels()["LBL_MOBILE_REQUIRES_ENGAGEMENT_END_ASSISTANCE"]
        return if (!assistance.isNullOrBlank()) {
            " $assistance "
        } else {
            context?.resources?.getString(R.string.email_subject_for_eng_end) ?: ""
        }
    }

    @JvmStatic
    fun getExpenseRejected(context: Context?): String {
        var expenseRejected = LabelStore.instance.labels()["LBL_MOBILE_EXPENSE_REJECTED"]
        if (expenseRejected.isNullOrBlank()) {
            expenseRejected = context?.resources?.getString(R.string.expense_rejected)
        }
        return expenseRejected ?: ""
    }

    @JvmStatic
    fun getWorkforce(context: Context?): String {
        var workforce = LabelStore.instance.labels()["LBL_WORKFORCE"]
        if (workforce.isNullOrBlank()) {
            workforce = context?.resources?.getString(R.string.menu_workforce_title)
        }
        return workforce ?: ""
    }

    @JvmStatic
    fun getThresholdApproval(context: Context?): String {
        var thresholdApproval =
            LabelStore.instance.labels()["LBL_MOBILE_REQUISITION_THRESHOLD_APPROVAL"]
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
        val view = labelStore.labels()["LBL_MOBILE_WORKER_HOME_VIEW"]
        val timecards = labelStore.labels()["LBL_REQUISITION_QUOTE_TIMECARDS"]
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
        val client = LabelStore.instance.labels()["LBL_CLIENT"]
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
            LabelStore.instance.labels()["LBL_MOBILE_REQUIRES_ENGAGEMENT_START_ASSISTANCE"]
        return if (!assistance.isNullOrBlank()) {
            " $assistance "
        } else {
            context?.resources?.getString(R.string.email_subject_for_eng_start) ?: ""
        }
    }

    private fun getExpenseType(context: Context): String {
        var expenseType = LabelStore.instance.labels()["LBL_EXPENSE_TYPE"]
        if (expenseType.isNullOrBlank()) {
            expenseType = context.resources?.getString(R.string.expense_type)
        }
        return expenseType ?: ""
    }

    @JvmStatic
    fun getReceiveJobInvitesOnMobile(context: Context): String {
        val jobInvitations = LabelStore.instance.labels()["LBL_MOBILE_JOB_INVITATIONS"]
        val receiveJobInvites = if (!jobInvitations.isNullOrBlank()) {
            "$jobInvitations"
        } else {
            context.resources?.getString(R.string.receive_job_invites_text)
        }
        return receiveJobInvites ?: ""
    }

    private fun getRequisitionThreshold(context: Context): String {
        var requisitionThreshold = LabelStore.instance.labels()["LBL_APPR_TYPE_REQ_THRESHOLD"]
        if (requisitionThreshold.isNullOrBlank()) {
            requisitionThreshold = context.resources?.getString(R.string.requisition_threshold)
        }
        return requisitionThreshold ?: ""
    }

    @JvmStatic
    fun getTravelFare(context: Context?): String {
        var travelFare = LabelStore.instance.labels()["LBL_EXPENSE_CAT_TRAVEL_FARE"]
        if (travelFare.isNullOrBlank()) {
            travelFare = context?.resources?.getString(R.string.travel_fare)
        }
        return travelFare ?: ""
    }

    private fun getViewTimeHistory(context: Context): String {
        var viewTimeHistory = LabelStore.instance.labels()["LBL_MOBILE_VIEW_TIME_HISTORY"]
        if (viewTimeHistory.isNullOrBlank()) {
            viewTimeHistory = context.resources?.getString(R.string.view_time_history)
        }
        return viewTimeHistory ?: ""
    }

    fun getTimecardsWithVariance(context: Context): String {
        var timecardsWithVariance =
            LabelStore.instance.labels()["LBL_MOBILE_TIMECARDS_WITH_VARIANCE"]
        if (timecardsWithVariance.isNullOrBlank()) {
            timecardsWithVariance = context.resources?.getString(R.string.action_time_with_variance_header)
        }
        return timecardsWithVariance ?: ""
    }

    /**
     * A server label that is null, empty or only whitespace falls back to the bundled resource.
     * When there is no Context or no Resources, every getter here returns "" rather than null.
     */
    fun getNotesCeridianInfo(context: Context): String {
        val sblndNotesCeridianInfo =
            LabelStore.labels()["LBL_CERIDIAN_NOTES"]
        var ret: String?
        ret = if (sblndNotesCeridianInfo.isNullOrBlank()) {
            context.resources?.getString(R.string.new_Get_Update_Message)
        } else {
            // A server label is used as a MessageFormat pattern, with {0} filled by the updates
            // label. Apostrophes in it act as MessageFormat quote marks, so an unpaired one hides
            // the text after it.
            java.text.MessageFormat.format(
                sblndNotesCeridianInfo,
                getUpdatesLabel(context)
            )
        }
        return ret ?: ""
    }

    fun getDeleteAttachmentMessage(context: Context, index: Int): String {
        val sblndDeleteReceiptConfirm =
            LabelStore.labels()["LBL_MOBILE_DELETE_RECEIPT_CONFIRM"]
        var ret: String?
        ret = if (sblndDeleteReceiptConfirm.isNullOrBlank()) {
            context.resources?.getString(
                R.string.delete_attachment_msg,
                index
            )
        } else {
            // MessageFormat formats the Int with grouping for the default locale, so 1234 shows as
            // "1,234" in an English locale. The resource branch passes the index straight to the
            // Android format string.
            java.text.MessageFormat.format(sblndDeleteReceiptConfirm, index)
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getEnableFingerprintSignInLabel(context: Context?): String {
        val sblndEnableSignInWithFingerprint =
            LabelStore.labels()["LBL_MOBILE_ENABLE_SIGN_IN_WITH_FINGERPRINT"]
        var ret: String?
        ret = if (sblndEnableSignInWithFingerprint.isNullOrBlank()) {
            context?.resources?.getString(R.string.enable_sign_in_with_fingerprint)
        } else {
            sblndEnableSignInWithFingerprint
        }
        return ret ?: ""
    }

    fun getInterviewRelatedLabel(context: Context): String {
        val sbLblMobileInterviewRelated =
            LabelStore.labels()["LBL_MOBILE_INTERVIEW_RELATED"]
        var ret: String?
        ret = if (sbLblMobileInterviewRelated.isNullOrBlank()) {
            context.resources?.getString(R.string.interview_related)
        } else {
            sbLblMobileInterviewRelated
        }
        return ret ?: ""
    }

    fun getApprovalForReqText(context: Context): String {
        val sblndEngApproval =
            LabelStore.labels()["LBL_MOBILE_ENG_APPROVAL"]
        var ret: String?
        ret = if (sblndEngApproval.isNullOrBlank()) {
            context.resources?.getString(R.string.approval_for_req_text)
        } else {
            sblndEngApproval
        }
        return ret ?: ""
    }

    fun getRescheduleInterviewText(context: Context): String {
        val sblndRescheduleInterview =
            LabelStore.labels()["LBL_RESCHEDULE_INTERVIEW"]
        var ret: String?
        ret = if (sblndRescheduleInterview.isNullOrBlank()) {
            context.resources?.getString(R.string.reschedule_interview)
        } else {
            sblndRescheduleInterview
        }
        return ret ?: ""
    }

    fun getPostingRateInfo(context: Context): String {
        val sblndTmfInfoRate =
            LabelStore.labels()["LBL_MOBILE_RATE_INFO"]
        var ret: String?
        ret = if (sblndTmfInfoRate.isNullOrBlank()) {
            context.resources?.getString(
                R.string.mgr_posting_detail_fin_info_rate
            )
        } else {
            sblndTmfInfoRate
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getPasswordStrengthWeak(context: Context?): String {
        val sblndWeak =
            LabelStore.labels()["LBL_MOBILE_WEAK"]
        var ret: String?
        ret = if (sblndWeak.isNullOrBlank()) {
            context?.resources?.getString(R.string.pwd_strength_weak)
        } else {
            sblndWeak
        }
        return ret ?: ""
    }

    fun getWorkersTabTitle(context: Context): String {
        val sblndWorkers =
            LabelStore.labels()["LBL_WORKERS"]
        var ret: String?
        ret = if (sblndWorkers.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_worker_tab_title)
        } else {
            sblndWorkers
        }
        return ret ?: ""
    }

    fun getVoluntaryLabel(context: Context): String {
        val sblndVoluntary =
            LabelStore.labels()["LBL_VOLUNTARY"]
        var ret: String?
        ret = if (sblndVoluntary.isNullOrBlank()) {
            context.resources?.getString(R.string.voluntary)
        } else {
            sblndVoluntary
        }
        return ret ?: ""
    }

    fun getVerifyIdentityText(context: Context): String {
        val sblndVerify =
            LabelStore.labels()["LBL_MOBILE_VERIFY"]
        var ret: String?
        ret = if (sblndVerify.isNullOrBlank()) {
            context.resources?.getString(R.string.text_verify)
        } else {
            sblndVerify
        }
        return ret ?: ""
    }

    fun getTelvaRoTimeText(context: Context): String {
        val sblndTelvaRoTime =
            LabelStore.labels()["LBL_MOBILE_PROJECT_BILLING_TIME"]
        var ret: String?
        ret = if (sblndTelvaRoTime.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_project_billing_time
            )
        } else {
            sblndTelvaRoTime
        }
        return ret ?: ""
    }

    fun getDateInactiveMessage(context: Context): String {
        val sblndDateInactive =
            LabelStore.labels()["LBL_DATE_INACTIVE"]
        var ret: String?
        ret = if (sblndDateInactive.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_date_inactive)
        } else {
            sblndDateInactive
        }
        return ret ?: ""
    }

    fun getSupplierSourcedInfo(context: Context): String {
        val sblndSupSorced =
            LabelStore.labels()["LBL_SUPPLIER_SOURCED"]
        var ret: String?
        ret = if (sblndSupSorced.isNullOrBlank()) {
            context.resources?.getString(
                R.string.mgr_posting_detail_fin_info_sup_sorced
            )
        } else {
            sblndSupSorced
        }
        return ret ?: ""
    }

    fun getNoteSubmittedMessage(context: Context): String {
        val sblndSubmitViaMobile =
            LabelStore.labels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        var ret: String
        ret = if (sblndSubmitViaMobile.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_note_submitted_msg_small
            ).toString()
        } else {
            " --- $sblndSubmitViaMobile"
        }
        return ret
    }

    fun getNonTravelExpenseType(context: Context): String {
        val sbLblMobileNotTravel =
            LabelStore.labels()["LBL_MOBILE_NOT_TRAVEL"]
        var ret: String?
        ret = if (sbLblMobileNotTravel.isNullOrBlank()) {
            context.resources?.getString(R.string.expense_type_non_travel)
        } else {
            sbLblMobileNotTravel
        }
        return ret ?: ""
    }

    fun getDeleteAttachmentTitle(context: Context): String {
        val sblndDeleteAttachment =
            LabelStore.labels()["LBL_MOBILE_DELETE_ATTACHMENT"]
        var ret: String?
        ret = if (sblndDeleteAttachment.isNullOrBlank()) {
            context.resources?.getString(R.string.delete_attachment_title)
        } else {
            sblndDeleteAttachment
        }
        return ret ?: ""
    }

    fun getSelectStartDateLabel(context: Context): String {
        val sblndSelectStartDate =
            LabelStore.labels()["LBL_MOBILE_SELECT_START_DATE"]
        var ret: String?
        ret = if (sblndSelectStartDate.isNullOrBlank()) {
            context.resources?.getString(R.string.select_start_date)
        } else {
            sblndSelectStartDate
        }
        return ret ?: ""
    }

    fun getNotesSignatureText(context: Context): String {
        val sblndSubmitViaMobile =
            LabelStore.labels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        var ret: String
        ret = if (sblndSubmitViaMobile.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_notes_signature_text
            ).toString()
        } else {
            "-$sblndSubmitViaMobile"
        }
        return ret
    }

    fun getBreakfastLabel(context: Context): String {
        val sblndBreakfast =
            LabelStore.labels()["LBL_EXPENSE_TYPE_BREAKFAST"]
        var ret: String?
        ret = if (sblndBreakfast.isNullOrBlank()) {
            context.resources?.getString(R.string.breakfast)
        } else {
            sblndBreakfast
        }
        return ret ?: ""
    }

    fun getExpenseValidationHardstopMessage(
        context: Context,
        expenseType: String,
        threshold: String,
        currency: String
    ): String {
        // Example: the template "{0} over {1} {2}" with ("Hotel", "200", "USD") gives "Hotel over
        // 200 USD".
        val sblndExpenseValidationHardstopMessage =
            LabelStore.labels()["LBL_EXPENSE_VALIDATION_HARDSTOP_TEMPLATE"]
        var ret: String?
        ret = if (sblndExpenseValidationHardstopMessage.isNullOrBlank()) {
            context.resources?.getString(
                R.string.expense_validation_hardstop_template,
                expenseType,
                threshold,
                currency
            )
        } else {
            // Single quotes are doubled so MessageFormat keeps them literally
            java.text.MessageFormat.format(sblndExpenseValidationHardstopMessage.replace("'", "''"),
                expenseType, threshold, currency)
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. When either server part is blank, the result is then "".
     */
    fun getMobilePhoneOptional(context: Context?): String {
        val sblndMobilePhone =
            LabelStore.labels()["LBL_USERS_MOBILE_PHONE"]
        val sblndOptional =
            LabelStore.labels()["LBL_OPTIONAL"]
        var ret: String?
        ret = if (sblndMobilePhone.isNullOrBlank() || sblndOptional.isNullOrBlank()) {
            val fmt = context?.resources?.getString(R.string.mobile_phone_optional)
            // format() with no arguments only processes escapes such as %% and %n. The resource
            // must hold no argument placeholder like %s, or formatting throws.
            fmt?.format()
        } else {
            "$sblndMobilePhone ($sblndOptional)"
        }
        return ret ?: ""
    }

    fun getNoOpenRequisitionsMessage(context: Context): String {
        val sblndNoOpenRequisitions =
            LabelStore.labels()["LBL_MOBILE_NO_OPEN_REQUISITIONS"]
        var ret: String?
        ret = if (sblndNoOpenRequisitions.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_worker_list_empty_msg)
        } else {
            // The server label carries the two characters backslash and n. They become a real line
            // break, so "A\nB" arriving as five characters turns into two lines.
            sblndNoOpenRequisitions.replace("\\n", "\n")
        }
        return ret ?: ""
    }

    fun getNotesLabel(context: Context): String {
        val sblndNotes =
            LabelStore.labels()["LBL_NOTES"]
        var ret: String?
        ret = if (sblndNotes.isNullOrBlank()) {
            context.resources?.getString(R.string.notes)
        } else {
            sblndNotes
        }
        return ret ?: ""
    }

    fun getReceivePushNotificationsWhenLabel(context: Context): String {
        val sblndNotificationsToMobile =
            LabelStore.labels()["LBL_MOBILE_NOTIFICATIONS_TO_MOBILE"]
        var ret: String?
        ret = if (sblndNotificationsToMobile.isNullOrBlank()) {
            context.resources?.getString(R.string.receive_pn_when)
        } else {
            sblndNotificationsToMobile
        }
        return ret ?: ""
    }

    fun getSelectShiftLabel(context: Context): String {
        val sblndSelectShift =
            LabelStore.labels()["LBL_MOBILE_SELECT_SHIFT"]
        var ret: String?
        ret = if (sblndSelectShift.isNullOrBlank()) {
            context.resources?.getString(R.string.select_shift)
        } else {
            sblndSelectShift
        }
        return ret ?: ""
    }

    fun getEnterVerificationCodeText(context: Context): String {
        val sblndEnterVerificationCode =
            LabelStore.labels()["LBL_MOBILE_ENTER_VERIFICATION_CODE"]
        var ret: String?
        ret = if (sblndEnterVerificationCode.isNullOrBlank()) {
            context.resources?.getString(R.string.sso_two_step_verification_info_if_email_empty)
        } else {
            sblndEnterVerificationCode
        }
        return ret ?: ""
    }

    fun getWorkerBillingLabel(context: Context): String {
        val sblndWorkerBilling =
            LabelStore.labels()["LBL_WORKER_BILLING"]?.uppercase(Locale.ROOT)
        var ret: String?
        ret = if (sblndWorkerBilling.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_billing)?.uppercase(Locale.ROOT)
        } else {
            sblndWorkerBilling
        }
        return ret ?: ""
    }

    fun getAddAllocationLabel(context: Context): String {
        val sblndAddAllocation =
            LabelStore.labels()["LBL_ADD_ALLOCATION"]
        var ret: String?
        ret = if (sblndAddAllocation.isNullOrBlank()) {
            context.resources?.getString(R.string.label_add_allocation)
        } else {
            sblndAddAllocation
        }
        return ret ?: ""
    }

    fun getClosedAllCapsLabel(context: Context): String {
        val sblndClosed =
            LabelStore.labels()["CLOSED"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndClosed.isNullOrBlank()) {
            context.resources?.getString(R.string.closed_all_caps)
        } else {
            sblndClosed
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getGoToEmailLabel(context: Context?): String {
        val sblndGoToEmail =
            LabelStore.labels()["LBL_MOBILE_GO_TO_EMAIL"]
        var ret: String?
        ret = if (sblndGoToEmail.isNullOrBlank()) {
            context?.resources?.getString(R.string.go_to_email)
        } else {
            sblndGoToEmail
        }
        return ret ?: ""
    }

    fun getMobilePhoneOptionalAllCaps(context: Context?): String {
        val sblndMobilePhone =
            LabelStore.labels()["LBL_USERS_MOBILE_PHONE"]?.uppercase(LabelStore.getLocale(context))
        val sblndOptional =
            LabelStore.labels()["LBL_OPTIONAL"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndMobilePhone.isNullOrBlank() || sblndOptional.isNullOrBlank()) {
            val fmt = context?.resources?.getString(R.string.mobile_phone_optional)
            // The resource fallback is the same one getMobilePhoneOptional uses. It is not
            // uppercased, so only the server branch comes out in capitals.
            fmt?.format()
        } else {
            "$sblndMobilePhone ($sblndOptional)"
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getPasswordUsedInLast12MonthsText(context: Context?): String {
        val sblndPasswordValidation3 =
            LabelStore.labels()["LBL_MOBILE_PASSWORD_VALIDATION_3"]
        var ret: String?
        ret = if (sblndPasswordValidation3.isNullOrBlank()) {
            context?.resources?.getString(R.string.pwd_used_in_12_months)
        } else {
            sblndPasswordValidation3
        }
        return ret ?: ""
    }

    fun getTelvaRoTimeAllCaps(context: Context): String {
        val sblndTelvaRoTime =
            LabelStore.labels()["LBL_MOBILE_PROJECT_BILLING_TIME"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndTelvaRoTime.isNullOrBlank()) {
            // The fallback is R.string.project_billing_time, not the label_project_billing_time
            // used by getTelvaRoTimeText. It is returned without a case change.
            context.resources?.getString(R.string.project_billing_time)
        } else {
            sblndTelvaRoTime
        }
        return ret ?: ""
    }

    fun getReceivePushNotificationsLabel(context: Context): String {
        val sblndReceivePushNotifications =
            LabelStore.labels()["LBL_MOBILE_RECEIVE_PUSH_NOTIFICATIONS"]
        var ret: String?
        ret = if (sblndReceivePushNotifications.isNullOrBlank()) {
            context.resources?.getString(R.string.tn_receive_push_notifications)
        } else {
            sblndReceivePushNotifications
        }
        return ret ?: ""
    }

    fun getRescheduleInterviewAllCaps(context: Context): String {
        val sblndRescheduleInterview =
            LabelStore.labels()["LBL_RESCHEDULE_INTERVIEW"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndRescheduleInterview.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.reschedule_interview)?.uppercase(Locale.ENGLISH)
        } else {
            sblndRescheduleInterview
        }
        return ret ?: ""
    }

    fun getIdentificationCodeText(context: Context): String {
        val sblndIdentificationCode =
            LabelStore.labels()["LBL_MOBILE_IDENTIFICATION_CODE"]
        var ret: String?
        ret = if (sblndIdentificationCode.isNullOrBlank()) {
            context.resources?.getString(R.string.sso_verification_needed_details_text_1)
        } else {
            // A literal backslash-n from the server becomes a line break. The resource branch is
            // returned unchanged.
            sblndIdentificationCode.replace("\\n", "\n")
        }
        return ret ?: ""
    }

    fun getThanksForFeedbackText(context: Context): String {
        val sblndThanksForFeedback =
            LabelStore.labels()["LBL_MOBILE_THANKS_FOR_FEEDBACK"]
        var ret: String?
        ret = if (sblndThanksForFeedback.isNullOrBlank()) {
            context.resources?.getString(R.string.thank_you_for_your_feedback)
        } else {
            sblndThanksForFeedback
        }
        return ret ?: ""
    }

    fun getTravelTotalLabel(context: Context): String {
        val sblndTravelTotal =
            LabelStore.labels()["LBL_MOBILE_TRAVEL_TOTAL"]
        var ret: String?
        ret = if (sblndTravelTotal.isNullOrBlank()) {
            context.resources?.getString(R.string.travel_total)
        } else {
            sblndTravelTotal
        }
        return ret ?: ""
    }

    fun getAddAnotherSlotAllCaps(context: Context): String {
        val sblndAddAnotherSlot =
            LabelStore.labels()["LBL_MOBILE_ADD_ANOTHER_SLOT"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndAddAnotherSlot.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.add_another_interview_slot)?.uppercase(Locale.ENGLISH)
        } else {
            sblndAddAnotherSlot
        }
        return ret ?: ""
    }

    fun getRateIncreaseForAllCaps(context: Context): String {
        val sblndRateIncreaseFor =
            LabelStore.labels()["LBL_MOBILE_RATE_INCREASE_FOR"]?.uppercase(LabelStore.getLocale(context))
        var ret: String?
        ret = if (sblndRateIncreaseFor.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.approval_rate_increase_for)?.uppercase(Locale.ENGLISH)
        } else {
            sblndRateIncreaseFor
        }
        return ret ?: ""
    }


    /**
     * A blank store entry counts as missing, so whitespace-only text never reaches the UI.
     */
    fun getCommentsLabel(context: Context): String {
        val comments: String? = LabelStore.labels()["LBL_COMMENTS"]
        if (comments == null || comments.isBlank()) {
            return context.resources?.getString(R.string.optional_comments).orEmpty()
        }
        // The trailing space is added only to store text, so callers get "Comments " from the
        // store but the resource string exactly as defined.
        return "$comments "
    }

    fun getExpenseLabelWithColon(context: Context): String {
        val labelExpense: String? = LabelStore.labels()["LBL_BILLING_TYPE_EXPENSE"]
        // This is built before the blank check, and the colon is kept only when store text exists.
        // For example, "Expense" gives "Expense:". The resource fallback is used as is, with no
        // colon added here.
        var expenseLabel = "$labelExpense:"
        if (labelExpense == null || labelExpense.isBlank()) {
            expenseLabel = context.resources?.getString(R.string.label_expense).toString()
        }
        return expenseLabel
    }

    fun getBillingEndLabel(context: Context): String {
        val billingEnd: String? = LabelStore.labels()["LBL_BILLING_END"]
        if (billingEnd == null || billingEnd.isBlank()) {
            return context.resources?.getString(R.string.end).orEmpty()
        }
        return billingEnd
    }

    fun getBillingEndUpper(context: Context): String {
        val billingEnd: String? = LabelStore.labels()["LBL_BILLING_END"]?.uppercase(LabelStore.getLocale(context))
        if (billingEnd == null || billingEnd.isBlank()) {
            return context.resources?.getString(R.string.end).orEmpty()
        }
        return billingEnd
    }

    /**
     * With a null context and no usable store entry, this returns an empty string rather than
     * throwing.
     */
    fun getMobileRegisteredMessage(context: Context?): String {
        val regMobileSuccess: String? = LabelStore.labels()["LBL_MOBILE_REGISTER_MOBILE_SUCCESS"]
        if (regMobileSuccess == null || regMobileSuccess.isBlank()) {
            return context?.resources?.getString(R.string.mobile_registered_successfully_in_isEdit).orEmpty()
        }
        return regMobileSuccess
    }

    fun getCodeExpiredMessage(context: Context?): String {
        val codeExpired: String? = LabelStore.labels()["LBL_MOBILE_CODE_EXPIRED"]
        if (codeExpired == null || codeExpired.isBlank()) {
            return context?.resources?.getString(R.string.code_expired_text).orEmpty()
        }
        return codeExpired
    }

    fun getCheckForCodeMessage(context: Context): String {
        val verificationNeededMsg1: String? = LabelStore.labels()["LBL_MOBILE_CHECK_FOR_CODE"]
        if (verificationNeededMsg1 == null || verificationNeededMsg1.isBlank()) {
            return context.resources?.getString(R.string.sso_verification_needed_details_text_2).orEmpty()
        }
        return verificationNeededMsg1
    }

    fun getAccountAuthenticationHeader(context: Context): String {
        val accountAuthenticationHeader: String? = LabelStore.labels()["LBL_MOBILE_ACCOUNT_AUTHENTICATION"]
        if (accountAuthenticationHeader == null || accountAuthenticationHeader.isBlank()) {
            return context.resources?.getString(R.string.sso_verification_needed_header_text).orEmpty()
        }
        return accountAuthenticationHeader
    }

    fun getMobileStatisticsTitle(context: Context?): String {
        val mobileStatistics: String? = LabelStore.labels()["LBL_MOBILE_STATISTICS"]
        if (mobileStatistics == null || mobileStatistics.isBlank()) {
            return context?.resources?.getString(R.string.mobile_statistics_title).orEmpty()
        }
        return mobileStatistics
    }

    fun getMeetsExpectationsLabel(context: Context): String {
        val workforceEngMeetExpectation: String? = LabelStore.labels()["LBL_MOBILE_MEETS_EXPECTATIONS"]
        if (workforceEngMeetExpectation == null || workforceEngMeetExpectation.isBlank()) {
            return context.resources?.getString(R.string.three_meets_expectations).orEmpty()
        }
        return workforceEngMeetExpectation
    }

    fun getDayLeftLabel(context: Context): String {
        val workforceEngDayLeft: String? = LabelStore.labels()["LBL_MOBILE_DAY_LEFT"]
        if (workforceEngDayLeft == null || workforceEngDayLeft.isBlank()) {
            return context.resources?.getString(R.string.workforce_eng_day_left).orEmpty()
        }
        return workforceEngDayLeft
    }

    fun getDaysLeftLabel(context: Context): String {
        val workforceEngDaysLeft: String? = LabelStore.labels()["LBL_DAYS_LEFT"]
        if (workforceEngDaysLeft == null || workforceEngDaysLeft.isBlank()) {
            return context.resources?.getString(R.string.workforce_eng_days_left).orEmpty()
        }
        return workforceEngDaysLeft
    }

    fun getTimezoneSelectUpper(context: Context): String {
        // Store text uses the label store's locale for uppercasing. The resource fallback is
        // uppercased with Locale.ENGLISH instead.
        val selectTimezoneText: String? = LabelStore.labels()["LBL_MOBILE_TIMEZONE_SELECT"]?.uppercase(LabelStore.getLocale(context))
        if (selectTimezoneText == null || selectTimezoneText.isBlank()) {
            return context.resources?.getString(R.string.select_time_zone_text)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return selectTimezoneText
    }

    fun getUsbDebuggingMessage(context: Context?): String {
        val disableUSBDebuggingMsg: String? = LabelStore.labels()["LBL_TURN_OFF_USB_DEBUGGING"]
        if (disableUSBDebuggingMsg == null || disableUSBDebuggingMsg.isBlank()) {
            return context?.resources?.getString(R.string.turn_off_usb_debugging).orEmpty()
        }
        return disableUSBDebuggingMsg
    }

    fun getSelectLanguageLabel(context: Context?): String {
        val selectLanguage: String? = LabelStore.labels()["LBL_MOBILE_SELECT_LANGUAGE"]
        if (selectLanguage == null || selectLanguage.isBlank()) {
            return context?.resources?.getString(R.string.select_a_language).orEmpty()
        }
        return selectLanguage
    }

    fun getCategoryLabel(context: Context): String {
        val category: String? = LabelStore.labels()["LBL_CATEGORY"]
        if (category == null || category.isBlank()) {
            return context.resources?.getString(R.string.mgr_proj_desc_category).orEmpty()
        }
        return category
    }

    fun getDeleteEntryConfirm(context: Context): String {
        val deleteConfirm: String? = LabelStore.labels()["LBL_MOBILE_DELETE_ENTRY_CONFIRM"]
        if (deleteConfirm == null || deleteConfirm.isBlank()) {
            return context.resources?.getString(R.string.delete_expense_msg).orEmpty()
        }
        return deleteConfirm
    }

    fun getDeleteExpenseTitle(context: Context): String {
        val deleteExpense: String? = LabelStore.labels()["LBL_MOBILE_DELETE_EXPENSE"]
        if (deleteExpense == null || deleteExpense.isBlank()) {
            return context.resources?.getString(R.string.delete_expense_title).orEmpty()
        }
        return deleteExpense
    }

    fun getPasswordStrengthLabel(context: Context?): String {
        val pwdStrengthTxt: String? = LabelStore.labels()["LBL_MOBILE_PASSWORD_STRENGTH"]
        if (pwdStrengthTxt == null || pwdStrengthTxt.isBlank()) {
            return context?.resources?.getString(R.string.pwd_strength_label).orEmpty()
        }
        return pwdStrengthTxt
    }

    fun getRescheduleInterviewSuccess(context: Context): String {
        val interviewRescheduleSuccess: String? = LabelStore.labels()["LBL_MOBILE_INTERVIEW_REQUEST_SUCCESS"]
        if (interviewRescheduleSuccess == null || interviewRescheduleSuccess.isBlank()) {
            return context.resources?.getString(R.string.reschedule_interview_success).orEmpty()
        }
        return interviewRescheduleSuccess
    }

    fun getPostingForUpper(context: Context): String {
        // As with the timezone label, the two sources are uppercased with different locales.
        val postingFor: String? = LabelStore.labels()["LBL_POSTING_FOR"]?.uppercase(LabelStore.getLocale(context))
        if (postingFor == null || postingFor.isBlank()) {
            return context.resources?.getString(R.string.approvals_for)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return postingFor
    }

    fun getDayPercentLabel(context: Context): String {
        val labelDay: String? = LabelStore.labels()["LBL_DAY"]
        // The percent prefix applies only to store text. For example, "Day" gives "% Day".
        // Otherwise the whole value comes from label_percent_day.
        var firstWord = "% $labelDay"
        if (labelDay == null || labelDay.isBlank()) {
            firstWord = context.resources?.getString(R.string.label_percent_day).toString()
        }
        return firstWord
    }

    fun getPasswordMismatchMessage(context: Context?): String {
        val passwordsMismatch: String? = LabelStore.labels()["LBL_MOBILE_PASSWORD_MISMATCH"]
        if (passwordsMismatch == null || passwordsMismatch.isBlank()) {
            return context?.resources?.getString(R.string.passwords_do_not_match).orEmpty()
        }
        return passwordsMismatch
    }

    fun getWandPasswordLabel(context: Context?): String {
        val orgName: String? = LabelStore.labels()["LBL_MOBILE_WAND_PASSWORD"]
        if (orgName == null || orgName.isBlank()) {
            return context?.resources?.getString(R.string.wand_password).orEmpty()
        }
        return orgName
    }

    fun getCancelledLabel(context: Context): String {
        // This key is looked up exactly as written, without the LBL_ prefix the other keys use.
        val canceled: String? = LabelStore.labels()["CANCELLED"]
        if (canceled == null || canceled.isBlank()) {
            return context.resources?.getString(R.string.interview_status_cancelled).orEmpty()
        }
        return canceled
    }

    fun getBillingApprovalPeriodLabel(context: Context): String {
        val labelPeriod: String? = LabelStore.labels()["LBL_BILLING_APPROVAL_PERIOD"]
        // Same shape as the day label. For example, "Period" gives "% Period", and a missing or
        // blank entry uses label_percent_period unchanged.
        var firstWord = "% $labelPeriod"
        if (labelPeriod == null || labelPeriod.isBlank()) {
            firstWord = context.resources?.getString(R.string.label_percent_period).toString()
        }
        return firstWord
    }

    fun getNotificationsHeader(context: Context?): String {
        val notificationsHeader: String? = LabelStore.labels()["LBL_HEADER_NOTIFICATIONS"]
        if (notificationsHeader == null || notificationsHeader.isBlank()) {
            return context?.resources?.getString(R.string.notification_header).orEmpty()
        }
        return notificationsHeader
    }

    fun getNotEnterPasswordMessage(context: Context): String {
        val enterPasswordContent: String? = LabelStore.labels()["LBL_MOBILE_NOT_ENTER_PASSWORD"]
        // The literal two-character sequence backslash-n is stripped, not a real newline, so
        // "Enter\nyour password" from the store becomes "Enteryour password". The resource
        // fallback is never touched by this replace.
        var enterPasswordInfo: String? = enterPasswordContent.toString().replace("\\n", "")
        if (enterPasswordContent == null || enterPasswordContent.isBlank()) {
            enterPasswordInfo = context.resources?.getString(R.string.google_signin_info_para1)
        }
        return enterPasswordInfo.orEmpty()
    }

    fun getGoogleSignInAgainMessage(context: Context): String {
        val signInAgainMessage: String? = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_AGAIN"]
        if (signInAgainMessage == null || signInAgainMessage.isBlank()) {
            return context.resources?.getString(R.string.google_signin_act_removed_msg).orEmpty()
        }
        return signInAgainMessage
    }

    fun getAttentionLabel(context: Context): String {
        val attentionLb: String? = LabelStore.labels()["LBL_ATTENTION"]
        if (attentionLb == null || attentionLb.isBlank()) {
            return context.resources?.getString(R.string.this_expense).orEmpty()
        }
        return attentionLb
    }

    fun getResendCodeLabel(context: Context?): String {
        val resendCodeLabel: String? = LabelStore.labels()["LBL_RESEND_CODE"]
        if (resendCodeLabel == null || resendCodeLabel.isBlank()) {
            return context?.resources?.getString(R.string.resend_code).orEmpty()
        }
        return resendCodeLabel
    }

    fun getTripDetailsLabel(context: Context): String {
        val tripDetails: String? = LabelStore.labels()["LBL_MOBILE_TRIP_DETAILS"]
        if (tripDetails == null || tripDetails.isBlank()) {
            return context.resources?.getString(R.string.trip_details).orEmpty()
        }
        return tripDetails
    }

    fun getBusLabel(context: Context): String {
        val bus: String? = LabelStore.labels()["LBL_EXPENSE_TYPE_BUS"]
        if (bus == null || bus.isBlank()) {
            return context.resources?.getString(R.string.bus).orEmpty()
        }
        return bus
    }

    /** The calendar event title's start, as the label gives it (getInterviewWithUpper: in capitals). */
    @JvmStatic
    fun interviewWith(context: Context?): String = LabelStore.labels()["LBL_INTERVIEW_WITH"]?.takeIf { it.isNotBlank() }
        ?: context?.getString(R.string.mgr_candidate_interview_event_title).orEmpty()

    fun getInterviewWithUpper(context: Context): String {
        val interviewWith: String? = LabelStore.labels()["LBL_INTERVIEW_WITH"]?.uppercase(LabelStore.getLocale(context))
        if (interviewWith == null || interviewWith.isBlank()) {
            return context.resources?.getString(R.string.mgr_candidate_interview_event_title)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return interviewWith
    }

    fun getAddExpenseLabel(context: Context): String {
        val addExpenseLabel: String? = LabelStore.labels()["LBL_MOBILE_ADD_EXPENSE"]
        if (addExpenseLabel == null || addExpenseLabel.isBlank()) {
            return context.resources?.getString(R.string.add_expense).orEmpty()
        }
        return addExpenseLabel
    }

    fun getExpensesUpper(context: Context): String {
        // Only store text is uppercased here. The expenses resource is returned as defined.
        val expenses: String? = LabelStore.labels()["LBL_BILLING_EXPENSES"]?.uppercase(LabelStore.getLocale(context))
        if (expenses == null || expenses.isBlank()) {
            return context.resources?.getString(R.string.expenses).orEmpty()
        }
        return expenses
    }

    fun getFinancialsUpper(context: Context): String {
        // This shares LBL_FINANCIALS and its fallback resource with getFinancialsTitle. Only the
        // store text is uppercased here.
        val financialsUpper: String? = LabelStore.labels()["LBL_FINANCIALS"]?.uppercase(LabelStore.getLocale(context))
        if (financialsUpper == null || financialsUpper.isBlank()) {
            return context.resources?.getString(R.string.mgr_posting_detail_fin_info_title).orEmpty()
        }
        return financialsUpper
    }

    fun getBusinessPurposeLabel(context: Context): String {
        val businessPurpose: String? = LabelStore.labels()["LBL_MOBILE_BILLING_TRIP_PURPOSE"]
        if (businessPurpose == null || businessPurpose.isBlank()) {
            return context.resources?.getString(R.string.business_purpose).orEmpty()
        }
        return businessPurpose
    }

    fun getBusinessPurposeColonUpper(context: Context): String {
        // This shares its key with getBusinessPurposeLabel. The colon is appended after
        // uppercasing, so "Trip purpose" becomes "TRIP PURPOSE:".
        val businessPurpose: String? = LabelStore.labels()["LBL_MOBILE_BILLING_TRIP_PURPOSE"]?.uppercase(LabelStore.getLocale(context))
        val businessPurposeColon: String? = if (businessPurpose == null || businessPurpose.isBlank()) {
            // The fallback is the business_purpose_colon resource, uppercased with Locale.ENGLISH,
            // and no colon is added to it here.
            context.resources?.getString(R.string.business_purpose_colon)?.uppercase(Locale.ENGLISH)
        } else {
            "$businessPurpose:"
        }
        return businessPurposeColon.orEmpty()
    }

    fun getFinancialsTitle(context: Context): String {
        val financials: String? = LabelStore.labels()["LBL_FINANCIALS"]
        if (financials == null || financials.isBlank()) {
            return context.resources?.getString(R.string.mgr_posting_detail_fin_info_title).orEmpty()
        }
        return financials
    }

    fun getDeliverablesLabel(context: Context): String {
        val deliverables: String? = LabelStore.labels()["LBL_DELIVERABLES"]
        if (deliverables == null || deliverables.isBlank()) {
            return context.resources?.getString(R.string.mgr_proj_details_deliverables).orEmpty()
        }
        return deliverables
    }

    fun getEnableLabel(context: Context): String {
        val enabled: String? = LabelStore.labels()["LBL_MOBILE_ENABLE"]
        if (enabled == null || enabled.isBlank()) {
            return context.resources?.getString(R.string.google_signin_enable_btn).orEmpty()
        }
        return enabled
    }

    fun getDeleteButtonLabel(context: Context): String {
        val deleteBtn: String? = LabelStore.labels()["LBL_BTN_DELETE"]
        if (deleteBtn == null || deleteBtn.isBlank()) {
            return context.resources?.getString(R.string.delete_btn_txt).orEmpty()
        }
        return deleteBtn
    }

    /**
     * Argument order is fixed: expenseType fills {0}, threshold {1} and currency {2} in a store
     * template. For example, "Can't exceed {1} {2} for {0}" with ("Meals", "50", "USD") gives
     * "Can't exceed 50 USD for Meals". The resource fallback receives the same three values in the
     * same order as Android format arguments.
     */
    fun formatExpenseRedflag(context: Context, expenseType: String, threshold: String, currency: String): String {
        val expenseRedflag: String? = LabelStore.labels()["LBL_EXPENSE_VALIDATION_REDFLAG_TEMPLATE"]
        val template: String? = if (expenseRedflag == null || expenseRedflag.isBlank()) {
            // Only the store template goes through MessageFormat. The resource string is formatted
            // by getString, so it uses its own placeholder syntax.
            context.resources?.getString(R.string.expense_validation_redflag_template, expenseType, threshold, currency)
        } else {
            // Apostrophes are doubled so MessageFormat keeps them as literal text
            MessageFormat.format(expenseRedflag.replace("'", "''"), expenseType, threshold, currency)
        }
        // A null template result is turned into an empty string, so callers always get a non-null
        // String.
        return template.orEmpty()
    }
    /**
     * Each getter follows the same rule: a stored label that is null, empty or only whitespace
     * falls back to the resource string. orEmpty() makes a missing Resources give "" instead of
     * null, so callers always get a non-null String.
     */
    fun getEstimatedTotalLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_EST_TOTAL"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_candidate_list_item_total_estimated_label) else label).orEmpty()
    }

    /**
     * The array order is fixed: reschedule label at index 0, cancel label at index 1. Callers that
     * index into it depend on this order.
     */
    fun getFieldLabels(context: Context) = arrayOf(getRescheduleInterviewText(context),
        getCancelInterview(context))

    fun getDescriptionLabel(context: Context): String {
        // Shares the LBL_DESCRIPTION key with getDescriptionText. The two getters return the same
        // stored label and differ only in which resource they fall back to.
        val label = LabelStore.labels()["LBL_DESCRIPTION"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_proj_details_description) else label).orEmpty()
    }

    fun getDescriptionText(context: Context): String {
        // Same key as getDescriptionLabel, but falls back to R.string.description instead.
        val label = LabelStore.labels()["LBL_DESCRIPTION"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.description) else label).orEmpty()
    }

    /**
     * Takes a nullable Context. When context is null and no stored label exists, the result is ""
     * rather than a resource string.
     */
    fun getResetPasswordLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_USERS_RESET_PASSWORD"]
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.reset_password) else label).orEmpty()
    }

    fun getSupplierLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_SUPPLIER"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.workforce_eng_engagement_supplier) else label).orEmpty()
    }

    // Only the stored label gets the leading space; the resource fallback is returned as is.
    fun getProjectApprovalHeader(context: Context): String {
        // A stored value of "Approval" is returned as " Approval". A blank stored value is not
        // padded; the plural header resource is used instead.
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_APPROVAL"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.head_count_project_header_plural) else " $label").orEmpty()
    }

    fun getModemLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_EXPENSE_TYPE_MODEM"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.modem) else label).orEmpty()
    }

    fun getAddHoursLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ADD_HOURS"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.add_hours_text) else label).orEmpty()
    }

    fun getSequenceLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_CLIENT_SEQUENCE"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.label_sequence) else label).orEmpty()
    }

    fun getSendFeedbackLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SEND_FEEDBACK"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.send_feedback) else label).orEmpty()
    }

    fun getGoogleSignInTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.google_signin_title) else label).orEmpty()
    }

    fun getTimeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TYPE_TIME"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.time) else label).orEmpty()
    }

    fun getMonthlyLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MONTHLY"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.monthly) else label).orEmpty()
    }

    fun getPreAssignedLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PRE_ASSIGNED"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.label_pre_assigned) else label).orEmpty()
    }

    fun getMonthsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MONTHS"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.months) else label).orEmpty()
    }

    fun getGoogleSignInSuccessMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_SUCCESS"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.google_signin_success_msg) else label).orEmpty()
    }

    fun getInterviewTypeLabel(context: Context): String {
        // Case conversion runs before the blank check, which is fine because changing case never
        // makes a blank label non-blank. The stored label is uppercased in the locale from
        // LabelStore, but the resource fallback is uppercased with Locale.ENGLISH. In a Turkish
        // locale "interview" becomes "İNTERVİEW", while the fallback always maps "i" to "I".
        val label = LabelStore.labels()["LBL_INTERVIEW_TYPE"]?.uppercase(LabelStore.getLocale(context))
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.interview_type_label)?.uppercase(Locale.ENGLISH)
        else label).orEmpty()
    }

    fun getAddInterviewSlotLabel(context: Context): String {
        // Uses the same split as the interview type label: the label-store locale for the stored
        // text and Locale.ENGLISH for the bundled text.
        val label = LabelStore.labels()["LBL_MOBILE_ADD_INTERVIEW_SLOT"]?.uppercase(LabelStore.getLocale(context))
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.add_interview_slot)?.uppercase(Locale.ENGLISH)
        else label).orEmpty()
    }

    fun getFamilyMemberNameLabel(context: Context): String {
        // Only the stored label is lowercased, in the LabelStore locale. The resource fallback
        // keeps its own casing.
        val label = LabelStore.labels()["LBL_MOBILE_FAMILY_MEMBER"]?.lowercase(LabelStore.getLocale(context))
        return if (label.isNullOrBlank())
            context.resources?.getString(R.string.family_member_name_text).toString()
        else label
    }

    fun getResetPasswordUpperLabel(context: Context?): String {
        // Reads the same key as getResetPasswordLabel, but uppercases both sources. With a null
        // context, getLocale receives null, and the fallback branch yields "" through orEmpty().
        val label = LabelStore.labels()["LBL_USERS_RESET_PASSWORD"]?.uppercase(LabelStore.getLocale(context))
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.reset_password)?.uppercase(Locale.ENGLISH)
        else label).orEmpty()
    }

    fun getTotalEstSpendLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_TOTAL_EST_SPEND"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_posting_detail_fin_info_total_est_spend) else label).orEmpty()
    }

    fun getTypeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_TY"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.ty_) else label).orEmpty()
    }

    fun typeLabelUpper(context: Context): String = getTypeLabel(context).uppercase()

    fun getWorkerEngagementEndsMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WORKER_ENGAGEMENT_ENDS"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.eng_ends_for_worker) else label).orEmpty()
    }

    fun getScheduleEndDateErrorMessage(context: Context): String {
        // The stored key speaks of the end date, while the fallback resource is the
        // invalid-start-date message. Both are returned for the same error.
        val label = LabelStore.labels()["ERR_SCHEDULE_END_DATE_GREATER"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_candidate_invalid_start_date_msg) else label).orEmpty()
    }

    fun getInterviewerLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_INTERVIEWER"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.interviewer) else label).orEmpty()
    }

    fun getEngagementTypeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_ENGAGEMENT_TYPE"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.workforce_eng_engagement_type) else label).orEmpty()
    }

    fun getPayrollLabel(context: Context): String {
        // The key and the resource name differ here. The payroll text is looked up under
        // REQ_TYPE_STAFFING_REFERRED.
        val label = LabelStore.labels()["REQ_TYPE_STAFFING_REFERRED"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.payroll) else label).orEmpty()
    }

    fun getRegularHoursLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_REGULAR_HOURS"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.label_regular_hours) else label).orEmpty()
    }

    fun getStartLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_START"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.start) else label).orEmpty()
    }

    fun getExpenseSubmitMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_EXPENSE_SUBMIT"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.expenses_submitted_msg) else label).orEmpty()
    }

    /**
     * With a null context, only a non-blank stored label produces text; otherwise the result is
     * "".
     */
    fun getRegisterMobileLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_REGISTER_MOBILE"]
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.register_mobile) else label).orEmpty()
    }

    /**
     * Accepts a null context and then returns the stored label or "".
     */
    fun getResetConfirmPasswordLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_USERS_CONFIRM_PASSWORD"]
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.reset_password_confirm_password) else label).orEmpty()
    }

    fun getCustomFieldsAddErrorMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_NONE_FOUND_CUSTOM_FIELDS_ADD"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.wcf_error_for_nonfree_text_normal_datafetch) else label).orEmpty()
    }

    fun getOfLabel(context: Context?): String {
        // Only the stored label is lowercased, for use inside running text. The bundled
        // R.string.of is returned unchanged. A null context gives the stored label or "".
        val label = LabelStore.labels()["LBL_OF"]?.lowercase(LabelStore.getLocale(context))
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.of) else label).orEmpty()
    }

    fun getBusinessPurposeErrorMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_MIN_FIVE_WORDS_FOR_VALID_PURPOSE"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.business_purpose_error_msg) else label).orEmpty()
    }

    fun getWandAlertMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WAND_ALERT"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.wand_pn_alert) else label).orEmpty()
    }

    fun getBusinessPurposeHint(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_MIN_FIVE_WORD"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.business_purpose_hint) else label).orEmpty()
    }

    /**
     * Reads LBL_MOBILE_CONFIRM_PASSWORD, which is a different key from the
     * LBL_USERS_CONFIRM_PASSWORD used by getResetConfirmPasswordLabel.
     */
    fun getPasswordMismatchMessage2(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_CONFIRM_PASSWORD"]
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.passwords_dosnot_match) else label).orEmpty()
    }

    fun getPreviousDayEmptyMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PREVIOUS_DAY_EMPTY"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.label_previous_day_is_empty) else label).orEmpty()
    }

    fun getInterviewTimeExpiredMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_INTERVIEW_TIME_EXPIRED"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.past_due_date_text) else label).orEmpty()
    }

    fun getProjectTotalLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_TOTAL"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.project_total) else label).orEmpty()
    }

    fun getRequisitionExperienceLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_EXPERIENCE"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_proj_details_experience) else label).orEmpty()
    }

    fun getSendLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_SEND"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.send_text) else label).orEmpty()
    }

    fun getProjectDescriptionTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_PROJECT_DESCRIPTION"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_project_description_title) else label).orEmpty()
    }

    /**
     * Accepts a null context. Without a stored label, that case returns "".
     */
    fun getRegisterEmailLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_REGISTER_EMAIL"]
        return (if (label.isNullOrBlank())
            context?.resources?.getString(R.string.register_email) else label).orEmpty()
    }

    fun getFallsShortMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_FALLS_SHORT"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.two_fall_short) else label).orEmpty()
    }

    fun getTravelExpenseLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_REQ_TRAVEL_EXP"]
        return (if (label.isNullOrBlank())
            context.resources?.getString(R.string.mgr_posting_detail_fin_info_travel_ex) else label).orEmpty()
    }

    fun getWorkerLocationLabel(context: Context): String {
        // A server value that is missing, empty or whitespace-only falls back to the bundled
        // resource. A non-String value under this key makes the cast throw instead of falling
        // back. The result is never null: "" is returned when no resources are available.
        var label = LabelStore.labels()["LBL_REQUISITION_WORKER_LOCATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_engagement_worker_location)
        }
        return label ?: ""
    }

    fun getAddMoreLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ADDING_MORE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_more)
        }
        return label ?: ""
    }

    fun getCableLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_EXPENSE_TYPE_CABLE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.cable)
        }
        return label ?: ""
    }

    fun getDesignationLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_DISIGNATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.designation_text)
        }
        return label ?: ""
    }

    fun getFamilyInEmployLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_HAS_FAMILY_IN_EMPLOY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.family_members_working_for_client_text)
        }
        return label ?: ""
    }

    fun getGoogleSignInWelcomeLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_SUPPORT_GOOGLE_SIGN_IN"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.google_signin_welcome_msg1)
        }
        return label ?: ""
    }

    fun getInterviewerLabel2(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_INTERVIEWER"]?.uppercase(LabelStore.locale(context))
        // Case conversion never turns non-blank text blank, so converting before this check is the
        // same as converting after it.
        if (label.isNullOrBlank()) {
            // Bundled English text is uppercased with Locale.ENGLISH so that a device locale
            // cannot change the letters.
            label = context.resources?.getString(R.string.interviewer)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getTimeEntryNotSupportedLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_TIME_ENTRY_NOT_SUPPORTED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_time_card_entry_not_supported_for_this_engagement)
        }
        return label ?: ""
    }

    fun getPreviousEmploymentLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_PREVIOUS_EMPLOYMENT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_prev_employment_header)
        }
        return label ?: ""
    }

    fun getMaxBillRateLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_MAX_BILL_RATE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_header_req_max_bill_rate)
        }
        return label ?: ""
    }

    fun getMoreInformationLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_MORE_INFORMATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.more_information)
        }
        return label ?: ""
    }

    fun getPendingApprovalLabel(context: Context): String {
        // The server label is lowercased with the user's locale, so a label sent in capitals is
        // shown in lower case.
        var label = LabelStore.labels()["LBL_INVOICING_PENDING_APPROVAL"]?.lowercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            // lowercase() with no argument uses Locale.ROOT. The server branch above uses the
            // user's locale instead.
            label = context.resources?.getString(R.string.pending_approval_caps)?.lowercase()
        }
        return label ?: ""
    }

    fun getProposedBySupplierLabel(context: Context): String {
        // Only the server text is uppercased here. The fallback resource is returned exactly as
        // stored.
        var label = LabelStore.labels()["LBL_MOBILE_PROPOSED_BY_SUPPLIER"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interview_proposed_by_supplier_caps)
        }
        return label ?: ""
    }

    fun getRejectLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REJECT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.reject)
        }
        return label ?: ""
    }

    /**
     * Context may be null. A non-blank server label still works without one, and localeFor
     * receives the null context as is. If the server label is blank and there is no context, the
     * result is "".
     */
    fun getConfirmPasswordLabel(context: Context?): String {
        var label = LabelStore.labels()["LBL_USERS_CONFIRM_PASSWORD"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.reset_password_confirm_password)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getSequentialLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_SEQUENTIAL"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.sequential)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getStartLabel2(context: Context): String {
        // Only the server text is uppercased. The "start" resource is returned unchanged.
        var label = LabelStore.labels()["LBL_START"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.start)
        }
        return label ?: ""
    }

    fun getTimeCardLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_APPROVAL_TYPE_TIMECARD"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.time_card)
        }
        return label ?: ""
    }

    fun getNoResultsLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_NO_RESULTS_FOUND"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.wcf_error_for_nonfree_text_search_data_fetch)
        }
        return label ?: ""
    }

    fun getInitialAmountLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_INITIAL_AMOUNT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_initial_amount)
        }
        return label ?: ""
    }

    fun getAddNewLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_ADD_NEW"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_new_expense)
        }
        return label ?: ""
    }

    fun getApproverListLabel(context: Context): String {
        // Uppercasing applies to the server label alone. The fallback resource is used as stored.
        var label = LabelStore.labels()["LBL_APPROVAL_APPROVER_LIST"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.approver_list_tab_test)
        }
        return label ?: ""
    }

    /** The approver information section title of a change's detail, uppercased like the approver list. */
    fun getApproverInfoLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_APPROVAL_APPROVER_INFO"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.approver_info_label)
        }
        return label ?: ""
    }

    fun getDepartmentLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_DEPARTMENT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.department_label)
        }
        return label ?: ""
    }

    fun getCalculatedLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_CALCULATED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.calculated)
        }
        return label ?: ""
    }

    /**
     * With a null context, only the server label can supply text. Otherwise the result is "".
     */
    fun getCompleteLabel(context: Context?): String {
        var label = LabelStore.labels()["LBL_COMPLETE"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.complete)
        }
        return label ?: ""
    }

    fun getDesiredRateLabel(context: Context): String {
        // Example: server "DESIRED RATE" is lowercased to "desired rate", and capitalize()
        // uppercases only the first character, giving "Desired rate". The bundled fallback is
        // returned without this change.
        var label = LabelStore.labels()["LBL_MOBILE_DESIRED_RATE"]?.lowercase(LabelStore.locale(context))?.capitalize()
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.talent_desired_rate_text)
        }
        return label ?: ""
    }

    fun getEngLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ENG_NO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_eng)
        }
        return label ?: ""
    }

    fun getFaxLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_EXPENSE_TYPE_FAX"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.fax)
        }
        return label ?: ""
    }

    fun getGoogleSignInTextLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_TEXT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.google_signin_welcome_msg2)
        }
        return label ?: ""
    }

    fun getInterviewerToCallLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_INTERVIEWER_TO_CALL"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interviewer_to_call_text)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getTimeCardNotSupportedLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_TIME_CARD_NOT_SUPPORTED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_time_card_not_supported_message)
        }
        return label ?: ""
    }

    fun getNewCandidatesLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_NEW_CANDIDATES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_request_page_title)
        }
        return label ?: ""
    }

    fun getProjectLabel(context: Context, projectName: String): String {
        // A non-blank server label is joined to the project name by a bare hyphen, so "Project"
        // and "Alpha" become "Project-Alpha".
        var label: String? = LabelStore.labels()["LBL_BILLING_TYPE_PROJECT"]
        label = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_header_req_proj)?.let {
                String.format("$it - %s", projectName)
            }
        } else {
            "$label-$projectName"
        }
        return label ?: ""
    }

    fun getMoreOptionsLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_SEARCH_MORE_OPTIONS"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.more_options)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getOneOnOneLabel(context: Context): String {
        // The server label is wrapped between "1-" and "-1", so "on" becomes "1-ON-1". Uppercasing
        // happens before the blank check.
        val label: String
        val tmpStr = LabelStore.labels()["LBL_RADIO_BTN_ON"]?.uppercase(LabelStore.locale(context))
        if (!tmpStr.isNullOrBlank()) {
            label = "1-$tmpStr-1"
        } else {
            label = context.resources?.getString(R.string.interview_type_1_on_1).toString()
        }
        return label
    }

    fun getPendingApprovalRoutingLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_STATUS_REASON_PENDING_APPROVAL"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.pending_approval_routing)
        }
        return label ?: ""
    }

    // Manager hiring screens: labels that come from the app's own strings.

    @JvmStatic
    fun requisitionStartDate(context: Context?): String = context?.getString(R.string.req_start_date).orEmpty()

    @JvmStatic
    fun requisitionEndDate(context: Context?): String = context?.getString(R.string.req_end_date).orEmpty()

    fun getSignatures(context: Context?): String = context?.getString(R.string.signatures).orEmpty()

    /** The title of the screen that confirms assigning (accepting) a quote. */
    @JvmStatic
    fun getQuoteAssignTitle(context: Context?): String = context?.getString(R.string.accept_quote).orEmpty()

    fun getRescheduleInterviewLabel(context: Context?): String = context?.getString(R.string.reschedule_interview).orEmpty()

    fun getRescheduleInterviewUpper(context: Context?): String =
        getRescheduleInterviewLabel(context).uppercase(LabelStore.locale(context))

    fun getPhoneNumberOptionalText(context: Context?): String = context?.getString(R.string.phone_number_optional_label).orEmpty()

    fun getNext(context: Context?): String = context?.getString(R.string.next).orEmpty()

    fun skills(context: Context?): String = context?.getString(R.string.skills).orEmpty()

    fun duties(context: Context?): String = context?.getString(R.string.duties).orEmpty()

    fun educationLabel(context: Context?): String = context?.getString(R.string.education).orEmpty()

    fun rejectionReasonsTitle(context: Context?): String =
        context?.getString(R.string.mgr_quote_candidate_rejection_reasons_page_title).orEmpty()

    fun getTimeSlotExistsMessage(context: Context?): String =
        context?.getString(R.string.mgr_candidate_time_slot_already_exists_message).orEmpty()

    fun getReviewTimesText(context: Context?): String = context?.getString(R.string.review_times).orEmpty()

    fun getQuoteDetailsText(context: Context?): String = context?.getString(R.string.quote_details).orEmpty()

    fun getPanel(context: Context?): String = context?.getString(R.string.interview_type_panel).orEmpty()

    fun getHourlyText(context: Context?): String = context?.getString(R.string.hourly).orEmpty()

    fun getHourUpperText(context: Context?): String =
        context?.getString(R.string.hour).orEmpty().uppercase(LabelStore.locale(context))

    fun getEnterNameText(context: Context?): String = context?.getString(R.string.enter_name).orEmpty()

    fun getCost(context: Context?): String = context?.getString(R.string.cost).orEmpty()

    fun getInterviewRequestUpdated(context: Context?): String = context?.getString(R.string.interview_updated).orEmpty()

    fun getAddAnotherSlotUpper(context: Context?): String =
        context?.getString(R.string.add_another_interview_slot).orEmpty().uppercase(LabelStore.locale(context))

    fun getScopeOfWorkLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_QUOTE_SCOPE_OF_WORK"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.proposed_scope_of_work)
        }
        return label ?: ""
    }

    /**
     * The server bullet list is used only when the first two labels are both non-blank. Otherwise
     * the whole message comes from the bundled resource. With a null context in that case, the
     * result is "".
     */
    fun getPasswordCriteriaMessage(context: Context?): String {
        val minLengthLabel = LabelStore.labels()["LBL_CONTAIN_8_CHARS"]
        val charCombinationLabel = LabelStore.labels()["LBL_CHAR_COMBINATION"]
        val notLastSixLabel = LabelStore.labels()["LBL_PWD_DIFF_THAN_LAST_6"]
        val notInTwelveMonthsLabel = LabelStore.labels()["LBL_PWD_DIFF_IN_12_MONTHS"]
        val noSpaceLabel = LabelStore.labels()["LBL_PWD_NO_SPACE"]
        return if (!(minLengthLabel.isNullOrBlank()) && !(charCombinationLabel.isNullOrBlank())) {
            MessageFormat.format(
                "\u2022 $minLengthLabel\n" +
                        "\u2022 $charCombinationLabel\n" +
                        "\u2022 $notLastSixLabel\n" +
                        "\u2022 $notInTwelveMonthsLabel\n" +
                        "\u2022 $noSpaceLabel}"
            )
        } else {
            context?.resources?.getString(R.string.reset_password_criteria_set)?.let { String.format(it) }
                ?: ""
        }
    }

    fun getSequentialInterviewLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_SEQUENTIAL_INTERVIEW"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.sequential_interview)
        }
        return label ?: ""
    }


    fun getAddNotes(context: Context): String {
        // A key that is absent, or present with only whitespace, falls back to the resource
        // string. With no resources available the result is "", never null.
        return LabelStore.labels()["LBL_MOBILE_ADD_NOTES"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.add_notes) ?: ""
        }
    }

    fun getAddNoteUpper(context: Context): String {
        // The store label is uppercased with the context's label locale, and the resource fallback
        // with English rules. The blank check runs on the uppercased text, so a whitespace-only
        // value falls through to the resource.
        return LabelStore.labels()["LBL_ADD_NOTE"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.add_note)?.uppercase(Locale.ENGLISH)
            ?: ""
    }

    fun getAttachmentNotFoundMessage(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_ATTACHMENT_NOT_FOUND"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.msg_attachment_not_found) ?: ""
        }
    }

    fun getBillingDestination(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_DESTINATION"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.destination) ?: ""
        }
    }

    fun getBillingState(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_STATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.state) ?: ""
        }
    }

    fun getBillingUnit(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_UNIT"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.unit) ?: ""
        }
    }

    fun getBillingUnits(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_UNITS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.units) ?: ""
        }
    }

    fun getChooseWorkDateInfo(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_CHOOSE_WORK_DATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.calendar_info_txt) ?: ""
        }
    }

    /**
     * The context may be null. With no usable store label the result is then "".
     */
    fun getCodeFromHelpdeskMessage(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_CODE_FROM_HELPDESK"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.reset_password_get_code_from_helpdesk) ?: ""
        }
    }

    /**
     * Returns the label for the Google Sign-In "sharing your device" info text, with fallback.
     */
    fun getSharingDeviceInfo(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SHARING_DEVICE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.google_signin_info_para2_1) ?: ""
        }
    }
    
    /**
     * Returns the label for the no custom fields found message, with escaped line breaks turned into
     * real ones, with fallback.
     */
    fun getNoCustomFieldsFoundMessage(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NONE_FOUND_CUSTOM_FIELDS_ADD_TAP"]
            ?.takeIf { it.isNotBlank() }?.replace("\\n", "\n") ?: run {
            context.resources?.getString(R.string.wcf_error_for_normal_data_fetch) ?: ""
        }
    }

    /**
     * Returns the label for the Google Sign-In disabled info text (para 3), with fallback.
     */
    fun getGoogleSignInDisabledInfo(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_DISABLE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.google_signin_info_para3) ?: ""
        }
    }
    fun getCommentsOptionalLabel(context: Context): String {
        val comments = LabelStore.labels()["LBL_COMMENTS"]
        val optional = LabelStore.labels()["LBL_OPTIONAL"]
        // Both labels must be non-blank to build the combined text. Otherwise the single prebuilt
        // resource string is used. "Comments" and "Optional" give "Comments \n (Optional)", with
        // spaces on both sides of the line break.
        return if (!comments.isNullOrBlank() && !optional.isNullOrBlank()) {
            "$comments \n ($optional)"
        } else {
            context.resources?.getString(R.string.optional_comments_text).toString()
        }
    }

    fun getCompleted(context: Context): String {
        return LabelStore.labels()["LBL_COMPLETED"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.completed) ?: ""
        }
    }

    fun getCompletedInterview(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_COMPLETED_INTERVIEW"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.completed_interview) ?: ""
        }
    }

    fun getDesiredRate(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_DESIRED_RATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.talent_desired_hourly_rate_text) ?: ""
        }
    }

    fun getFeedbackHeader(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_FEEDBACK"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.feedback_description_header) ?: ""
        }
    }

    fun getInterviewFeedbackLower(context: Context?): String {
        // The blank check runs after lowercasing and StringUtils.normalize, so a label that becomes blank
        // there falls back too. The resource fallback is normalized but not lowercased. A null
        // context with no usable label yields "".
        return LabelStore.labels()["LBL_INTERVIEW_FEEDBACK"]
            ?.lowercase(LabelStore.locale(context))
            ?.let { StringUtils.normalize(it) }
            ?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.feedback)?.let { StringUtils.normalize(it) }
            ?: ""
    }

    fun getInterviewing(context: Context): String {
        return LabelStore.labels()["LBL_INTERVIEWING"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.interviewing) ?: ""
        }
    }

    /**
     * Returns the label asking to provide answers, with fallback.
     */
    fun getProvideAnswer(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_PROVIDE_ANSWER"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.label_provide_answers) ?: ""
        }
    }

    fun getInvoiceOption(context: Context): String {
        return LabelStore.labels()["LBL_INVOICE_OPTION"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.workforce_eng_invoiceOption) ?: ""
        }
    }
    
    /**
     * Returns the label for when the worker's engagement starts, with fallback.
     */
    fun getWorkerEngagementStarts(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_WORKER_ENGAGEMENT_STARTS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.eng_starts_for_worker) ?: ""
        }
    }

    fun getJobDetailsButton(context: Context): String {
        return LabelStore.labels()["LBL_JOB_DETAILS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_posting_detail_job_btn_title) ?: ""
        }
    }

    fun getJobDetailsLower(context: Context): String {
        // Only the store label is lowercased. The resource string is returned unchanged.
        return LabelStore.labels()["LBL_JOB_DETAILS"]
            ?.lowercase(LabelStore.locale(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_eng_job_details)
            ?: ""
    }

    fun getMoveAndScale(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_MOVE_AND_SCALE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.move_and_scale) ?: ""
        }
    }

    /**
     * Returns the "No Resume" message followed by the qualification section label, falling back to
     * the default string when either is missing.
     */
    fun getNoResumeMessage(context: Context): String {
        val noResume = LabelStore.labels()["LBL_MOBILE_NO_RESUME"]
        val qualificationInfo = LabelStore.labels()["LBL_MOBILE_QUALIFICATION_SECTION"]
        // If either part is missing or blank, the whole message comes from one resource string
        // rather than mixing sources.
        if (noResume.isNullOrBlank() || qualificationInfo.isNullOrBlank()) {
            return context.resources?.getString(R.string.mgr_candidate_resume_url_not_found) ?: ""
        } else {
            // The two labels are joined with a single space, e.g. "No resume." and "See
            // qualifications." give "No resume. See qualifications."
            return "$noResume $qualificationInfo"
        }
    }

    fun getOpenUpper(context: Context): String {
        // The resource fallback is used as stored, not uppercased here, so it must already be in
        // capitals.
        return LabelStore.labels()["LBL_OPEN"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.open_all_caps)
            ?: ""
    }

    fun getPendingInvoicingReason(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_STATUS_REASON_PENDING_INVOICING"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.pending_invoicing) ?: ""
        }
    }

    fun getPendingOnboardingCount(context: Context, count: Int): String {
        // Uppercasing happens before the blank check, so a blank store value still falls back to
        // the resource string.
        val label = LabelStore.labels()["LBL_PENDING_ONBOARDING"]?.uppercase(LabelStore.locale(context))
        return if (!label.isNullOrBlank()) {
            // %d uses the default locale, not the label locale. A label "PENDING ONBOARDING" with
            // count 4 gives "PENDING ONBOARDING ( 4 )". The resource fallback is returned as is,
            // without the count.
            String.format("%s ( %d )", label, count)
        } else {
            context.resources?.getString(R.string.pending_count_all_caps) ?: ""
        }
    }

    /**
     * Returns the "provide reason" label marked as required, with fallback.
     */
    fun getProvideReasonLabel(context: Context): String {
        val provide = LabelStore.labels()["LBL_MOBILE_PROVIDE_REASON"]
        val required = LabelStore.labels()["LBL_SINGLE_WORD_REQUIRED"]
        // Both labels must be non-blank. "Provide reason" and "Required" give "Provide reason
        // (Required)".
        return if (!provide.isNullOrBlank() && !required.isNullOrBlank()) {
            "$provide ($required)"
        } else {
            context.resources?.getString(R.string.provide_reason_required_label).toString()
        }
    }

    fun getRequisitionInterviewersUpper(context: Context): String {
        // The resource fallback is not uppercased. A null result from missing resources becomes ""
        // on return.
        val label = LabelStore.labels()["LBL_REQUISITION_INTERVIEWERS"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.interviewers_label)
        return label ?: ""
    }

    fun getRequisitionStartDate(context: Context): String {
        return LabelStore.labels()["LBL_REQUISITION_A_START_DATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_anti_start_date) ?: ""
        }
    }

    fun getResumeReview(context: Context): String {
        return LabelStore.labels()["LBL_RESUME_REVIEW"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_candidate_resume_review) ?: ""
        }
    }

    fun getResetPasswordMessage(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_RESET_PASSWORD_1"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.reset_psw_msg) ?: ""
        }
    }

    fun getRejectItemsMessage(context: Context, count: Int): String {
        val pattern = LabelStore.labels()["LBL_MOBILE_CONFIRM_REJECT_ITEMS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.reject_request_msg_multiple)
        }
        // The pattern follows MessageFormat rules: "{0}" takes the count, and single quotes act as
        // quoting, so a lone apostrophe in the label is dropped. "Reject {0} items?" with 3
        // becomes "Reject 3 items?", and 1000 is grouped by the default locale, e.g. "1,000".
        return java.text.MessageFormat.format(pattern, count)
    }

    fun getCancelSecurityQuestionsMessage(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_CANCEL_SECURITY_QUESTIONS"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.set_security_question_exit_dlg_msg) ?: ""
        }
    }

    fun getTimecardsPendingApproval(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_TIMECARDS_PENDING_APPROVAL"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecards_pending_approval) ?: ""
        }
    }

    fun getTimecardApprovalTypeLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_APPROVAL_TYPE_TIMECARD"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecard_label) ?: ""
        }
    }

    fun getTotalAmountLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TOTAL_AMOUNT"]
            ?.takeIf { it.isNotBlank() }
            ?.plus(":")
            ?: context.resources?.getString(R.string.label_total_amount)
        return label ?: ""
    }

    fun getTimecardSubmittedErrorMessage(context: Context): String {
        return LabelStore.labels()["LBL_TIME_CARD_SUBMITAL_ERROR_MSG"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecard_already_submitted_error_message) ?: ""
        }
    }

    fun getUnsupportedTimecardTitle(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_UNSUPPORTED_TIMECARD"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.label_time_card_not_supported_title) ?: ""
        }
    }

    fun getWebAccessOnlyLabel(context: Context): String {
        // The " - " prefix is added only to the store label, so "Web Access Only" becomes " - Web
        // Access Only". The resource fallback is returned without it.
        return LabelStore.labels()["LBL_MOBILE_WEB_ACCESS_ONLY"]?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: run {
            context.resources?.getString(R.string.web_access_only) ?: ""
        }
    }
    fun getStartTypingResultsHint(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_START_TYPE_TO_RESULTS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.start_typing_to_see_results) ?: ""
        }
    }

    /**
     * Returns the label for the calendar helpdesk error, or empty string.
     */
    fun getWorkCalendarHelpdeskError(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_CONTACT_HELPDESK_FOR_WORK_CALENDAR"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.calendar_configure_error) ?: ""
        }
    }


    fun getUnitsLabel(context: Context): String {
        // Label-store text is upper-cased with the store's locale, while the resource fallback
        // below uses Locale.ENGLISH, so the same resource always upper-cases the same way whatever
        // the device locale.
        var label = LabelStore.labels()["LBL_BILLING_UNITS"]?.uppercase(LabelStore.getLocale(context))
        // Upper-casing keeps blankness, so a missing, empty or whitespace-only store label still
        // falls back to the resource.
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.units)?.uppercase(Locale.ENGLISH)
        }
        // Returns an empty string only when the store has no usable label and the resource lookup
        // yields null.
        return label ?: ""
    }

    fun getWeekEndingLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_WEEK_ENDING"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.week_ending)
        }
        return label ?: ""
    }

    fun getJobTitleLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_JOB_TITLE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_job_title)
        }
        return label ?: ""
    }

    fun getSharedWithSupplierText(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_SHARED_WITH_SUPPLIER"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_notes_description)
        }
        return label ?: ""
    }

    fun getArchivedInvitesLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ARCHIVED_INVITES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.archived_invites_all_caps)
        }
        return label ?: ""
    }

    fun getCallInitiatedByLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_CALL_INITIATED_BY"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.call_initiated_by_text)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getConfirmAllCapsLabel(context: Context): String {
        // Only the store label is upper-cased. The resource fallback is returned as it stands.
        var label = LabelStore.labels()["LBL_BILLING_CONFIRM"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.confirm_all_caps_text)
        }
        return label ?: ""
    }

    fun getDestinationLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_DESTINATION"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.destination)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getEngagementLabel(context: Context): String {
        // Shares its key with getEngagementCapsLabel. Here the store text keeps its own case.
        var label = LabelStore.labels()["LBL_ENGAGEMENT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.engagement)
        }
        return label ?: ""
    }

    fun getFeedbackSubtitle(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_LOVE_TO_READ_FEEDBACK"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.feedback_dialog_sub_title)
        }
        return label ?: ""
    }

    fun getGoogleSignInNotRecommendedText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_NOT_RECOMMEND"]
        // Literal "\n" sequences are stripped from the stored label
        var text: String? = label.toString().replace("\\n", "")
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.google_signin_info_para2_3)
        }
        return text ?: ""
    }

    fun getInterviewsLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_INTERVIEWS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interviews_all_caps_text)
        }
        return label ?: ""
    }

    fun getTotalPercentLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TOTAL"]
        var text = "$label %"
        // A blank store label also discards the suffixed text, so a label like " " never shows as
        // "  %".
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.label_total_percent).toString()
        }
        return text
    }

    fun getInterviewCandidatesTitle(context: Context): String {
        var label = LabelStore.labels()["LBL_INTERVIEW_CANDIDATES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_supplier_page_title)
        }
        return label ?: ""
    }

    fun getDaysPerWeekLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_DAYS_PER_WEEK"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_days_week)
        }
        return label ?: ""
    }

    fun getInvalidEmailMessage(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_INVALID_EMAIL"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.msg_invalid_email_id)
        }
        return label ?: ""
    }

    fun getOptionalHint(context: Context): String {
        var label = LabelStore.labels()["LBL_OPTIONAL"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.optional_hint)
        }
        return label ?: ""
    }

    /** The hint of a required input: the "Required" label, with fallback. */
    fun getRequiredHintText(context: Context): String {
        var label = LabelStore.labels()["LBL_SINGLE_WORD_REQUIRED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.required_field)
        }
        return label ?: ""
    }

    fun getPendingOnboardingLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_PENDING_ONBOARDING"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.pending_onboarding)
        }
        return label ?: ""
    }

    /**
     * A null context is allowed. When the store label is blank and there is no context, an empty
     * string is returned.
     */
    fun getProfileLabel(context: Context?): String {
        var label = LabelStore.labels()["LBL_PROFILE"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.public_profile_title)
        }
        return label ?: ""
    }

    fun getNewPasswordLabel(context: Context?): String {
        var label = LabelStore.labels()["LBL_USERS_NEW_PASSWORD"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.reset_password_new_password)
        }
        return label ?: ""
    }

    fun getSecurityQuestionsSubtitle(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_SECURITY_QUESTIONS_TEXT1"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.set_security_questions_subtitle)
        }
        return label ?: ""
    }

    fun getStatusLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_STATUS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.status)
        }
        return label ?: ""
    }

    fun getPrefixedUnitsLabel(context: Context, param: String): String {
        // Unlike getUnitsLabel, neither the store label nor the resource text is upper-cased here,
        // and the parameter always comes first with one space. For example, "40" and "Units" give
        // "40 Units".
        val label = LabelStore.labels()["LBL_BILLING_UNITS"]
        return if (label.isNullOrBlank()) {
            "$param ${context.resources?.getString(R.string.units)}"
        } else {
            "$param $label"
        }
    }

    fun getNewAmountLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_NEW_AMOUNT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_new_amount)
        }
        return label ?: ""
    }

    fun getGotItLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_OK_GOT_IT"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_notes_got_it)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getAsOfLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_AS_OF"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.as_of)
        }
        return label ?: ""
    }

    fun getConfirmLabel(context: Context): String {
        // Shares its key with getConfirmAllCapsLabel but keeps the store text's own case and falls
        // back to a different resource.
        var label = LabelStore.labels()["LBL_BILLING_CONFIRM"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.confirm_btn_txt)
        }
        return label ?: ""
    }

    fun getInvalidDestinationMessage(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_INVALID_DESTINATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.destination_empty_msg)
        }
        return label ?: ""
    }

    fun getEngagementCapsLabel(context: Context?): String {
        // The context may be null. With a blank store label and no context, the result is an empty
        // string.
        var label = LabelStore.labels()["LBL_ENGAGEMENT"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            // The resource fallback is not upper-cased here. Only the store label goes through
            // uppercase.
            label = context?.resources?.getString(R.string.engagement_caps)
        }
        return label ?: ""
    }

    fun getFeedbackTitle(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_WAND_APP_REVIEW"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.feedback_dialog_title)
        }
        return label ?: ""
    }

    fun getPasscodeWarningText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PASSCODE_WARNING"]
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.google_signin_info_para2_2)
        } else {
            " $label"
        }
        return text ?: ""
    }

    fun getInvalidEmailError(context: Context?): String {
        var label = LabelStore.labels()["ERR_ENTER_VALID_EMAIL"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.invalid_email_address)
        }
        return label ?: ""
    }

    fun getUseMyDefaultScheduleLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_USE_DEFAULT_SCHEDULE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_use_my_default_schedule)
        }
        return label ?: ""
    }

    fun getAvailabilityExistsMessage(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_AVAILABILITY_EXIST"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_time_slot_already_exists_message)
        }
        return label ?: ""
    }

    fun getHoursPerDayLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_HOURS_PER_DAY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_hrs_day)
        }
        return label ?: ""
    }

    fun getInvalidPhoneMessage(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_INVALID_PHONE_NO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.msg_invalid_phone_number)
        }
        return label ?: ""
    }

    fun getOriginalLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ORIGINAL"]
        var text = "$label "
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.original).toString()
        }
        return text
    }

    // Joins the pending status and approval request labels, or uses the resource text when either is blank
    fun getPendingApprovalRequestLabel(context: Context): String {
        val pendingStatus = getPendingStatus(context)
        val approvalRequest = getApprovalRequest(context)
        // Both parts must be non-blank. If either is blank, the whole combined resource text
        // replaces them, so a half store, half resource label is never shown. For example,
        // "Pending" and "Approval Request" give "Pending Approval Request".
        return if (pendingStatus.isNotBlank() && approvalRequest.isNotBlank()) {
            "$pendingStatus $approvalRequest"
        } else {
            context.resources?.getString(R.string.pending_request_approval).toString()
        }
    }

    fun getPurposeLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_PURPOSE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.purpose)
        }
        return label ?: ""
    }

    fun getRejectionReasonLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_REJECTION_REASON"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rejection_reason)
        }
        return label ?: ""
    }

    /**
     * Reads the same key as getNewPasswordLabel but upper-cases it. The store text uses the
     * store's locale and the resource text uses Locale.ENGLISH.
     */
    fun getNewPasswordCapsLabel(context: Context?): String {
        var label = LabelStore.labels()["LBL_USERS_NEW_PASSWORD"]?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.reset_password_new_password)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    // Prefixes the upper-cased draft label with the status label
    fun getDraftStatusLabel(context: Context): String {
        val statusPrefix = getStatusLabel3(context)
        val draft = LabelStore.labels()["LBL_DRAFT"]?.uppercase(LabelStore.getLocale(context))
        // The resource header is used when either part is blank. Otherwise the two are joined
        // with no separator, so any spacing has to come from the status prefix.
        val text = if (draft.isNullOrBlank() || statusPrefix.isNullOrBlank()) {
            context.resources?.getString(R.string.status_draft_header)
        } else {
            statusPrefix + draft
        }
        return text ?: ""
    }

    fun getUnitsWorkedLabel(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_UNITS_WORKED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.units_worked)
        }
        return label ?: ""
    }

    fun getWeekEndingColonLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_WEEK_ENDING"]
        val weekEnding = label?.let { StringUtils.normalize(it) }
        var text: String? = "$weekEnding:"
        if (weekEnding.isNullOrBlank()) {
            text = context.resources?.getString(R.string.week_ending_label)
        }
        return text ?: ""
    }

    /**
     * An empty or whitespace-only stored label counts as missing and falls back to the bundled
     * string. When the context has no resources, the result is "" rather than null.
     */
    fun getPositionAvailableAmount(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_POSITION_AVAILABLE_AMOUNT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_position_available_amount) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored result is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getSendCandidateNotesText(context: Context): String {
        val sendCandidate = LabelStore.labels()["LBL_MOBILE_INFO_SEND_CANDIDATE"]
        val addUsingNotes = LabelStore.labels()["LBL_MOBILE_ADD_USING_NOTES"]
        val tapStarted = LabelStore.labels()["LBL_MOBILE_TAP_STARTED"]
        // All three labels must be non-blank. Otherwise the combined text comes from the single
        // bundled hint. The stored labels are joined as "A B \n C", which puts a line break
        // between the second and third.
        return if (!sendCandidate.isNullOrBlank() && !addUsingNotes.isNullOrBlank() && !tapStarted.isNullOrBlank()) {
            "$sendCandidate $addUsingNotes \n $tapStarted".uppercase(LabelStore.locale(context))
        } else {
            "${context.resources?.getString(R.string.add_notes_hint)}".uppercase(Locale.ENGLISH)
        }
    }

    fun getAssignProjectCode(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ASSIGN_PROJECT_CODE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.assign_project_code_text) ?: ""
        } else {
            label
        }
    }

    fun getConfirmInterviewTime(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_CONFIRM_INTERVIEW_TIME"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.confirm_interview_time) ?: ""
        } else {
            label
        }
    }

    fun getDestinationHint(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_CITY_STATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.destination_hint) ?: ""
        } else {
            label
        }
    }

    fun getSurveyInfoText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SURVEY"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.feedback_info_text) ?: ""
        } else {
            label
        }
    }

    fun getGoogleSignInTurnedOffMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_TURNED_OFF"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.google_unlink_success_msg) ?: ""
        } else {
            label
        }
    }

    fun getEnterValidEmailMessage(context: Context?): String {
        // The stored label is uppercased with the label store's locale before the blank check. The
        // bundled fallback is uppercased with Locale.ENGLISH, so device locale case rules (such as
        // Turkish dotted and dotless i) never change it. A null context gives "".
        val label = LabelStore.labels()["ERR_ENTER_VALID_EMAIL"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.enter_valid_email)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * This uses the same key as getWeekEndingHeader but returns the label unchanged.
     */
    fun getWeekEndingLabel2(context: Context): String {
        val label = LabelStore.labels()["LBL_WEEK_ENDING"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.label_week_ending) ?: ""
        } else {
            label
        }
    }

    fun getHoursPerWeekLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_HOURS_PER_WEEK"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_hrs_week) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored label is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getMeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ME"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.me)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * Both stored labels become part of the MessageFormat pattern, so a quote or brace inside them
     * is read as pattern syntax, not literal text. For example, "Allocation" and "Billing Hours"
     * with completed 3 and total "8" give "Allocation 3 - 8 Billing Hours". MessageFormat formats
     * completed with the default locale's grouping, so 1234 may show as "1,234".
     */
    fun formatAllocationText(context: Context, completed: Int, total: String): String {
        val allocationPrefix = LabelStore.labels()["LBL_ALLOCATION"]
        val billingHours = LabelStore.labels()["LBL_BILLING_HOURS"]
        // Both labels must be present, or the whole text comes from the resource, whose string
        // receives completed and total as format arguments.
        return if (!allocationPrefix.isNullOrBlank() && !billingHours.isNullOrBlank()) {
            MessageFormat.format("$allocationPrefix {0} - {1} $billingHours", completed, total)
        } else {
            "${context.resources?.getString(R.string.multirate_alloc_text, completed, total)}"
        }
    }

    fun getOvertimeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_APPROVAL_OT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.ot_label) ?: ""
        } else {
            label
        }
    }

    /**
     * Each part must be non-blank. Otherwise the single combined resource string is used instead
     * of mixing stored and bundled text.
     */
    fun getPendingSourcingText(context: Context): String {
        val pendingStatus = getPendingStatus(context)
        val sourcing = getSourcing(context)
        return if (pendingStatus.isNotBlank() && sourcing.isNotBlank()) {
            "$pendingStatus $sourcing"
        } else {
            "${context.resources?.getString(R.string.pending_sourcing)}"
        }
    }

    /**
     * The colon is added only to the stored label. The resource fallback is returned as it is.
     */
    fun getBillingPurposeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_PURPOSE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.purpose_text) ?: ""
        } else {
            "$label:"
        }
    }

    fun getRejectionReasonText(context: Context): String {
        val label = LabelStore.labels()["LBL_REJECTION_REASON"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.rejection_reason_text) ?: ""
        } else {
            label
        }
    }

    /**
     * A null context gives "". Only the stored label uses the label store's locale for
     * uppercasing.
     */
    fun getSubmitNewPasswordLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_SUBMIT_NEW_PASSWORD"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.reset_password_submit_new_password)
                ?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * Only the stored label is uppercased here. The resource fallback is returned unchanged.
     */
    fun getSettingsLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_SETTINGS"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.settings_all_caps) ?: ""
        } else {
            label
        }
    }

    fun getStatusDraftHeader(context: Context): String {
        val label = LabelStore.labels()["LBL_STATUS"]?.uppercase(LabelStore.locale(context))
        val draftLabel = LabelStore.labels()["LBL_DRAFT"]?.uppercase(LabelStore.locale(context))
        // Both labels are needed, for example "STATUS: DRAFT". If either is missing or blank, the
        // whole header comes from the resource.
        return if (!label.isNullOrBlank() && !draftLabel.isNullOrBlank()) {
            "$label: $draftLabel"
        } else {
            "${context.resources?.getString(R.string.status_draft_header)}"
        }
    }

    fun getClientHolidayMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_CLIENT_HOLIDAY_MESSAGE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.client_holiday_message) ?: ""
        } else {
            label
        }
    }

    fun getUnsavedDataAlert(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_DATA_LOST_TEXT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.unsaved_data_alert) ?: ""
        } else {
            label
        }
    }

    /**
     * This shares the LBL_WEEK_ENDING key with getWeekEndingLabel2 but uppercases it and adds a
     * colon, for example "week ending" becomes "WEEK ENDING:". The resource fallback gets neither
     * change.
     */
    fun getWeekEndingHeader(context: Context): String {
        val label = LabelStore.labels()["LBL_WEEK_ENDING"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.week_ending_label) ?: ""
        } else {
            "$label:"
        }
    }

    fun getProjectDurationLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_DURATION"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_project_duration) ?: ""
        } else {
            label
        }
    }

    fun getNotesSignature(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.add_notes_signature) ?: ""
        } else {
            label
        }
    }

    fun getAttachedReceiptLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ATTACHED_RECEIPT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.attached_receipt) ?: ""
        } else {
            label
        }
    }

    /**
     * The blank check uses the raw stored value, not the result of StringUtils.normalize. A null from either
     * branch becomes "".
     */
    fun getJailbrokenDetectedMessage(context: Context?): String {
        val defaultValue = LabelStore.labels()["LBL_JAILBROKEN_DETECTED"]
        val message = defaultValue?.let { StringUtils.normalize(it) }
        return if (defaultValue.isNullOrBlank()) {
            context?.resources?.getString(R.string.LBL_JAILBROKEN_DETECTED)
        } else {
            message
        } ?: ""
    }

    fun getEngagementEndDateLabel(context: Context): String {
        // The key is spelled "ENAGEMENT" as it stands in the label store. A corrected spelling
        // would miss it and always fall back.
        val label = LabelStore.labels()["LBL_ENAGEMENT_END_DATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.engagement_end_date) ?: ""
        } else {
            label
        }
    }

    fun getInterviewFeedbackLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_INTERVIEW_FEEDBACK"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.feedback_caps) ?: ""
        } else {
            label
        }
    }

    /**
     * A null context or missing resources give "".
     */
    fun getPasswordValidationText(context: Context?): String {
        val defaultValue = LabelStore.labels()["LBL_MOBILE_PASSWORD_VALIDATION_1"]
        return if (defaultValue.isNullOrBlank()) {
            context?.resources?.getString(R.string.have_8_char) ?: ""
        } else {
            // Escaped "\n" sequences in the stored label become real line breaks
            defaultValue.replace("\\n", "\n")
        }
    }

    fun getInvalidEmailMessage2(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_VALID_EMAIL"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.invalid_email_text) ?: ""
        } else {
            label
        }
    }

    /**
     * Only the stored label is uppercased. The resource fallback is returned unchanged.
     */
    fun getWorkedLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_WORKED"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.label_worked) ?: ""
        } else {
            label
        }
    }

    fun getValidStartDateMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SELECT_VALID_START_DATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_candidate_valid_start_date) ?: ""
        } else {
            label
        }
    }

    fun getPositionsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_POSITIONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_positions) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored label is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getWorkerContactOtherLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_WORKER_CONTACT_OTHER"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.other)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * This reads the same overtime key as getOvertimeLabel. The pair joins with no spaces, for
     * example "OT/DT".
     */
    fun getOvertimeSlashDateText(context: Context): String {
        val overtime = LabelStore.labels()["LBL_BILLING_APPROVAL_OT"]
        val doubleTime = LabelStore.labels()["LBL_BILLING_APPROVAL_DT"]
        return if (!overtime.isNullOrBlank() && !doubleTime.isNullOrBlank()) {
            "$overtime/$doubleTime"
        } else {
            "${context.resources?.getString(R.string.ot_slash_dt)}"
        }
    }

    fun getPushNotificationsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PUSH_NOTIFICATIONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.push_notifications) ?: ""
        } else {
            label
        }
    }

    fun getRejectionReasonsTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_REJECTION_REASONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_quote_candidate_rejection_reasons_page_title) ?: ""
        } else {
            label
        }
    }

    fun getResetPasswordInstructions(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_INSTRUCTIONS_RESET_PASSWORD"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.reset_pwd_help_txt) ?: ""
        } else {
            label
        }
    }

    fun getStatusNotesLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_STATUS_NOTES"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.status_notes) ?: ""
        } else {
            label
        }
    }

    fun getStartTimeMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_START_TIME_MESSAGE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.the_start_time_selected_is_before_the_work_period_start_time_or_after_the_time_span_end_time_please_refer_to_work_period) ?: ""
        } else {
            label
        }
    }

    fun getPrefixedLabel(context: Context, suffix: String): String =
        getWeekEndingColonLabel(context) + suffix

    /**
     * This shares the LBL_REASON key with getPositionReason, but the resource fallback differs.
     */
    fun getReason(context: Context): String = getString("LBL_REASON", R.string.workforce_eng_reason, context)

    fun getAddReceipts(context: Context): String = getString("LBL_MOBILE_ADD_RECEIPTS", R.string.add_receipts, context)

    fun getAttachment(context: Context): String = getString("LBL_ATTACHMENT", R.string.attachment, context)

    fun getCancelInterview(context: Context): String = getString("LBL_CANCEL_INTERVIEW", R.string.cancel_interview, context)

    fun getConfirmYourInformation(context: Context): String =
            getString("LBL_MOBILE_CONFIRM_INFORMATION", R.string.confirm_your_information, context)

    fun getServicePeriodToggleTitle(context: Context): String =
            getString("LBL_MOBILE_DID_NOT_WORK_PERIOD_CONFIRM", R.string.did_not_work_entire_service_period_toggle_alert_title, context)

    /**
     * Both the server label and the fallback are uppercased in the app locale.
     */
    fun getEngEndDateLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_ENAGEMENT_END_DATE"]?.uppercase(LabelStore.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.eng_end_date_label)?.uppercase(LabelStore.locale(context))
                ?: ""
    }

    fun getHeadcount(context: Context): String = getString("LBL_RPT_NAME_MattelHeadcount", R.string.headcount, context)

    fun getInvalidMobile(context: Context?): String = getString("ERR_ENTER_VALID_MOBILE", R.string.invalid_mobile, context)

    fun getLaborLabel(context: Context): String = getString("LBL_MOBILE_LABOR", R.string.label_labor, context)

    fun getPendingStatus(context: Context): String = getString("LBL_PENDING", R.string.mgr_detail_pending_status, context)

    fun getApprovedStatus(context: Context): String = getString("LBL_APPROVED", R.string.mgr_detail_approved_status, context)

    /**
     * Only the server label gets the "# " prefix. The resource string is returned as it is.
     */
    fun getPositionsNumber(context: Context): String {
        val label = LabelStore.labels()["LBL_POSITION"]
        return label?.takeUnless { it.isBlank() }?.let { "# $it" }
                ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_positions_no) ?: ""
    }

    /**
     * A server label is uppercased in the app locale, but the resource fallback is uppercased in
     * Locale.ENGLISH, so the two can differ for locale-sensitive letters.
     */
    fun getMethodText(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_METHOD"]?.uppercase(LabelStore.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.method_text)?.uppercase(Locale.ENGLISH)
                ?: ""
    }

    fun getMyPay(context: Context): String = getString("LBL_MOBILE_MY_PAY", R.string.my_pay, context)

    /**
     * The server pattern gets "/" prepended to the date while the resource pattern gets the bare
     * date. For example, "OT{0}" with "PTO" gives "OT/PTO". MessageFormat treats a single quote in
     * either pattern as an escape.
     */
    fun formatOtSlashDtSlashPto(context: Context, ptoDate: String): String {
        val label = getOvertimeSlashDateText(context)
        return if (!label.isNullOrBlank()) {
            // Only placeholder {0} is filled. Other braces in the label must be valid
            // MessageFormat syntax.
            MessageFormat.format(label, "/$ptoDate")
        } else {
            MessageFormat.format(context.resources?.getString(R.string.ot_slash_dt_slash_pto), ptoDate)
        } ?: ""
    }

    fun getPeriodEnding(context: Context): String = getString("LBL_MOBILE_PERIOD_ENDING", R.string.period_ending, context)

    fun getQualificationsHeader(context: Context): String =
            getString("LBL_REQUISITION_RESUME_QUALIFICATIONS", R.string.mgr_candidate_qualifications_header, context)

    fun getResubmit(context: Context): String = getString("LBL_MOBILE_RE_SUBMIT", R.string.resubmit_txt, context)

    fun getShift(context: Context): String = getString("LBL_SHIFT", R.string.shift, context)

    /**
     * Both labels must be present and non-blank, otherwise the whole header comes from the
     * resource. For example, "Status" and "Resubmitted" give "STATUS: RESUBMITTED".
     */
    fun getStatusResubmitted(context: Context): String {
        val statusLabel = LabelStore.labels()["LBL_STATUS"]
        val resubmittedLabel = LabelStore.labels()["LBL_MOBILE_RESUBMITTED"]
        return if (statusLabel.isNullOrBlank() || resubmittedLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.status_resubmitted_header).toString()
        } else {
            "${statusLabel.uppercase(LabelStore.locale(context))}: ${resubmittedLabel.uppercase(LabelStore.locale(context))}"
        }
    }

    fun getTimeOutstanding(context: Context): String = getString("LBL_MOBILE_TIMECARD_OUTSTANDING", R.string.time_outstanding, context)

    fun getWeekly(context: Context): String = getString("LBL_WEEKLY", R.string.weekly, context)

    fun getTotalEstimateSpend(context: Context): String = getString("LBL_TOTAL_ESTIMATE", R.string.workforce_eng_total_est_spend, context)

    fun getAddShift(context: Context): String = getString("LBL_MOBILE_ADD_SHIFT", R.string.add_shift, context)

    fun getAttention(context: Context): String = getString("LBL_ATTENTION", R.string.attention, context)

    /**
     * The server label is uppercased in the app locale and the fallback in Locale.ENGLISH.
     */
    fun getCancelInterviewUpperCase(context: Context): String {
        val label = LabelStore.labels()["LBL_CANCEL_INTERVIEW"]?.uppercase(LabelStore.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.cancel_interview)?.uppercase(Locale.ENGLISH)
                ?: ""
    }

    fun getConfirmed(context: Context?): String {
        val label = LabelStore.labels()["LBL_CONFIRMED"]?.uppercase(LabelStore.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context?.resources?.getString(R.string.confirmed_text)?.uppercase(LabelStore.locale(context))
                ?: ""
    }

    fun getDidNotWorkDayLabel(context: Context): String =
            getString("LBL_MOBILE_DID_NOT_WORK_DAY", R.string.label_did_not_work_this_day, context)

    /**
     * toString() accepts any value type here, unlike the `as String?` casts elsewhere. Only the
     * server label gets the " #" suffix.
     */
    fun getEngagementHash(context: Context): String {
        val label = LabelStore.labels()["LBL_ENGAGEMENT"]?.toString()
        return if (!label.isNullOrBlank()) {
            "$label #"
        } else {
            context.resources?.getString(R.string.engagement_hash) ?: ""
        }
    }

    /**
     * For example, "Filled" with 3 gives "FILLED ( 3 )". The number is formatted with the default
     * locale.
     */
    fun getFilledCount(context: Context, filledCount: Int): String {
        val label = LabelStore.labels()["LBL_REQUISITION_STATUS_FILLED"]
        return if (!label.isNullOrBlank()) {
            String.format("%s ( %d )", label.uppercase(LabelStore.locale(context)), filledCount)
        } else {
            context.resources?.getString(R.string.filled_count_all_caps)
        } ?: ""
    }

    fun getInvalidPassword(context: Context?): String = getString("LBL_INVALID_PASSWORD", R.string.invalid_password, context)

    fun getLanguage(context: Context?): String = getString("LBL_LANGUAGE", R.string.language, context)

    /**
     * Order matters: index 0 is the propose-new-times label and index 1 is cancel interview.
     */
    fun getLabelPair(context: Context): Array<String> =
            arrayOf(proposeNewTimes(context), getCancelInterview(context))

    fun getPositionReason(context: Context): String =
            getString("LBL_REASON", R.string.mgr_posting_detail_pos_info_reason, context)

    fun getMyTalentNetwork(context: Context): String =
            getString("LBL_MOBILE_MY_TALENT_NETWORK", R.string.my_talent_network, context)

    /**
     * This follows the same slash rule as formatOtSlashDtSlashPto, but the server label comes from
     * LBL_BILLING_APPROVAL_OT.
     */
    fun formatOtSlashPto(context: Context, ptoDate: String): String {
        val label = LabelStore.labels()["LBL_BILLING_APPROVAL_OT"]
        return if (!label.isNullOrBlank()) {
            MessageFormat.format(label, "/$ptoDate")
        } else {
            MessageFormat.format(context.resources?.getString(R.string.ot_slash_pto), ptoDate)
        } ?: ""
    }

    fun getQuantity(context: Context): String = getString("LBL_BILLING_QUANTITY", R.string.quantity, context)

    /**
     * The colon is appended only to the server label.
     */
    fun getExpenseLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_EXPENSE"]
        return if (label == null || label.isBlank()) {
            context.resources?.getString(R.string.rejection_sub_title_expense).toString()
        } else {
            label + ":"
        }
    }

    fun getResumeLabel(context: Context): String = getString("LBL_REQUISITION_RESUME", R.string.resume_label, context)

    /**
     * This returns 49 entries: 30 and 45 minutes, 1 hour in the singular word, then 1.5 to 24
     * hours in half-hour steps. Index 3 is "1.5". Callers that map an index to a duration rely on
     * this order.
     */
    fun getHourLabels(ctx: Context): Array<String> {
        return arrayOf(
                "30 ${getMinutesLower(ctx)}", "45 ${getMinutesLower(ctx)}",
                "1 ${getHourLowerCase(ctx)}", "1.5 ${getBillingHoursLabel(ctx)}",
                "2 ${getBillingHoursLabel(ctx)}", "2.5 ${getBillingHoursLabel(ctx)}",
                "3 ${getBillingHoursLabel(ctx)}", "3.5 ${getBillingHoursLabel(ctx)}",
                "4 ${getBillingHoursLabel(ctx)}", "4.5 ${getBillingHoursLabel(ctx)}",
                "5 ${getBillingHoursLabel(ctx)}", "5.5 ${getBillingHoursLabel(ctx)}",
                "6 ${getBillingHoursLabel(ctx)}", "6.5 ${getBillingHoursLabel(ctx)}",
                "7 ${getBillingHoursLabel(ctx)}", "7.5 ${getBillingHoursLabel(ctx)}",
                "8 ${getBillingHoursLabel(ctx)}", "8.5 ${getBillingHoursLabel(ctx)}",
                "9 ${getBillingHoursLabel(ctx)}", "9.5 ${getBillingHoursLabel(ctx)}",
                "10 ${getBillingHoursLabel(ctx)}", "10.5 ${getBillingHoursLabel(ctx)}",
                "11 ${getBillingHoursLabel(ctx)}", "11.5 ${getBillingHoursLabel(ctx)}",
                "12 ${getBillingHoursLabel(ctx)}", "12.5 ${getBillingHoursLabel(ctx)}",
                "13 ${getBillingHoursLabel(ctx)}", "13.5 ${getBillingHoursLabel(ctx)}",
                "14 ${getBillingHoursLabel(ctx)}", "14.5 ${getBillingHoursLabel(ctx)}",
                "15 ${getBillingHoursLabel(ctx)}", "15.5 ${getBillingHoursLabel(ctx)}",
                "16 ${getBillingHoursLabel(ctx)}", "16.5 ${getBillingHoursLabel(ctx)}",
                "17 ${getBillingHoursLabel(ctx)}", "17.5 ${getBillingHoursLabel(ctx)}",
                "18 ${getBillingHoursLabel(ctx)}", "18.5 ${getBillingHoursLabel(ctx)}",
                "19 ${getBillingHoursLabel(ctx)}", "19.5 ${getBillingHoursLabel(ctx)}",
                "20 ${getBillingHoursLabel(ctx)}", "20.5 ${getBillingHoursLabel(ctx)}",
                "21 ${getBillingHoursLabel(ctx)}", "21.5 ${getBillingHoursLabel(ctx)}",
                "22 ${getBillingHoursLabel(ctx)}", "22.5 ${getBillingHoursLabel(ctx)}",
                "23 ${getBillingHoursLabel(ctx)}", "23.5 ${getBillingHoursLabel(ctx)}",
                "24 ${getBillingHoursLabel(ctx)}"
        )
    }

    /**
     * Both labels must be present and non-blank, otherwise the resource header is used in full.
     */
    fun getStatusSaved(context: Context): String {
        val statusLabel = LabelStore.labels()["LBL_STATUS"]
        val savedLabel = LabelStore.labels()["LBL_BILLING_STATUS_SAVED"]
        return if (statusLabel.isNullOrBlank() || savedLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.status_saved_header).toString()
        } else {
            "${statusLabel.uppercase(LabelStore.locale(context))}: ${savedLabel.uppercase(LabelStore.locale(context))}"
        }
    }

    // Returns the server label for [key], or the string resource when the label is missing or blank.
    private fun getString(key: String, resId: Int, context: Context?): String {
        // A non-String value under the key throws ClassCastException from the `as String?` cast.
        var label = LabelStore.labels()[key]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(resId)
        }
        // When the label is missing and the context or its resources are null, the result is "".
        return label ?: ""
    }

    /**
     * A cached label that is empty or only whitespace counts as missing, so the resource string is
     * used instead. The trailing "" is the result only when there is no label and resources is
     * null.
     */
    fun getBillingStartTime(context: Context) =
        LabelStore.labels()["LBL_BILLING_START_TIME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.time_picker_start_time)
            ?: ""

    fun getUpdate(context: Context) =
        LabelStore.labels()["LBL_UPDATE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update)
            ?: ""

    fun getWeeks(context: Context) =
        LabelStore.labels()["LBL_WEEKS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.weeks)
            ?: ""

    fun getMobileWorkerDuration(context: Context) =
        LabelStore.labels()["LBL_MOBILE_WORKER_DURATION"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.workforce_eng_worker_duration)
            ?: ""

    fun getAddTime(context: Context) =
        LabelStore.labels()["LBL_MOBILE_ADD_TIME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.add_time)
            ?: ""

    /**
     * The cached label is uppercased with LabelStore.locale(context) before the blank check.
     * Uppercasing never turns visible text blank, so the check gives the same result either way.
     * The resource fallback is returned without any case change.
     */
    fun getCancelledSupplierCaps(context: Context) =
        LabelStore.labels()["LBL_CANCELLED_SUPPLIER"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.interview_cancelled_by_supplier_caps)
            ?: ""

    /**
     * The Context may be null. With no cached label and a null Context, the result is "". This
     * shares its key with getContactHelpdesk, but the fallback here is uppercased with
     * Locale.ENGLISH, not the label locale.
     */
    fun getContactHelpdeskCaps(context: Context?) =
        LabelStore.labels()["LBL_MOBILE_CONTACT_HELPDESK"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.contact_helpdesk_txt)?.uppercase(Locale.ENGLISH)
            ?: ""


    fun getDidNotWorkThisWeek(context: Context) =
        LabelStore.labels()["LBL_MOBILE_DID_NOT_WORK_WEEK"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_did_not_work_this_week)
            ?: ""

    fun getHire(context: Context) =
        LabelStore.labels()["LBL_MOBILE_HIRE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_hire_txt)
            ?: ""

    fun getInvalidCredentials(context: Context?) =
        LabelStore.labels()["LBL_MOBILE_INVALID_CREDENTIALS"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.invalid_username_or_password)
            ?: ""

    fun getLastName(context: Context) =
        LabelStore.labels()["LBL_USERS_LAST_NAME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.last_name)
            ?: ""

    fun getJobCategory(context: Context) =
        LabelStore.labels()["LBL_USERS_JOB_CATEGORY"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_job_category_title)
            ?: ""

    fun getRemainingPositions(context: Context) =
        LabelStore.labels()["LBL_REQUISITION_REMAINING_POSITIONS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_rem_pos)
            ?: ""

    fun getMyTotalPayment(context: Context) =
        LabelStore.labels()["LBL_MOBILE_MY_TOTAL_PAYMENT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.my_total_payment)
            ?: ""

    /**
     * Uses the same key as getOtherPn, but uppercased with the label locale, so "Other" becomes
     * "OTHER".
     */
    fun getOtherCaps(context: Context) =
        LabelStore.labels()["LBL_WORKER_CONTACT_OTHER"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.other_caps)
            ?: ""

    fun getPhone(context: Context) =
        LabelStore.labels()["LBL_EXPENSE_TYPE_PHONE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.phone)
            ?: ""

    fun getQuoteAccepted(context: Context) =
        LabelStore.labels()["LBL_MOBILE_SUPPLIER_QUOTE_ACCEPTED"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.quote_accepted_successfully)
            ?: ""

    /**
     * Only the cached label is lowercased with the label locale. The resource fallback keeps its
     * own case.
     */
    fun getRelationship(context: Context) =
        LabelStore.labels()["LBL_RELATIONSHIP"]
            ?.lowercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.relationship_text)
            ?: ""

    fun getRetake(context: Context) =
        LabelStore.labels()["LBL_MOBILE_RETAKE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.retake)
            ?: ""

    fun getShifts(context: Context) =
        LabelStore.labels()["LBL_MOBILE_SHIFTS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_shifts_uppercase)
            ?: ""

    // Uses the combined status text only when both parts are present.
    fun getSubmittedStatus(context: Context): String {
        // Both parts must be non-blank to be joined. For example, "STATUS: " + "SUBMITTED" gives
        // "STATUS: SUBMITTED". If either part is blank, only the status_submitted_header resource
        // is used.
        val status = getStatusLabel3(context)
        val submitted = LabelStore.labels()["LBL_SUBMITTED"]?.uppercase(LabelStore.locale(context))
        return if (status.isNotBlank() && !submitted.isNullOrBlank()) status + submitted
        else context.resources?.getString(R.string.status_submitted_header).toString()
    }

    fun getTimeRejectedByManager(context: Context) =
        LabelStore.labels()["LBL_MOBILE_MANAGER_TIMECARDS_REJECTED"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.time_rejected_by_manager)
            ?: ""

    /**
     * A Locale.ENGLISH fallback keeps the resource result from depending on the device locale. For
     * example, in a Turkish locale "i" would otherwise uppercase to a dotted capital.
     */
    fun getUpdateNote(context: Context) =
        LabelStore.labels()["LBL_MOBILE_UPDATE_NOTE"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update_note)?.uppercase(Locale.ENGLISH)
            ?: ""

    fun getWelcome(context: Context) =
        LabelStore.labels()["LBL_Welcome"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.welcome)
            ?: ""

    fun getEngagementInformation(context: Context) =
        LabelStore.labels()["LBL_ENGAGEMENT_INFORMATION"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.workforce_engagement_information)
            ?: ""

    fun getAddTimeOnEngText(context: Context) =
        LabelStore.labels()["LBL_MOBILE_ADD_TIME_ON_ENG_TEXT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_time_no_engagement)
            ?: ""

    fun getAutoEntrySaveWarning(context: Context?) =
        LabelStore.labels()["LBL_AUTO_ENTRY_SAVE_WARNING"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.auto_entry_save_warning)
            ?: ""

    fun getCancelledInterview(context: Context) =
        LabelStore.labels()["LBL_MOBILE_CANCELLED_INTERVIEW"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_cancelled_interview_page_title)
            ?: ""

    /**
     * Same key as getContactHelpdeskCaps, returned in its stored case.
     */
    fun getContactHelpdesk(context: Context?) =
        LabelStore.labels()["LBL_MOBILE_CONTACT_HELPDESK"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.contact_helpdesk_txt)
            ?: ""

    fun getDidNotWorkToggleAlert(context: Context) =
        LabelStore.labels()["LBL_MOBILE_FINAL_CHOICE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.did_not_work_toggle_alert_message)
            ?: ""

    /**
     * uppercase() without an argument uses the invariant root locale. The result here therefore
     * ignores LabelStore.locale, unlike the other caps getters.
     */
    fun getFinancialCaps(context: Context) =
        LabelStore.labels()["LBL_REQUISITION_FINANCIAL"]
            ?.uppercase()
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.financial)?.uppercase()
            ?: ""

    fun getHistory(context: Context) =
        LabelStore.labels()["LBL_HISTORY"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.history)
            ?: ""

    fun getInvoluntary(context: Context?) =
        LabelStore.labels()["LBL_INVOLUNTARY"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.involuntary)
            ?: ""

    fun getLastSuccessfulLogin(context: Context?) =
        LabelStore.labels()["LBL_USERS_LAST_SUCCESSFUL_LOGIN"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.last_successful_login_title)
            ?: ""

    fun getJobCode(context: Context) =
        LabelStore.labels()["LBL_REQUISITION_JOB_CODE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_job_code_title)
            ?: ""

    fun getShiftNote(context: Context) =
        LabelStore.labels()["LBL_REQUISITION_SHIFT_NOTE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_sch_note)
            ?: ""

    fun getPositionName(context: Context) =
        LabelStore.labels()["LBL_NAME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_quotes_position_name)
            ?: ""

    /**
     * Same key as getOtherCaps, kept in its stored case. Only the resource fallback goes through
     * StringUtils.normalize.
     */
    fun getOtherPn(context: Context) =
        LabelStore.labels()["LBL_WORKER_CONTACT_OTHER"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.other_pn)?.let { StringUtils.normalize(it) }
            ?: ""

    /**
     * Shares LBL_EXPENSE_TYPE_PHONE with getPhone. The two differ only in which resource they fall
     * back to.
     */
    fun getPhoneLabel(context: Context) =
        LabelStore.labels()["LBL_EXPENSE_TYPE_PHONE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.phone_label)
            ?: ""

    fun getQuoteAmount(context: Context) =
        LabelStore.labels()["LBL_MOBILE_QUOTE_AMOUNT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.quote_amount)
            ?: ""

    /**
     * A cached label gets "1" prepended, so "Remaining" becomes "1Remaining". The remaining_1
     * resource is returned unchanged, and there is no "" fallback here.
     */
    fun getRemaining(context: Context) =
        LabelStore.labels()["LBL_REMAINING"]
            ?.takeIf { !it.isBlank() }
            ?.let { "1$it" }
            ?: context.resources?.getString(R.string.remaining_1).toString()

    fun getReviewDetails(context: Context) =
        LabelStore.labels()["LBL_MOBILE_REVIEW_DETAILS"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.review_details)?.uppercase(Locale.ENGLISH)
            ?: ""

    /**
     * ": " is appended to whichever source wins. For example, "Status" becomes "Status: ". The
     * result is never empty.
     */
    fun getStatusLabel2(context: Context) =
        (LabelStore.labels()["LBL_STATUS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.status_text_capitalised))
            .toString() + ": "

    fun getTimecardSaved(context: Context) =
        LabelStore.labels()["LBL_MOBILE_TIMECARD_SAVE2"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_timecard_has_been_saved)
            ?: ""

    fun getUpdateNotes(context: Context) =
        LabelStore.labels()["LBL_UPDATE_NOTES"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update_notes)
            ?: ""
    private const val LBL_ADD_TRAVEL_EXPENSE = "LBL_MOBILE_ADD_TRAVEL_EXPENSE"
    private const val LBL_AVERAGE_BILLED = "LBL_AVERAGE_BILLED"

    private const val LBL_BACK_TO_WAND_SIGN_IN = "LBL_MOBILE_BACK_WAND_SIGN_IN"
    private const val LBL_BUDGET_AMOUNT = "LBL_BUDGET_AMOUNT"
    private const val LBL_BILLED_THIS_YEAR = "LBL_MOBILE_BILLED_THIS_YEAR"
    private const val LBL_BILLING_HOLIDAY = "LBL_BILLING_HOLIDAY"
    private const val LBL_BILLING_WHAT = "LBL_BILLING_WHAT"
    private const val LBL_BILLING_WHERE = "LBL_BILLING_WHERE"

    private const val LBL_CANDIDATE_REJECTED = "LBL_MOBILE_CANDIDATE_REJECTED"
    private const val LBL_CONTACT_SUPPORT_CENTER = "LBL_MOBILE_FORGOT_USERNAME_CONTACT_SUPPORT_CENTER"
    private const val LBL_CONTACT_US = "LBL_CONTACT_US"

    private const val LBL_EDUCATION = "LBL_EDUCATION"
    private const val LBL_EXPENSE_TYPE_DINNER = "LBL_EXPENSE_TYPE_DINNER"
    private const val LBL_EXPENSE_TYPE_PHONE = "LBL_EXPENSE_TYPE_PHONE"

    private const val LBL_DID_NOT_WORK_WEEK_CONFIRM = "LBL_MOBILE_DID_NOT_WORK_WEEK_CONFIRM"
    private const val LBL_DISMISS = "LBL_DISMISS"

    private const val LBL_HOUR = "LBL_HOUR"

    private const val LBL_INTERVIEW_CANDIDATE = "LBL_INTERVIEW_CANDIDATE"

    private const val LBL_JOB_DETAILS = "LBL_JOB_DETAILS"
    private const val LBL_JOB_INTEREST_QUESTION = "LBL_MOBILE_JOB_INTEREST_QUESTION"

    private const val LBL_LEAVE_BALANCE_QUESTIONS = "LBL_LEAVE_BALANCE_QUESTIONS"
    private const val LBL_LEAVE_TIME_ALLOCATION_NEEDED = "LBL_LEAVE_TIME_ALLOCATION_NEEDED"

    private const val LBL_NEED_HELP = "LBL_NEED_HELP"
    private const val LBL_NO_CANDIDATES = "LBL_MOBILE_NO_CANDIDATES_BREAK"

    private const val LBL_OUTSTANDING_TC_PERIOD = "LBL_MOBILE_OUTSTANDING_TC_PERIOD"
    private const val LBL_OUTSTANDING_TC_WEEK = "LBL_MOBILE_OUTSTANDING_TC_WEEK"

    private const val LBL_PHONE_NUMBER = "LBL_PHONE_NUMBER"
    private const val LBL_POSITION_DETAILS = "LBL_POSITION_DETAILS"

    private const val LBL_REMAINING = "LBL_REMAINING"
    private const val LBL_REMEMBER_USERNAME = "LBL_MOBILE_REMEMBER_USERNAME"
    private const val LBL_REVIEW_EXPENSE = "LBL_REVIEW_EXPENSE"

    private const val LBL_SHOW_DELEGATE_RECORDS = "LBL_MOBILE_ONLY_DELEGATE_RECORDS"
    private const val LBL_SHOW_ONLY_MY_RECORDS = "LBL_MOBILE_SHOW_ONLY_RECORDS"
    private const val LBL_STATUS = "LBL_STATUS"

    private const val LBL_TIMECARD_SUBMITTED = "LBL_MOBILE_TIMECARD_SUBMITTED"
    private const val LBL_TIMECARD_UPDATED = "LBL_MOBILE_TIMECARD_UPDATED"

    private const val LBL_UPDATE_NOW = "LBL_MOBILE_UPDATE_NOW"

    private const val LBL_WELCOME_BACK = "LBL_MOBILE_WELCOME_BACK"
    private const val LBL_WORKFORCE_MANAGER_ROLE = "LBL_RPT_UI_SHARE_SELECT_USER_ROLE_MANAGER"

    fun getAddTravelExpenseTitle(context: Context): String {
        var label = LabelStore.labels()[LBL_ADD_TRAVEL_EXPENSE]

        // Every getter follows this rule: a null or blank store value falls back to the string
        // resource, and a null resources object gives an empty string. The label store is read
        // fresh on each call, so updated labels apply without re-creating this class.
        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.add_travel_expense_title)
        }

        return label ?: ""
    }

    fun getAverageBilled(context: Context): String {
        var label = LabelStore.labels()[LBL_AVERAGE_BILLED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_average_billed)
        }

        return label ?: ""
    }

    fun getBackToWandText(context: Context): String {
        var label = LabelStore.labels()[LBL_BACK_TO_WAND_SIGN_IN]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.back_to_wand)
        }

        return label ?: ""
    }

    fun getBilledThisYear(context: Context): String {
        var label = LabelStore.labels()[LBL_BILLED_THIS_YEAR]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_billed_this_year)
        }

        return label ?: ""
    }

    fun getBillingHolidayUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_BILLING_HOLIDAY]

        // Only the store label is uppercased. The fallback comes from the holiday_caps resource
        // and is not case-mapped here.
        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.holiday_caps)
        }

        return label ?: ""
    }

    fun getBudgetAmount(context: Context): String {
        var label = LabelStore.labels()[LBL_BUDGET_AMOUNT]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_engagment_budget_amount)
        }

        return label ?: ""
    }

    fun getCandidateLabelUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_INTERVIEW_CANDIDATE]

        // Case mapping happens before the blank check. This is harmless because uppercasing never
        // turns blank text into non-blank text. Store labels use the locale from
        // LabelStore.localeFor, while the fallback below is uppercased with Locale.ENGLISH
        // whatever the device locale.
        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
            // Every colon is removed, not just a trailing one, so "Candidate:" becomes
            // "CANDIDATE". A label made only of colons turns blank here and falls back to the
            // resource.
            label = label.replace(":", "", false)
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.candidate)

            if (label != null) {
                label = label.uppercase(Locale.ENGLISH)
            }
        }

        return label ?: ""
    }

    fun getCandidateRejectedMessage(context: Context): String {
        var label = LabelStore.labels()[LBL_CANDIDATE_REJECTED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.candidate_rejection_msg)
        }

        return label ?: ""
    }

    fun getContactSupportCenterText(context: Context): String {
        var label = LabelStore.labels()[LBL_CONTACT_SUPPORT_CENTER]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.contact_support_center)
        }

        return label ?: ""
    }

    fun getContactUsText(context: Context): String {
        var label = LabelStore.labels()[LBL_CONTACT_US]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.contact_us)
        }

        return label ?: ""
    }

    fun getDidNotWorkWeekConfirmText(context: Context): String {
        var label = LabelStore.labels()[LBL_DID_NOT_WORK_WEEK_CONFIRM]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.did_not_work_toggle_alert_title)
        }

        return label ?: ""
    }

    /**
     * The context may be null. In that case an absent or blank store label yields an empty string,
     * because the resource fallback is skipped.
     */
    fun getDismissUpper(context: Context?): String {
        var label = LabelStore.labels()[LBL_DISMISS]

        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.dismiss)

            if (label != null) {
                label = label.uppercase(Locale.ENGLISH)
            }
        }

        return label ?: ""
    }

    fun getDinnerLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_EXPENSE_TYPE_DINNER]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.dinner)
        }

        return label ?: ""
    }

    fun getEducationUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_EDUCATION]

        // Only the store label is uppercased. The mgr_jobdetail_education fallback is returned in
        // whatever case the resource holds.
        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_jobdetail_education)
        }

        return label ?: ""
    }

    fun getHourLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_HOUR]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_hour)
        }

        return label ?: ""
    }

    fun getJobDetailsLower2(context: Context): String {
        var label = LabelStore.labels()[LBL_JOB_DETAILS]

        // The store label is lowercased with the label locale. The mgr_job_details_title fallback
        // is returned unchanged.
        if (label != null) {
            label = label.lowercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_job_details_title)
        }

        return label ?: ""
    }

    /**
     * This uses the same key as getJobDetailsLower2 but falls back to a different resource, so the
     * two can differ when the store has no label.
     */
    fun getJobDetailsText(context: Context): String {
        var label = LabelStore.labels()[LBL_JOB_DETAILS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_engagement_job_details)
        }

        return label ?: ""
    }

    /**
     * With a null context and no usable store label, the result is an empty string.
     */
    fun getJobInterestQuestion(context: Context?): String {
        var label = LabelStore.labels()[LBL_JOB_INTEREST_QUESTION]

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.talent_network_invite_not_interested_text)
        }

        return label ?: ""
    }

    fun getLeaveBalanceQuestions(context: Context): String {
        var label = LabelStore.labels()[LBL_LEAVE_BALANCE_QUESTIONS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.eligible_emp_msg)
        }

        return label ?: ""
    }

    fun getLeaveTimeAllocationNeeded(context: Context): String {
        var label = LabelStore.labels()[LBL_LEAVE_TIME_ALLOCATION_NEEDED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.leave_time_allocation_needed_text)
        }

        return label ?: ""
    }

    fun getNeedHelpText(context: Context): String {
        var label = LabelStore.labels()[LBL_NEED_HELP]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.need_help_text)
        }

        return label ?: ""
    }

    fun getNoCandidatesText(context: Context): String {
        val label = LabelStore.labels()[LBL_NO_CANDIDATES]

        // Turns escaped "\n" sequences from the label into real line breaks
        var text: String? = label.toString().replace("\\n", "\n", false)

        if (label == null || label.isBlank()) {
            text = context.resources?.getString(R.string.mgr_new_talent_no_candidates_text)
        }

        return text ?: ""
    }

    fun getOutstandingTimecardPeriod(context: Context): String {
        var label = LabelStore.labels()[LBL_OUTSTANDING_TC_PERIOD]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_msg_for_period)
        }

        return label ?: ""
    }

    fun getOutstandingTimecardWeek(context: Context): String {
        var label = LabelStore.labels()[LBL_OUTSTANDING_TC_WEEK]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_msg)
        }

        return label ?: ""
    }

    fun getPhoneLabelUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_EXPENSE_TYPE_PHONE]

        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.phone_label)

            if (label != null) {
                label = label.uppercase(Locale.ENGLISH)
            }
        }

        return label ?: ""
    }

    fun getPhoneNumberLabelUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_PHONE_NUMBER]

        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.phone_number_label)

            if (label != null) {
                label = label.uppercase(Locale.ENGLISH)
            }
        }

        return label ?: ""
    }

    fun getPositionDetailsTitle(context: Context): String {
        var label = LabelStore.labels()[LBL_POSITION_DETAILS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_title)
        }

        return label ?: ""
    }

    fun getPositionDetailsUpper(context: Context): String {
        var label = LabelStore.labels()[LBL_POSITION_DETAILS]

        // This shares its key and fallback resource with getPositionDetailsTitle. Only the store
        // label is uppercased, so the fallback keeps the resource's own case.
        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_title)
        }

        return label ?: ""
    }

    /**
     * With a null context and no usable store label, the result is an empty string.
     */
    fun getRememberUsername(context: Context?): String {
        var label = LabelStore.labels()[LBL_REMEMBER_USERNAME]

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.remember_username)
        }

        return label ?: ""
    }

    fun getRemainingWithPrefix(context: Context): String {
        val label = LabelStore.labels()[LBL_REMAINING]

        // The "2" prefix is joined before the blank check, so an absent label briefly gives
        // "2null" until the fallback replaces it. The fallback resource is used as-is, with no
        // prefix added.
        var text = "2" + label

        if (label == null || label.isBlank()) {
            text = context.resources?.getString(R.string.remaining_2).toString()
        }

        return text
    }

    fun getReviewExpense(context: Context): String {
        var label = LabelStore.labels()[LBL_REVIEW_EXPENSE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.review_expense)
        }

        return label ?: ""
    }

    fun getShowDelegateRecords(context: Context): String {
        var label = LabelStore.labels()[LBL_SHOW_DELEGATE_RECORDS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.show_delegate_records)
        }

        return label ?: ""
    }

    fun getShowOnlyMyRecords(context: Context): String {
        var label = LabelStore.labels()[LBL_SHOW_ONLY_MY_RECORDS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.show_only_my_records)
        }

        return label ?: ""
    }

    fun getStatusFormatted(context: Context, statusName: String): String {
        // Both getStatusFormatted and getStatusLabel3 read LBL_STATUS. Changing that key's text
        // affects the formatted status line and the uppercased heading together.
        var label = LabelStore.labels()[LBL_STATUS]

        if (label == null || label.isBlank()) {
            // The resource string receives statusName as its format argument. The " - {0}" suffix
            // below applies only to labels from the store.
            label = context.resources?.getString(R.string.new_quote_status, statusName)
        } else {
            // The label text becomes part of the MessageFormat pattern, so an apostrophe or brace
            // inside it is read as pattern syntax rather than copied. With "Status" and statusName
            // "Open" the result is "Status - Open".
            label = MessageFormat.format(label + " - {0}", statusName)
        }

        return label ?: ""
    }

    fun getStatusLabel3(context: Context): String {
        var label = LabelStore.labels()[LBL_STATUS]

        // Mapping null to an empty string lets a single isBlank check decide the fallback.
        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        } else {
            label = ""
        }

        if (label.isBlank()) {
            label = context.resources?.getString(R.string.status_text)
        } else {
            // Only a store label gets the ": " suffix, so "Status" becomes "STATUS: ". The
            // status_text resource is returned unchanged.
            label = label + ": "
        }

        return label ?: ""
    }

    fun getTimecardSubmittedMessage(context: Context): String {
        var label = LabelStore.labels()[LBL_TIMECARD_SUBMITTED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_timecard_has_been_submitted)
        }

        return label ?: ""
    }

    fun getTimecardUpdatedMessage(context: Context): String {
        var label = LabelStore.labels()[LBL_TIMECARD_UPDATED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_timecard_has_been_updated)
        }

        return label ?: ""
    }

    /**
     * With a null context and no usable store label, the result is an empty string.
     */
    fun getUpdateNowText(context: Context?): String {
        var label = LabelStore.labels()[LBL_UPDATE_NOW]

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.update_now)
        }

        return label ?: ""
    }

    /**
     * Same key as getUpdateNowText. The store label uses the label locale and the resource
     * fallback uses Locale.ENGLISH.
     */
    fun getUpdateNowUpper(context: Context?): String {
        var label = LabelStore.labels()[LBL_UPDATE_NOW]

        if (label != null) {
            label = label.uppercase(LabelStore.locale(context))
        }

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.update_now)

            if (label != null) {
                label = label.uppercase(Locale.ENGLISH)
            }
        }

        return label ?: ""
    }

    fun getWelcomeBackText(context: Context): String {
        var label = LabelStore.labels()[LBL_WELCOME_BACK]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.welcome_back)
        }

        return label ?: ""
    }

    fun getWhatLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_BILLING_WHAT]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.what)
        }

        return label ?: ""
    }

    fun getWhereLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_BILLING_WHERE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.where)
        }

        return label ?: ""
    }

    fun getWorkforceManagerRole(context: Context): String {
        var label = LabelStore.labels()[LBL_WORKFORCE_MANAGER_ROLE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_manager)
        }

        return label ?: ""
    }

    /**
     * Every lookup here follows the same order: the stored label first, then the string resource
     * if the key is absent or only whitespace. An empty string is returned only when neither
     * source gives text, so callers never receive null.
     */
    fun getEnterCodeFromHelpdesk(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_ENTER_CODE_FROM_HELPDESK"]
        // isNullOrBlank treats a label of spaces the same as a missing key, so a whitespace-only
        // entry never reaches the screen.
        if (label.isNullOrBlank()) {
            // When the context is null, this step yields null, and the method then returns ""
            // unless the store supplied text.
            label = context?.resources?.getString(R.string.enter_code_from_helpdesk)
        }
        // The empty-string default keeps the return type non-null for callers that set text
        // directly.
        return label ?: ""
    }

    fun getHourUpperCase(context: Context): String {
        // Stored labels are cased with the label locale, because case mapping differs by language;
        // Turkish dotted and dotless i is one example. A blank label stays blank after
        // uppercasing, so the blank check below still applies.
        var label = LabelStore.labels()["LBL_HOUR"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            // The bundled fallback text is cased with Locale.ENGLISH so that the device's default
            // locale cannot change the mapping.
            label = context.resources?.getString(R.string.hour)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getLeaveTimeUpdatesResave(context: Context): String {
        var label = LabelStore.labels()["LBL_LEAVE_TIME_UPDATES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.leave_time_updates_found_please_review_and_resave_the_timecard)
        }
        return label ?: ""
    }

    fun getNoCandidatesToReview(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_NO_CANDIDATE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_new_talent_nocandidates_to_review_msg)
        }
        return label ?: ""
    }

    fun getProjectDescription(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_PROJECT_DESCRIPTION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_proj_des_btn_title)
        }
        return label ?: ""
    }

    fun getPastProjects(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PAST_PROJECTS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_past_projects_all_caps_text)
        }
        return label ?: ""
    }

    fun getOutstandingTimecard(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_OUTSTANDING_TIMECARD"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_title_msg)
        }
        return label ?: ""
    }

    /**
     * Both stored labels must be non-blank to build the combined text. If either one is missing,
     * the whole string comes from the single resource instead of mixing sources.
     */
    fun getPhoneNumberOptional(context: Context): String {
        val phoneNumber = LabelStore.labels()["LBL_PHONE_NUMBER"]
        val optional = LabelStore.labels()["LBL_OPTIONAL"]
        // With "Phone number" and "optional" stored, the result is "PHONE NUMBER (OPTIONAL)". The
        // parentheses are fixed here, not taken from the labels.
        return if (!phoneNumber.isNullOrBlank() && !optional.isNullOrBlank()) {
            "$phoneNumber ($optional)".uppercase(LabelStore.locale(context))
        } else {
            context.resources?.getString(R.string.phone_number_optional_label).toString().uppercase(Locale.ENGLISH)
        }
    }

    /**
     * The count arrives as a String, so MessageFormat inserts it verbatim and applies no locale
     * digit grouping. For example, count "3" with label "Quotes" gives "3 Quotes".
     */
    fun getQuoteCount(context: Context, count: String): String {
        val label = LabelStore.labels()["LBL_QUOTE"]
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.quote_count, count)
        } else {
            // The stored label is spliced into the pattern rather than passed as an argument.
            // MessageFormat therefore parses its text, so a brace in it reads as a placeholder and
            // a single quote starts quoted text.
            MessageFormat.format("{0} $label", count)
        }
        return text ?: ""
    }

    fun getRemindMeLater(context: Context): String {
        var label = LabelStore.labels()["LBL_REMIND_ME_LATER"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.remind_me_later_button)
        }
        return label ?: ""
    }

    fun getReviewTimes(context: Context): String {
        var label = LabelStore.labels()["LBL_REVIEW_TIMES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.review_times)
        }
        return label ?: ""
    }

    /**
     * This method also takes a nullable context, so it can be called where no context is at hand.
     * In that case it still returns the stored text when present and "" otherwise.
     */
    fun getServerMaintenanceError(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_ERROR_503"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.server_maintenance_error_message)
        }
        return label ?: ""
    }

    fun getStep(context: Context?): String {
        var label = LabelStore.labels()["LBL_BIZVAL_STEP"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.step)
        }
        return label ?: ""
    }

    fun getTimecardSubmittalConfirmation(context: Context): String {
        var label = LabelStore.labels()["LBL_TIME_CARD_SUBMITAL_CONFIRMATION_MSG"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.timecard_submital_confirmation_message)
        }
        return label ?: ""
    }

    fun getUpdatePasswordRecoveryOptions(context: Context): String {
        var label = LabelStore.labels()["LBL_UPDATE_PWD_RECOVERY_OPTIONS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.update_password_recovery_options_title)
        }
        return label ?: ""
    }

    fun getBillingWho(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_WHO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.who)
        }
        return label ?: ""
    }

    fun getRequisitionStatusFilled(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_STATUS_FILLED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_manager_filled)
        }
        return label ?: ""
    }

    fun getBalanceAmount(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_BALANCE_AMOUNT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.balance_amount)
        }
        return label ?: ""
    }

    fun getCandidateToCall(context: Context): String {
        var label = LabelStore.labels()["LBL_CANDIDATE_TO_CALL"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.candidate_to_call_text)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getContinueToWand(context: Context?): String {
        var label = LabelStore.labels()["LBL_BTN_CONTINUE_TO_WAND"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.back_to_home)
        }
        return label ?: ""
    }

    fun getDiversityInformation(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_DIVERSITY_INFORMATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.diversity_information)
        }
        return label ?: ""
    }

    fun getEnterFullName(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ENTER_FULL_NAME"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.enter_full_name)
        }
        return label ?: ""
    }

    fun getHourLowerCase(context: Context): String {
        // This follows the same locale split as getHourUpperCase, but lowercases instead. Both
        // read the same stored LBL_HOUR key.
        var label = LabelStore.labels()["LBL_HOUR"]?.lowercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.hour)?.lowercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getJobInvitationText(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_JOB_INVITATION_TEXT"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.tn_update_settings_to_receive_job_invitation)
        }
        return label ?: ""
    }

    fun getLeaveTimeUpdatesRevisit(context: Context): String {
        var label = LabelStore.labels()["LBL_LEAVE_TIME_UPDATES_LIST"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.leave_time_updates_found_please_revisit_the_timecard)
        }
        return label ?: ""
    }

    fun getProjectDetails(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_PROJECT_DETAILS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_project_page_title)
        }
        return label ?: ""
    }

    fun getPortfolio(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PORTFOLIO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_portfolio_all_caps_text)
        }
        return label ?: ""
    }

    fun getPhoneNumberRemoved(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_PHONE_NUMBER_REMOVED"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.phone_number_removed_successfully)
        }
        return label ?: ""
    }

    fun getQuoteDetails(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_QUOTE_DETAILS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.quote_details)
        }
        return label ?: ""
    }

    fun getRemoveAllocation(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_REMOVE_ALLOCATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_remove_allocation)
        }
        return label ?: ""
    }

    fun getRfiDueDate(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_DUE_DATE_RFI"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rfi_due_date_title)
        }
        return label ?: ""
    }

    fun getBillingSick(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_SICK"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.sick)
        }
        return label ?: ""
    }

    /**
     * The step position and total are fixed at 1 and 4 here. The fallback resource is a separate
     * complete string, so changing these numbers does not change it.
     */
    fun getStepOneOfFour(context: Context?): String {
        // The stored label is a MessageFormat pattern whose {0} and {1} take the step number and
        // the step total.
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        return if (!label.isNullOrBlank()) {
            // With the label "Step {0} of {1}" this gives "Step 1 of 4". The arguments are strings
            // so that no number formatting is applied.
            MessageFormat.format(label, "1", "4")
        } else {
            context?.resources?.getString(R.string.step_one_of_four) ?: ""
        }
    }

    fun getUpdatePhoto(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_UPDATE_PHOTO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.update_photo)
        }
        return label ?: ""
    }

    fun getBillingWhy(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_WHY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.why)
        }
        return label ?: ""
    }

    fun getProjectPositions(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PROJECT_POSITIONS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_project_positions)
        }
        return label ?: ""
    }

    fun getAddType(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ADD_TYPE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_type_all_caps_text)
        }
        return label ?: ""
    }

    fun getBalanceUnits(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_BALANCE_UNITS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.balance_units)
        }
        return label ?: ""
    }

    fun getContinue(context: Context?): String {
        var label = LabelStore.labels()["LBL_CONTINUE"]?.uppercase(DeviceUtils.getDefaultLocale())
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.continue_btn_label)
        }
        return label ?: ""
    }

    fun getDiversityTrackingEmpty(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_WORKER_DIVERSITY_WAND"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.diversity_tracking_empty_message)
        }
        return label ?: ""
    }

    fun getEnterName(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_NAME_ENTER"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.enter_name)
        }
        return label ?: ""
    }

    fun getHourly(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_HOURLY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.hourly)
        }
        return label ?: ""
    }
    fun getDaysOpen(context: Context): String {
        // A stored value that is not a String makes this cast throw ClassCastException rather than
        // fall back. A null or absent value is allowed and uses the resource.
        val label = LabelStore.labels()["LBL_DAYS_OPEN"]
        if (label == null || StringUtils.isBlank(label)) {
            // The safe call covers a null Resources, and the caller then gets "" instead of an
            // exception.
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_Days_open) ?: ""
        }
        return label
    }

    fun getQuoteDetail(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_QUOTE_DETAIL"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.workforce_quote_detail) ?: ""
        }
        return label
    }

    fun getYouOrSomeone(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_YOU_OR_SOMEONE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.with_you_or_someone_else) ?: ""
        }
        return label
    }

    /**
     * With a null context and no usable label, the result is "". It is never null.
     */
    fun getNoContentMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_NO_CONTENT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.list_empty_msg) ?: ""
        }
        return label
    }

    fun getUsersEmail(context: Context): String {
        val label = LabelStore.labels()["LBL_USERS_EMAIL"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_email) ?: ""
        }
        return label
    }

    fun getSameAsMobile(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SAME_AS_MOBILE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.same_as_mobile) ?: ""
        }
        return label
    }

    fun getAddUnits(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ADD_UNITS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.add_units_text) ?: ""
        }
        return label
    }

    fun getAddUnit(context: Context): String {
        val label = LabelStore.labels()["LBL_ADD_UNIT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.add_unit_text) ?: ""
        }
        return label
    }

    fun getOvertimeHours(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_OVERTIME_HOURS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.label_over_time_hours) ?: ""
        }
        return label
    }

    fun getApprovedDateTime(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_APPROVED_DATE_TIME"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_date_apprvd) ?: ""
        }
        return label
    }

    /**
     * A nullable context is accepted, and the result is "" when there is neither a label nor a
     * context.
     */
    fun getSignInWithFingerprint(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_SIGN_IN_WITH_FINGERPRINT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.sign_in_with_fingerprint) ?: ""
        }
        return label
    }

    fun getUpdateRequest(context: Context): String {
        // The label is upper-cased with the locale from LabelStore, but the fallback is
        // upper-cased with Locale.ENGLISH. For example, a lowercase "i" in a Turkish-locale label
        // becomes a dotted "İ", while the fallback always gets a plain "I".
        val label = LabelStore.labels()["LBL_UPDATE_REQUEST"]
        val upperCaseLabel = if (label != null) label.uppercase(LabelStore.getLocale(context)) else null
        // Upper-casing never turns a non-blank string blank, so checking after conversion matches
        // checking the raw label.
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context.resources?.getString(R.string.update_request)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    /**
     * Both labels must be non-blank to use them. They are joined with single spaces, so param "5"
     * gives "<expMessage> 5 <interviewHours>". If either label is missing or blank, both are
     * ignored.
     */
    fun formatPasswordExpMessage(context: Context?, param: String): String {
        val expMessage = LabelStore.labels()["LBL_PASSWORD_EXP_MESSAGE"]
        val interviewHours = LabelStore.labels()["LBL_INTERVIEW_HOURS"]

        return if (expMessage != null && !StringUtils.isBlank(expMessage) &&
            interviewHours != null && !StringUtils.isBlank(interviewHours)
        ) {
            "$expMessage $param $interviewHours"
        } else {
            // The resource is a java.util.Formatter pattern with param as its only argument. A
            // pattern needing more arguments throws MissingFormatArgumentException. The result is
            // "" only when context or its resources is null.
            context?.resources?.getString(R.string.forgot_password_decription_subtext)?.let { format ->
                String.format(format, param)
            } ?: ""
        }
    }

    fun getBillingDays60Plus(context: Context): String {
        val suffix = LabelStore.labels()["LBL_BILLING_DAYS"]
        return if (suffix == null || StringUtils.isBlank(suffix)) {
            context.resources?.getString(R.string.label_60_days)
        } else {
            "60+ $suffix"
        } ?: ""
    }

    fun getCostCenter(context: Context): String {
        val label = LabelStore.labels()["LBL_COST_CENTER"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_cost_center) ?: ""
        }
        return label
    }

    fun getStepTwoOfFour(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.step_two_of_four) ?: ""
        }
        // MessageFormat puts "2" in {0} and "4" in {1}, so "Step {0} of {1}" gives "Step 2 of 4".
        // A single quote in the label starts a quoted section and must be doubled to show. A
        // malformed pattern throws IllegalArgumentException.
        return MessageFormat.format(label, "2", "4")
    }

    fun getReviews(context: Context): String {
        val label = LabelStore.labels()["LBL_REVIEWS"]
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The label is upper-cased, but this fallback resource is returned as stored. Any
            // capitals must come from the resource text itself.
            return context.resources?.getString(R.string.mgr_supplier_review_header) ?: ""
        }
        return upperCaseLabel
    }

    fun getRequisitionResult(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_RESULT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_result) ?: ""
        }
        return label
    }

    fun getRemovePhoneNumberConfirmation(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_NUMBER_REMOVE_CONFIRMATION"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.remove_phone_number) ?: ""
        }
        return label
    }

    fun getCodeResentMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_CODE_RESENT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.new_code_sent) ?: ""
        }
        return label
    }

    fun getHoursShort(context: Context): String {
        val label = LabelStore.labels()["LBL_HRS2"]
        val upperCaseLabel = label?.uppercase(Locale.ROOT)
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context.resources?.getString(R.string.hours_short_text_small)?.uppercase(Locale.ROOT) ?: ""
        }
        return upperCaseLabel
    }

    fun getTo(context: Context): String {
        val label = LabelStore.labels()["LBL_TO"]
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The label uses the LabelStore locale, but the fallback is upper-cased with
            // Locale.ENGLISH.
            return context.resources?.getString(R.string.mgr_workforce_approval_to)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    fun getContactsDeniedMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_CANNOT_ACCESS_CONTACTS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.contact_denial_msg) ?: ""
        }
        return label
    }

    fun getWithdrawn(context: Context): String {
        val label = LabelStore.labels()["LBL_WITHDRAWN"]
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // As with getReviews, only the label is upper-cased here. The fallback is returned
            // exactly as the resource holds it.
            return context.resources?.getString(R.string.withdrawn_all_caps) ?: ""
        }
        return upperCaseLabel
    }

    fun getSignIn(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SIGN_IN"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.signin_btn_txt) ?: ""
        }
        return label
    }

    fun getUpdateProfile(context: Context?): String {
        val label = LabelStore.labels()["LBL_UPDATE_PROFILE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.update_profile_title) ?: ""
        }
        return label
    }

    fun getProjects(context: Context): String {
        val label = LabelStore.labels()["LBL_PROJECTS"]
        val formattedLabel = label?.lowercase(LabelStore.getLocale(context))
            ?.let { StringUtils.capitalize(it, LabelStore.getLocale(context)) }
        if (formattedLabel == null || StringUtils.isBlank(formattedLabel)) {
            return context.resources?.getString(R.string.mgr_supplier_projects) ?: ""
        }
        return formattedLabel
    }

    fun getSupplierReviews(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SUPPLIER_REVIEWS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_supplier_review_page_title) ?: ""
        }
        return label
    }

    fun getSolvoZa(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_WORKERS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.workforce_project_workers) ?: ""
        }
        return label
    }

    fun getEnterRequiredFields(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_REQUIRED_FIELDS"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.enter_reqd_fields) ?: ""
        }
        return label
    }

    fun getBaseRate(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_BASE_RATE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.base_rate) ?: ""
        }
        return label
    }

    fun getQuoteDueDate(context: Context): String {
        val label = LabelStore.labels()["LBL_QUOTE_DUE_DATE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.quote_due_date_title) ?: ""
        }
        return label
    }

    fun getRfiResponses(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_RFI_RESPONSES"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.rfi_responses_label) ?: ""
        }
        return label
    }

    fun getLocation(context: Context): String {
        val label = LabelStore.labels()["LBL_LOCATION"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_loc) ?: ""
        }
        return label
    }

    fun getJobOpportunities(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_JOB_OPPORTUNITIES"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.job_opportunities) ?: ""
        }
        return label
    }

    fun getEnterNotes(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_NOTES"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.label_please_enter_notes) ?: ""
        }
        return label
    }

    fun getRemoveNumber(context: Context?): String {
        val label = LabelStore.labels()["LBL_REMOVE_NUMBER1"]
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context?.resources?.getString(R.string.remove_number)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    fun getStepTwoOfTwo(context: Context?): String {
        // This reads the same key as getStepTwoOfFour, so one label pattern serves both step
        // counts. Here {0} and {1} both become "2".
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.step_two_of_two) ?: ""
        }
        return MessageFormat.format(label, "2", "2").toString()
    }

    fun getHiringManager(context: Context): String {
        val label = LabelStore.labels()["LBL_HIRING_MANAGER"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_hire_mgr) ?: ""
        }
        return label
    }

    fun getBillingDays30Plus(context: Context): String {
        val suffix = LabelStore.labels()["LBL_BILLING_DAYS"]
        return if (suffix == null || StringUtils.isBlank(suffix)) {
            context.resources?.getString(R.string.label_30_days)
        } else {
            "30+ $suffix"
        } ?: ""
    }

    fun getRejectConfirmationMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_CONFIRM_PERMANENT_REJECT"]
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.reject_request_msg_detail_page) ?: ""
        }
        return label
    }

    fun getQuoteEstimate(context: Context): String {
        val label = LabelStore.labels()["LBL_QUOTE_ESTIMATE"]
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.quote_estimate) ?: ""
        }
        return label
    }

    fun getHours(context: Context): String {
        // This key is also the trailing label in formatPasswordExpMessage. Changing its text
        // changes both places.
        val label = LabelStore.labels()["LBL_INTERVIEW_HOURS"]
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The fallback is upper-cased with Locale.ENGLISH regardless of the locale used for
            // the label.
            return context.resources?.getString(R.string.hours)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }
    /**
     * Both branches append one trailing space, so callers can put this directly before the
     * following text.
     */
    fun getNewLabel(context: Context): String {
        // Each lookup casts the raw map value, so a non-String value under a key throws
        // ClassCastException rather than falling back.
        val label = LabelStore.labels()["LBL_NEW"]
        return if (!label.isNullOrBlank()) label + " " else context.resources?.getString(R.string.new_Lbl) + " "
    }

    /**
     * Only a missing, null or blank server value reaches the resource. If resources are
     * unavailable, the result is "".
     */
    fun getPaidBreakLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_PAID_BREAK"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_break) ?: ""
    }

    fun getMaintenanceAlert(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WAND_ALERT_2"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.pn_maintenance_etc) ?: ""
    }

    fun getRequisitionQuoteSummary(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_QUOTE_SUMMARY"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.quote_summary_caps) ?: ""
    }

    fun getRemoveSavedExpensesMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_LOCAL_SAVED_EXPENSES"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.remove_saved_expenses_msg) ?: ""
    }

    /**
     * LBL_SAVE also feeds the save-button text, but each method falls back to a different
     * resource.
     */
    fun getSaveLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_SAVE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save) ?: ""
    }

    fun getSignInWithGoogleLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SIGN_IN_GOOGLE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.sign_in_with_google) ?: ""
    }

    /**
     * LBL_MOBILE_STEP_OF is used as a MessageFormat pattern, with {0} as the current step and {1}
     * as the total. For example, "Step {0} of {1}" becomes "Step 3 of 4". MessageFormat treats
     * single quotes as escapes, so an apostrophe in the server text must be doubled to show. A
     * null context with no server label yields "".
     */
    fun getStepThreeOfFour(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        return if (!label.isNullOrBlank()) MessageFormat.format(label, "3", "4") else context?.resources?.getString(R.string.step_three_of_four) ?: ""
    }

    fun getToLabel(context: Context): String {
        // The server label is lowercased in the label locale and padded with a space on each side.
        // The fallback resource is returned exactly as stored, with no padding added here.
        val to = LabelStore.labels()["LBL_TO"]?.lowercase(LabelStore.getLocale(context))
        return if (!to.isNullOrBlank()) " " + to + " " else context.resources?.getString(R.string.to_text) ?: ""
    }

    fun getUpdateSecurityQuestionsSubtitle(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_SECURITY_QUESTIONS_TEXT2"]
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.update_security_questions_subtitle) ?: ""
    }

    fun getMyProjectsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_MY_PROJECTS"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.workforce_tab_title_my_projects) ?: ""
    }

    fun getAddUnitsToBeginText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ADD_UNITS_TO_BEGIN"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.add_units_to_begin) ?: ""
    }

    fun getBiWeeklyLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BI_WEEKLY"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.bi_weekly) ?: ""
    }

    fun getContractorManagerLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_CONTRACTOR_MANAGER"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.contractor_manager) ?: ""
    }

    fun getDoneLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_DONE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_done) ?: ""
    }

    fun getEntirePeriodNotWorked(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PERIOD_NOT_WORKED"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.entire_service_period_not_worked) ?: ""
    }

    fun getFirstMealPeriodTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_FIRST_MEAL_PERIOD"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.first_meal_break_title) ?: ""
    }

    fun getHoursShortText(context: Context): String {
        val label = LabelStore.labels()["LBL_HRS3"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.hours_short_text) ?: ""
    }

    fun getAddNewCustomCodeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ADD_NEW_CUSTOM_CODE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_add_new_custom_code) ?: ""
    }

    /**
     * The server branch uppercases the whole result in the label locale, param1 included. For
     * example, "Approver" and "Jane" become "APPROVER JANE". The fallback fills {0} of the
     * resource pattern with param1 and does not uppercase it here.
     */
    fun getApproverSectionHeader(context: Context, param1: String): String {
        // The raw value is checked as a CharSequence and then joined via toString().
        val approver = LabelStore.labels()["LBL_APPROVAL_APPROVER"]
        return if (!(approver as CharSequence?).isNullOrBlank()) (approver.toString() + " " + param1).uppercase(
            LabelStore.getLocale(context)
        ) else MessageFormat.format(context.resources?.getString(R.string.mgr_posting_approval_detail_section_header), param1) ?: ""
    }

    fun getRequestInformationTitle(context: Context): String {
        // Uppercasing happens before the blank check, so a blank server value still falls back to
        // the resource.
        val reqInfo = LabelStore.labels()["LBL_REQUEST_INFORMATION"]?.uppercase(LabelStore.getLocale(context))
        return if (!reqInfo.isNullOrBlank()) reqInfo else context.resources?.getString(R.string.mgr_posting_detail_req_info_title) ?: ""
    }

    /**
     * The server branch builds "(param1 label )", keeping a space before the closing parenthesis.
     * For example, "4" and "review" give "(4 review )". The fallback passes param1 as the
     * resource's format argument instead.
     */
    fun getSupplierReviewValue(context: Context, param1: String): String {
        val review = LabelStore.labels()["LBL_REVIEW"]
        return if (!(review as CharSequence?).isNullOrBlank()) "(" + param1 + " " + review + " )" else context.resources?.getString(R.string.mgr_supplier_review_value, param1) ?: ""
    }

    fun getNewPasswordSavedMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_NEW_PASSWORD_SAVED"]
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.new_password_saved) ?: ""
    }

    fun getPaidByUnitsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PAID_BY_UNITS"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_by_units) ?: ""
    }

    fun getPolicyViolationLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_POLICY_VIOLATION"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.policy_violation) ?: ""
    }

    fun getRemoveSavedExpensesTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_REMOVE_SAVED_EXPENSES"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.remove_saved_expenses_title) ?: ""
    }

    fun getSaveDraftButtonText(context: Context): String {
        val label = LabelStore.labels()["LBL_BTN_SAVE_DRAFT"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save_as_draft_btn_txt) ?: ""
    }

    /**
     * This uses the same pattern as the step-three label, with {0}=4 and {1}=4. Changing the
     * pattern's placeholders affects both steps.
     */
    fun getStepFourOfFour(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        return if (!label.isNullOrBlank()) MessageFormat.format(label, "4", "4") else context?.resources?.getString(R.string.step_four_of_four) ?: ""
    }

    fun getTodayLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_TODAY"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.today) ?: ""
    }

    fun getUpdateSecurityQuestionsTitle(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_UPDATE_SECURITY_QUESTIONS"]
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.update_security_questions_title) ?: ""
    }

    fun getWorkedAllWorkPeriodLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WORKED_ALL"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_worked_all_work_period) ?: ""
    }

    fun getMyWorkersLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_MY_WORKERS"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.workforce_tab_title_my_workers) ?: ""
    }

    fun getAddVideoConferenceDetailsText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ADD_VIDEO_CONFERENCE_DETAILS"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.add_video_conference_details_text) ?: ""
    }

    fun getBillAmountLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILL_AMOUNT"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.bill_amount) ?: ""
    }

    /**
     * The count is placed before the server label, so 3 and "Selected" give "3 Selected". The
     * fallback passes the count as the resource's format argument.
     */
    fun getSelectedCountLabel(context: Context, selectedCount: Int): String {
        val label = LabelStore.labels()["LBL_SELECTED"]
        return if (!label.isNullOrBlank()) "$selectedCount " + label else context.resources?.getString(R.string.card_selected, selectedCount) ?: ""
    }

    /**
     * This reads the same key as the plain contractor manager label and appends ":" with no space
     * before it.
     */
    fun getContractorManagerWithColon(context: Context): String {
        val manager = LabelStore.labels()["LBL_CONTRACTOR_MANAGER"]
        return if (!manager.isNullOrBlank()) manager + ":" else context.resources?.getString(R.string.contractor_manager_colon).toString()
    }

    fun getDontApplyLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_DONT_APPLY"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_dont_apply) ?: ""
    }

    fun getNoCustomFieldsMessage(context: Context): String {
        val label = LabelStore.labels()["ERR_MOBILE_NO_CF_COPY_LAST_WP"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_there_is_no_custom_fields_msg) ?: ""
    }

    fun getFirstNameLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_USERS_FIRST_NAME"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.first_name) ?: ""
    }

    /**
     * The server label is lowercased with the label locale, while the fallback is always
     * lowercased with Locale.ENGLISH.
     */
    fun getBillingHoursLabel(context: Context): String {
        val billingHours = LabelStore.labels()["LBL_BILLING_HOURS"]?.lowercase(LabelStore.getLocale(context))
        return if (!billingHours.isNullOrBlank()) billingHours else context.resources?.getString(R.string.hours)?.lowercase(Locale.ENGLISH) ?: ""
    }

    /**
     * The server label gets a spaced " : " suffix, so "Billing ID" becomes "Billing ID : ".
     */
    fun getBillingIdLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_ID"]
        return if (!label.isNullOrBlank()) label + " : " else context.resources?.getString(R.string.label_billing_id).toString()
    }

    /**
     * The label ending at its colon ("Billing ID:"), for callers that put a space before the id.
     */
    fun getBillingIdLabel2(context: Context): String {
        val billingId = LabelStore.labels()["LBL_BILLING_ID"]
        // The colon is appended only to the server label, never to the bundled string.
        return if (billingId.isNullOrBlank()) {
            (context.resources?.getString(R.string.billingID) ?: "")
        } else {
            "$billingId:"
        }
    }

    fun getStatusLabel4(context: Context): String {
        val label = LabelStore.labels()["LBL_STATUS"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.mgr_posting_approval_detail_status) ?: ""
    }

    fun getRequestTypeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUEST_TYPE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.mgr_posting_detail_req_info_type) ?: ""
    }

    /**
     * This follows the same "(param1 label )" shape as the singular review value, but reads
     * LBL_REVIEWS and the plural resource.
     */
    fun getSupplierReviewsValue(context: Context, param1: String): String {
        val reviews = LabelStore.labels()["LBL_REVIEWS"]
        return if (!(reviews as CharSequence?).isNullOrBlank()) "(" + param1 + " " + reviews + " )" else context.resources?.getString(R.string.mgr_supplier_reviews_value, param1) ?: ""
    }

    fun getPaidDailyLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PAID_DAILY"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_daily) ?: ""
    }

    fun getPositionLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_POSITION"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.position) ?: ""
    }

    fun getSaveButtonText(context: Context): String {
        val label = LabelStore.labels()["LBL_SAVE"]
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save_btn_txt) ?: ""
    }

    /**
     * Every getter follows the same rule: a stored label that is null, empty or whitespace-only
     * counts as missing, and the string resource is used instead. The `as String?` cast throws
     * ClassCastException if the store holds a non-String value under the key. If `resources` is
     * null, the result is "" rather than null.
     */
    fun signaturesLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelSignatures = labels["LBL_SIGNATURES"]
        return if (labelSignatures.isNullOrBlank()) {
            context.resources?.getString(R.string.signatures) ?: ""
        } else labelSignatures

    }

    /**
     * The context may be null here. With no context and no usable stored label, the result is "".
     */
    fun submitLabel(context: Context?): String {
        val labels = LabelStore.labels()
        val labelSubmit = labels["LBL_SUBMIT"]
        return if (labelSubmit.isNullOrBlank()) {
            context?.resources?.getString(R.string.submit) ?: ""
        } else labelSubmit

    }

    fun tollLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileToll = labels["LBL_MOBILE_TOLL"]
        return if (mobileToll.isNullOrBlank()) {
            context.resources?.getString(R.string.toll_expense_category) ?: ""
        } else mobileToll

    }

    fun updatedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileUpdated = labels["LBL_MOBILE_UPDATED"]
        return if (mobileUpdated.isNullOrBlank()) {
            context.resources?.getString(R.string.updated) ?: ""
        } else mobileUpdated

    }

    fun workerLabel(context: Context): String {
        val labels = LabelStore.labels()
        val worker = labels["LBL_WORKER"]
        return if (worker.isNullOrBlank()) {
            context.resources?.getString(R.string.worker) ?: ""
        } else worker

    }

    fun noActiveEngagementsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val label = labels["LBL_MOBILE_NO_ACTIVE_ENGAGEMENTS_CURRENTLY"]
        // Stored labels carry escaped line breaks; turn them into real ones
        var value: String? = label.toString().replace("\\n", "\n")
        // The resource text is returned as-is; only stored labels get the escaped line breaks
        // converted.
        if (label.isNullOrBlank()) {
            value = context.resources?.getString(R.string.workforce_workers_listing_no_item_text)
        }

        return value ?: ""
    }

    fun additionalExpensesLabel(context: Context): String {
        val labels = LabelStore.labels()
        val expenses = labels["LBL_MOBILE_ADDITIONAL_EXPENSES"]
        return if (expenses.isNullOrBlank()) {
            context.resources?.getString(R.string.additional_expenses) ?: ""
        } else expenses

    }

    fun categoryLabel(context: Context): String {
        val labels = LabelStore.labels()
        val expenseCatory = labels["LBL_CATEGORY"]
        return if (expenseCatory.isNullOrBlank()) {
            context.resources?.getString(R.string.category) ?: ""
        } else expenseCatory

    }

    fun dontRemindLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileTitle = labels["LBL_MOBILE_DONT_REMIND"]
        return if (mobileTitle.isNullOrBlank()) {
            context.resources?.getString(R.string.label_dont_remind) ?: ""
        } else mobileTitle

    }

    fun estEndDateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val reqEndDate = labels["LBL_REQUISITION_EST_END_DATE"]
        return if (reqEndDate.isNullOrBlank()) {
            context.resources?.getString(R.string.est_end_date) ?: ""
        } else reqEndDate

    }

    fun enterFirstNameLabel(context: Context): String {
        val labels = LabelStore.labels()
        val enterFname = labels["LBL_MOBILE_ENTER_FIRST_NAME"]
        return if (enterFname.isNullOrBlank()) {
            context.resources?.getString(R.string.first_name_hint) ?: ""
        } else enterFname

    }

    fun hoursWorkedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hourWorked = labels["LBL_HOURS_WORKED"]
        return if (hourWorked.isNullOrBlank()) {
            context.resources?.getString(R.string.hours_worked) ?: ""
        } else hourWorked

    }

    fun cancellationReasonLabel(context: Context): String {
        val labels = LabelStore.labels()
        val cancelReason = labels["LBL_MOBILE_CANCELATION_REASON"]
        return if (cancelReason.isNullOrBlank()) {
            context.resources?.getString(R.string.label_cancellation_reason) ?: ""
        } else cancelReason

    }

    fun logoutLabel(context: Context): String {
        val labels = LabelStore.labels()
        val logout = labels["LBL_LOGOUT"]
        return if (logout.isNullOrBlank()) {
            context.resources?.getString(R.string.logout) ?: ""
        } else logout

    }

    fun estimatedBudgetLabel(context: Context): String {
        val labels = LabelStore.labels()
        var estimatedBudget: String? = labels["LBL_REQUISITION_ESTIMATED_BUDGET"]
        estimatedBudget = estimatedBudget?.uppercase(LabelStore.locale(context))
        if (estimatedBudget.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, not the store locale, so both
            // branches return all caps.
            estimatedBudget = context.resources?.getString(R.string.mgr_posting_estimated_budget)
                ?.uppercase(Locale.ENGLISH)
        }
        return estimatedBudget ?: ""
    }

    fun requestDetailsLabel(context: Context): String {
        val labels = LabelStore.labels()
        // The key contains a space and must match the stored key exactly.
        val reqDtls = labels["LBL_FIELD_GRP_REQUEST DETAILS"]
        return if (reqDtls.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_reqest_page_title) ?: ""
        } else reqDtls

    }

    fun topSkillLabel(context: Context): String {
        val labels = LabelStore.labels()
        val topSkill = labels["LBL_MOBILE_TOP_SKILL"]
        return if (topSkill.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_supplier_top_skills_all_caps_text) ?: ""
        } else topSkill

    }

    fun nextLabel(context: Context?): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_NEXT"]
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            value = context?.resources?.getString(R.string.next_desc)
        }

        return value ?: ""
    }

    fun paidHourlyLabel(context: Context): String {
        val labels = LabelStore.labels()
        val paidHourly = labels["LBL_MOBILE_PAID_HOURLY"]
        return if (paidHourly.isNullOrBlank()) {
            context.resources?.getString(R.string.paid_hourly) ?: ""
        } else paidHourly

    }

    fun positionApprovalForLabel(context: Context): String {
        val labels = LabelStore.labels()
        val headsTitle = labels["LBL_MOBILE_POSITION_APPROVAL_FOR"]
        var headsLabel: String? = " $headsTitle"
        if (headsTitle.isNullOrBlank()) {
            // The resource fallback gets no leading space.
            headsLabel = context.resources?.getString(R.string.head_count_type_header)
        }
        return headsLabel ?: ""
    }

    fun quotesLabel(context: Context, count: String): String {
        val labels = LabelStore.labels()
        var result: String?
        val pattern = labels["LBL_QUOTES"]
        if (pattern.isNullOrBlank()) {
            // The resource string takes `count` as its format argument.
            result = context.resources
                ?.getString(R.string.quotes_count, count)
        } else {
            // The count is placed before the stored label with one space between them. For
            // example, count "3" and label "Quotes" give "3 Quotes". The stored label becomes part
            // of the MessageFormat pattern, so any single quote or brace in it is read as format
            // syntax.
            result = MessageFormat.format("{0} $pattern", count)
        }

        return result ?: ""
    }

    fun rentalFuelLabel(context: Context): String {
        val labels = LabelStore.labels()
        val rentalFuel = labels["LBL_EXPENSE_TYPE_RENTAL_FUEL"]
        return if (rentalFuel.isNullOrBlank()) {
            context.resources?.getString(R.string.rental_fuel) ?: ""
        } else rentalFuel

    }

    fun scanReceiptLabel(context: Context): String {
        val labels = LabelStore.labels()
        val addStamp = labels["LBL_MOBILE_SCAN_RECEIPT"]
        return if (addStamp.isNullOrBlank()) {
            context.resources?.getString(R.string.scan_receipt) ?: ""
        } else addStamp

    }

    fun skillsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val skills = labels["LBL_REQUISITION_SKILLS"]
        return if (skills.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_skills) ?: ""
        } else skills

    }

    fun submitFeedbackLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileButtonLabel = labels["LBL_MOBILE_SUBMIT_FEEDBACK"]
        return if (mobileButtonLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.submit_feedback) ?: ""
        } else mobileButtonLabel

    }

    fun interviewRequestUpdatedLabel(context: Context?): String {
        val labels = LabelStore.labels()
        val updated = labels["LBL_MOBILE_INTERVIEW_REQUEST_UPDATED"]
        return if (updated.isNullOrBlank()) {
            context?.resources?.getString(R.string.updated_interview) ?: ""
        } else updated

    }

    fun workerApprovalForLabel(context: Context): String {
        val labels = LabelStore.labels()
        val label_temp = labels["LBL_MOBILE_WORKER_APPROVAL_FOR"]
        return if (label_temp.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_approval_header) ?: ""
        } else label_temp

    }

    fun myWorkforceLabel(context: Context): String {
        val labels = LabelStore.labels()
        val myWorkforce = labels["LBL_MY_WORKFORCE"]
        return if (myWorkforce.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_listing_title) ?: ""
        } else myWorkforce

    }

    fun additionalTimesProposedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelAddtime = labels["LBL_MOBILE_SUPPLIER_ADDITIONAL_TIMES_PROPOSED"]
        return if (labelAddtime.isNullOrBlank()) {
            context.resources?.getString(R.string.additional_time_proposed) ?: ""
        } else labelAddtime

    }

    fun annualLabel(context: Context): String {
        val labels = LabelStore.labels()
        val annualTitle = labels["LBL_MOBILE_ANNUAL"]
        val annualBtn: String?
        if (annualTitle.isNullOrBlank()) {
            annualBtn = context.resources?.getString(R.string.bill_rate_annual)
        } else {
            // As with the position approval label, the stored text gets one leading space; the
            // resource fallback does not.
            annualBtn = " $annualTitle"
        }
        return annualBtn ?: ""
    }

    fun cellLabel(context: Context): String {
        val labels = LabelStore.labels()
        val cellLabel = labels["LBL_EXPENSE_TYPE_CELL"]
        return if (cellLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.cell) ?: ""
        } else cellLabel

    }

    fun costLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelConfirm = labels["LBL_COST"]
        return if (labelConfirm.isNullOrBlank()) {
            context.resources?.getString(R.string.cost) ?: ""
        } else labelConfirm

    }

    fun billingApprovalDateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val dueDateLabel = labels["LBL_BILLING_APPROVAL_DT"]
        return if (dueDateLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.dt_label) ?: ""
        } else dueDateLabel

    }

    fun exceptionalLabel(context: Context): String {
        val labels = LabelStore.labels()
        val oneExeptionalLabel = labels["LBL_MOBILE_EXCEPTIONAL"]
        return if (oneExeptionalLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.five_exceptional) ?: ""
        } else oneExeptionalLabel

    }

    fun hoursShortLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hrsLabel = labels["LBL_HRS2"]
        return if (hrsLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.hours_short_text_small) ?: ""
        } else hrsLabel

    }

    fun clearAllLabel(context: Context): String {
        val labels = LabelStore.labels()
        val clearBtn = labels["LBL_CLEAR_ALL"]
        return if (clearBtn.isNullOrBlank()) {
            context.resources?.getString(R.string.label_clear_all) ?: ""
        } else clearBtn

    }

    fun lunchLabel(context: Context): String {
        val labels = LabelStore.labels()
        val lunchLabel = labels["LBL_LUNCH"]
        return if (lunchLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.lunch) ?: ""
        } else lunchLabel

    }

    fun noPendingApprovalsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val value = labels["LBL_MOBILE_NO_PENDING_APPROVALS"]
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_approval_list_empty_msg) ?: ""
        } else value

    }

    fun agreementNumberLabel(context: Context): String {
        val labels = LabelStore.labels()
        var agreement = labels["LBL_MOBILE_AGREEMENT"]
        agreement = agreement?.uppercase(LabelStore.locale(context))
        var agreementNo = agreement + "#"
        if (agreement.isNullOrBlank()) {
            agreementNo = context.resources?.getString(R.string.mgr_posting_detail_sow_agrement_no)
                ?.uppercase(LabelStore.locale(context)).toString()
        }
        return agreementNo
    }

    fun noReviewsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val reviewsLabel = labels["LBL_MOBILE_NO_REVIEWS"]
        val reviewsNo: String?
        if (reviewsLabel.isNullOrBlank()) {
            reviewsNo = context.resources?.getString(R.string.mgr_supplier_zero_review_value)
        } else {
            // The stored label is wrapped in parentheses with inner spaces. For example, "No
            // reviews" becomes "( No reviews )". The resource fallback is used unwrapped.
            reviewsNo = "( $reviewsLabel )"
        }
        return reviewsNo ?: ""
    }

    fun noLabel(context: Context?): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_NO"]
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            value = context?.resources?.getString(R.string.no)
        }

        return value ?: ""
    }

    fun panelLabel(context: Context): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_PANEL"]
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, so both branches return all caps.
            value = context.resources?.getString(R.string.panel)?.uppercase(Locale.ENGLISH)
        }
        return value ?: ""
    }

    fun positionsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val filterPositionLabel = labels["LBL_BILLING_POSITIONS"]
        return if (filterPositionLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.position_list_caps) ?: ""
        } else filterPositionLabel

    }

    fun rateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hourlyLabelValue = labels["LBL_RATE"]
        return if (hourlyLabelValue.isNullOrBlank()) {
            context.resources?.getString(R.string.rate) ?: ""
        } else hourlyLabelValue

    }

    fun scheduleNewInterviewRequestLabel(context: Context): String {
        val labels = LabelStore.labels()
        // The key is read, then uppercased with the store locale before the blank check.
        var labelScheduleText: String? =
            labels["LBL_MOBILE_SCHEDULE_NEW_INTERVIEW_REQUEST"]
        labelScheduleText =
            labelScheduleText?.uppercase(LabelStore.locale(context))
        if (labelScheduleText.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, so both branches return all caps.
            labelScheduleText =
                context.resources?.getString(R.string.schedule_new_interview_request_text)
                    ?.uppercase(Locale.ENGLISH)
        }
        return labelScheduleText ?: ""
    }

    fun skillsUpperCaseLabel(context: Context): String {
        val labels = LabelStore.labels()
        // This uses the same key as `skillsLabel`, but the stored value is uppercased.
        var skills = labels["LBL_REQUISITION_SKILLS"]
        skills = skills?.uppercase(LabelStore.locale(context))
        if (skills.isNullOrBlank())
            // The resource fallback is the same string `skillsLabel` uses and is not uppercased
            // here.
            skills = context.resources?.getString(R.string.mgr_jobdetail_skills)

        return skills ?: ""
    }



  /**
   * Prefixed to the rate-type labels so they read as a suffix after a rate, e.g. a label "Daily
   * Prorate" becomes "/Daily Prorate".
   */
  private const val FORWARD_SLASH = "/"
  fun getDayLeft(context: Context): String {
    // Returns a format pattern, not finished text: "%1d" is left for the caller to fill with the
    // day count, e.g. "%1d DAY LEFT" formatted with 1 gives "1 DAY LEFT". The label is uppercased
    // in the label store's locale before the blank check.
    return LabelStore.labels()["LBL_MOBILE_DAY_LEFT"]?.uppercase(LabelStore.locale(context)).takeIf { it.isNullOrBlank().not() }?.let { "%1d $it" } ?: context?.resources?.getString(R.string.mgr_workforce_1_d_day) ?: ""
  }

  fun getDaysLeft(context: Context): String {
    // Same pattern shape as getDayLeft, for the plural label and its plural resource fallback.
    return LabelStore.labels()["LBL_DAYS_LEFT"]?.uppercase(LabelStore.locale(context)).takeIf { it.isNullOrBlank().not() }?.let { "%1d $it" } ?: context?.resources?.getString(R.string.mgr_workforce_1_d_days) ?: ""
  }

  /**
   * Context may be null here; with no usable label and no context the result is the empty string.
   */
  fun getYesText(context: Context?): String {
    return LabelStore.labels()["LBL_YES"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.yes_text) ?: ""
  }

  fun getDailyProrate(context: Context): String {
    val dailyProrateLabel = LabelStore.labels()["LBL_MOBILE_DAILY_PRORATE"]
    return dailyProrateLabel.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      // Only the label gets the slash prefix; the resource fallback is returned as stored.
      FORWARD_SLASH + dailyProrateLabel
    } ?: context?.resources?.getString(R.string.bill_rate_daily_prorate) ?: ""
  }

  fun getDailyTiered(context: Context): String{
    val dailyTieredLabel  = LabelStore.labels()["LBL_RATE_APPLICATION_TYPE_DAILY_TIERED"]
    return dailyTieredLabel.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      FORWARD_SLASH + dailyTieredLabel
    } ?: context?.resources?.getString(R.string.bill_rate_daily_tiered) ?: ""
  }

  fun getUsePhoto(context: Context): String {
    return  LabelStore.labels()["LBL_MOBILE_USE_PHOTO"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.use_photo) ?: ""
  }

  fun getUseFingerprint(context: Context): String {
    return  LabelStore.labels()["LBL_MOBILE_USE_FINGERPRINT"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.use_fingerprint) ?: ""
  }

  fun getSlashDtLabel(context: Context): String {
    val dtLabel: String? = FORWARD_SLASH + LabelStore.labels()["LBL_BILLING_APPROVAL_DT"].toString()
    return dtLabel.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.slash_dt_label) ?: ""
  }

  fun getSubmitted(context: Context): String {
    return  LabelStore.labels()["LBL_SUBMITTED"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.submitted) ?: ""
  }

  fun getCostCodes(context: Context): String {
    return LabelStore.labels()["LBL_MOBILE_COST_CODES"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.cost_codes) ?: ""
  }
  fun getTotalAmount(context: Context): String {
    val totalAmountLabel = LabelStore.labels()["LBL_BILLING_TOTAL_AMOUNT"]
    var totalAmountString = totalAmountLabel.takeIf{
      it.isNullOrBlank().not()
    }?.let{
      // A usable label gets ": " appended, e.g. "Total Amount" becomes "Total Amount: ".
      StringBuilder().append(totalAmountLabel).append(": ").toString()
    }
    totalAmountString = if(totalAmountString == null){
      context?.resources?.getString(R.string.total_amount_colon)
    }else totalAmountString

    return totalAmountString ?: ""
  }

  fun getCeridianNotesUpdate(context: Context): String {
    val ceridianLabel = LabelStore.labels()["LBL_CERIDIAN_NOTES"]
    val updateLabel = LabelStore.labels()["LBL_UPDATE"]

    // Both labels must be non-blank; if either is missing, the whole message falls back to the
    // resource string.
    var updateMessage = ceridianLabel.takeIf {
      ceridianLabel.isNullOrBlank().not() and  updateLabel.isNullOrBlank().not()
    }?.let {
      // The notes label is a MessageFormat pattern whose {0} receives the update label.
      // MessageFormat treats single quotes as quoting, so apostrophes in the label must be doubled
      // to show.
      MessageFormat.format(ceridianLabel, updateLabel)
    }

    updateMessage = if (updateMessage == null) {
      context?.resources?.getString(R.string.get_Update_Message)
    } else {
      updateMessage
    }

    return updateMessage ?: ""
  }


  fun getTotal(context: Context): String {
    var total = LabelStore.labels()["LBL_BILLING_TOTAL"]
    total = if (total.isNullOrBlank()) {
      context?.resources?.getString(R.string.total)
    } else {
      total
    }
    return total ?: ""
  }

  fun getApproverTitleForClient(context: Context): String {
    var approverTitleForClient = LabelStore.labels()["LBL_APPROVER_TITLE_FOR_CLIENT"]
    approverTitleForClient = if (approverTitleForClient.isNullOrBlank())
      context?.resources?.getString(R.string.mgr_posting_detail_sow_client_sign)
    else approverTitleForClient

    return approverTitleForClient ?: ""
  }


  fun getApproverNameForClient(context: Context): String {
    val approverNameForClient = LabelStore.labels()["LBL_APPROVER_NAME_FOR_CLIENT"]

    return (if(approverNameForClient.isNullOrBlank())
      context?.resources?.getString(R.string.mgr_posting_detail_sow_auth_sign)
    else
      approverNameForClient) ?: ""
  }

  fun getSkip(context: Context?): String {
    var skip = LabelStore.labels()["LBL_SKIP"]
    skip = if(skip.isNullOrBlank()) context?.resources?.getString(R.string.skip)
    else skip

    return skip ?: ""
  }




  fun getAirfare(context: Context) : String {
    var airfare = LabelStore.labels()["LBL_EXPENSE_TYPE_AIRFARE"]
    airfare = if (airfare.isNullOrBlank()) context?.resources?.getString(R.string.airfare) else airfare
    return airfare ?: ""
  }

  fun getRateNow(context: Context): String {
    var rateNow = LabelStore.labels()["LBL_MOBILE_RATE_NOW"]
    rateNow = if (rateNow.isNullOrBlank()) {
      context?.resources?.getString(R.string.rate_app_accept_message)
    } else {
      rateNow
    }

    return rateNow ?: ""
  }

  fun getRateAppSubTitle(context: Context): String {
    var rateAppSubTitle = LabelStore.labels()["LBL_MOBILE_PLAYSTORE_RATE"]
    rateAppSubTitle = if (rateAppSubTitle.isNullOrBlank()) {
      context?.resources?.getString(R.string.rate_app_sub_title)
    } else {
      rateAppSubTitle
    }

    return rateAppSubTitle ?: ""
  }


  fun formatHours(context: Context,totalHours: String): String {
    return LabelStore.labels()["LBL_HRS3"].let {
      if(it.isNullOrBlank()) {
        "$totalHours ${context?.resources?.getString(R.string.hours_short_text)}"
      } else {
        "$totalHours $it"
      }
    }
  }
  fun formatPositionApproval(context: Context,totalPositions: String): String{
    // Uppercased before the blank check, so a blank label still falls through to the resource
    // pattern.
    return LabelStore.labels()["LBL_MOBILE_POSITION_APPROVAL"]?.uppercase(LabelStore.locale(context)).let{
      if(it.isNullOrBlank()) {
        // The resource is a MessageFormat pattern filled with the count. It is uppercased with the
        // English locale, while the label branch uses the label store's locale.
        MessageFormat.format(
          context?.resources?.getString(R.string.mgr_posting_approval_position_title),
          totalPositions
        ).uppercase(Locale.ENGLISH)
      }else{
        "$totalPositions $it"
      }
    }
  }
  fun getHistoryListFooter(context: Context): String {
    var headerLabel = LabelStore.labels()["LBL_MOBILE_HISTORY_BEYOND"]
    headerLabel = if (headerLabel.isNullOrBlank()) {
      context?.resources?.getString(R.string.worker_history_list_footer)
    } else {
      headerLabel
    }

    return headerLabel ?: ""
  }

  fun getNoActionItemsMessage(context: Context) : String{
    var headerLabel = LabelStore.labels()["LBL_MOBILE_ZERO_ACTION_ITEMS_COUNT"]
    headerLabel = if (headerLabel.isNullOrBlank()){
      context?.resources?.getString(R.string.no_action_items_msg)
    }else{
      headerLabel
    }
    return headerLabel ?: ""
  }
  fun getNoCardsMessage(context: Context): String {
    val label = LabelStore.labels()["LBL_MOBILE_ZERO_TIMECARD_COUNT"]
    // The label stores line breaks as a literal backslash-n sequence
    val noCardsLabel = label.toString().replace("\\n", "\n")
    // The test is on the raw label, not on noCardsLabel, because toString() on a null label gives
    // "null", which is not blank.
    return noCardsLabel.takeIf {
      label.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.no_cards_msg) ?: ""
  }

  fun getYes(context: Context?): String {
    var yes = LabelStore.labels()["LBL_YES"]
    // Unlike getYesText, this variant uppercases the label. The resource fallback is returned
    // without uppercasing.
    yes = yes?.uppercase(LabelStore.locale(context)).takeIf {
      it.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.yes))
    return yes ?: ""
  }

  fun getSubmit2(context: Context?): String {
    var submit = LabelStore.labels()["LBL_SUBMIT"]
    submit = if(submit.isNullOrBlank()) (context?.resources?.getString(R.string.submit_btn_txt)) else submit
    return submit ?: ""
  }

  fun getContactSupportCentre(context: Context): String {
    var support = LabelStore.labels()["LBL_MOBILE_CONTACT_SUPPORT_CENTER"]
    support = support.takeIf {
      support.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.label_contact_support_centre)

    return support ?: ""
  }

  fun getMyRequests(context: Context): String {
    var header = LabelStore.labels()["LBL_MOBILE_MY_REQUESTS"]
    header = if(header.isNullOrBlank()) context?.resources?.getString(R.string.posting_listing_title)
    else header
    return header ?: ""
  }

  fun getDueDate(context: Context): String {
    var dueDate = LabelStore.labels()["LBL_MILESTONE_DUE_DATE"]
    dueDate = if (dueDate.isNullOrBlank()){
      context?.resources?.getString(R.string.due_date)
    }else{
      dueDate
    }
    return dueDate ?: ""
  }

  fun getClearThisDay(context: Context): String {
    var clearDay = LabelStore.labels()["LBL_MOBILE_CLEAR_DAY"]
    clearDay = if (clearDay.isNullOrBlank()){
      context.resources?.getString(R.string.label_clear_this_day)
    }else{
      clearDay
    }
    return clearDay ?: ""
  }

  fun getManagedServiceApprovalTitle(context: Context): String{
    var approval = LabelStore.labels()["LBL_MOBHourlyILE_MANAGED_SERVICES_APPROVAL"]
    approval = approval.takeIf {
      approval.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.mgr_posting_approval_managed_service_worker_title))

    return approval ?: ""
  }

  fun getParkingCategory(context: Context): String {
    var category = LabelStore.labels()["LBL_MOBILE_PARKING"]
    category = category.takeIf {
        category.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.parking_expense_category))

    return category ?: ""
  }

  fun getPanelInterview(context: Context): String {
    var interview = LabelStore.labels()["LBL_MOBILE_PANEL_INTERVIEW"]
    interview = interview.takeIf {
      interview.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.panel_interview)

    return interview ?: ""
  }

  fun getPositionsApprovalFor(context: Context): String{
    val positionApprovalFor = LabelStore.labels()["LBL_MOBILE_POSITIONS_APPROVAL_FOR"]

    // The leading space separates this label from the text before it. The string is built even
    // when the label is null, then discarded by takeIf. The resource fallback gets no added space.
    return " $positionApprovalFor".takeIf {
      positionApprovalFor.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.head_count_type_header_2) ?: ""

  }

  fun getCurrentPasswordHint(context: Context): String{
    val currentPasswordHint = LabelStore.labels()["LBL_USERS_CURRENT_PASSWORD"]

    return currentPasswordHint.takeIf{
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.current_password_hint) ?: ""

  }

  fun getAccept(context: Context): String{
    val accept = LabelStore.labels()["LBL_ACCEPT"]

    return accept.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.accept) ?: ""
  }

  fun getChange(context: Context): String{
    var change = LabelStore.labels()["LBL_MOBILE_CHANGE"]
    change = if(change.isNullOrBlank())
    context?.resources?.getString(R.string.change)
    else change

    return change ?: ""
  }


  fun getForgotPasswordTitle(context: Context?):String{
    val forgotPasswordTitle = LabelStore.labels()["LOGIN_FORGOT_PASSWORD_ONLY_NEW"]
    return  forgotPasswordTitle.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.forgot_password_title) ?: ""
  }

  fun getForgotPasswordDescription(context: Context?):String{
    val forgotPasswordDescription = LabelStore.labels()["LBL_PASSWORD_REG_USER_MESSAGE"]
    return  forgotPasswordDescription.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.forgot_password_description) ?: ""

  }

  fun getBillingApprovalDate(context: Context, date: String): String {
    val billingApproval = LabelStore.labels()["LBL_BILLING_APPROVAL_DT"]
    val dateString = billingApproval.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      // The label is a MessageFormat pattern whose {0} receives the date with a slash prefixed,
      // e.g. date "05/01" goes in as "//05/01".
      MessageFormat.format(it, FORWARD_SLASH + date)
    } ?: MessageFormat.format(context?.resources?.getString(R.string.dt_slash_pto), date)
    return dateString ?: ""
  }

  fun getInPerson(context: Context): String {
    // Uppercased before the blank check. The resource fallback is returned as stored, not
    // uppercased.
    var inPerson = LabelStore.labels()["LBL_IN_PERSON"]?.uppercase(LabelStore.locale(context))
    inPerson = if (inPerson.isNullOrBlank())
      context?.resources?.getString(R.string.in_person)
    else
      inPerson
    return inPerson ?: ""
  }

  fun getSubmitFeedbackButton(context: Context): String{
    // Same rule as getInPerson: only the label branch is uppercased.
    var submitFeedback = LabelStore.labels()["LBL_MOBILE_SUBMIT_FEEDBACK"]?.uppercase(LabelStore.locale(context))
    submitFeedback = if (submitFeedback.isNullOrBlank()){
      context?.resources?.getString(R.string.submit_feedback_button)
    }else{
      submitFeedback
    }
    return submitFeedback ?: ""
  }

  fun getSearch(context: Context): String{
    var search = LabelStore.labels()["LBL_SEARCH"]
    search = search.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.search_text)

    return search ?: ""
  }

  /** Title of the saved searches that the manager's search list shows above its results. */
  @JvmStatic
  fun recentSearches(context: Context): String = context.getString(R.string.mgr_search_recent_searches)

  fun getAllocationNotAvailable(context: Context): String {
    var allocation = LabelStore.labels()["LBL_MOBILE_ALLOCATION_NOT_AVAILABLE"]
    allocation = if (allocation.isNullOrBlank()){
      context?.resources?.getString(R.string.worker_custom_field_allocation_not_available)
    }else{
      allocation
    }
    return allocation ?: ""
  }


  /**
   * Each entry's index in the returned array is fixed by the order below, so reordering these
   * calls changes which label appears at each position.
   */
  fun getDisplayStrings(context: Context): Array<String?> {
    val home = getHome(context)
    val request = getAddTime(context)
    val timeHistory = getViewTimeHistory(context)
    val expenses = getAddExpenseLabel(context)
    val travelExpense = addTravelExpenses(context)
    val expenseHistory = getViewExpenseHistory(context)
    val timeEntries = getSearchResultSourceLabel(context)
    val info = getEditProfile(context)
    val mydiveristyLabel = getMyDiversityInformation(context)
    val alerts = getNotificationsHeader(context)
    val settings = getSettings(context)
    val interview = getInterviewFeedbackLower(context)
    val about = getAboutLabel(context)
    val support = getSupportCenter(context)
    val signout = logoutLabel(context)

    return arrayOf(
        home,
        request,
        timeHistory,
        expenses,
        travelExpense,
        expenseHistory,
        timeEntries,
        info,
        mydiveristyLabel,
        alerts,
        settings,
        interview,
        about,
        support,
        signout
    )
  }
    /**
     * This value is matched against requisition reasons without regard to case.
     */
    const val CONVERSION = "Conversion"
    private const val LBL_ACCEPTED = "LBL_ACCEPTED"
    private const val LBL_CANNNOT_ADD_LABOUR_DAYFORCE = "LBL_CANNNOT_ADD_LABOUR_DAYFORCE"
    private const val LBL_MOBILE_ACCESS_CONTACTS_SETTINGS = "LBL_MOBILE_ACCESS_CONTACTS_SETTINGS"
    private const val LBL_MOBILE_ALLOCATE_HOURS = "LBL_MOBILE_ALLOCATE_HOURS"
    private const val LBL_MOBILE_CURRENT_USER_NOT_SUPPORTED =
        "LBL_MOBILE_CURRENT_USER_NOT_SUPPORTED"
    /**
     * Read by both getDurationLabel, as is, and getDurationHeading, uppercased.
     */
    private const val LBL_BILLING_DURATION = "LBL_BILLING_DURATION"
    private const val LBL_BILLING_DESTINATION2 = "LBL_BILLING_DESTINATION2"
    private const val LBL_BILLING_FROM = "LBL_BILLING_FROM"
    const val LBL_CHANGE_ORDER = "LBL_CHANGE_ORDER"
    private const val LBL_CUSTOM_FIELD = "LBL_CUSTOM_FIELD"
    const val LBL_MOBILE_ANDROID_WAND_REVIEW = "LBL_MOBILE_ANDROID_WAND_REVIEW"
    private const val LBL_EST_DATE_OF_COMPLETION = "LBL_EST_DATE_OF_COMPLETION"
    private const val LBL_MOBILE_LOGIN_ERROR_SUPPORT = "LBL_MOBILE_LOGIN_ERROR_SUPPORT"
    private const val LBL_MANAGER_DETAIL_FULLDAY_OFF = "LBL_MANAGER_DETAIL_FULLDAY_OFF"
    private const val LBL_MOBILE_CHANGE_IN = "LBL_MOBILE_CHANGE_IN"
    private const val LBL_MOBILE_INTEREST_SENT = "LBL_MOBILE_INTEREST_SENT"
    private const val LBL_MOBILE_APPROVERS_WEB_LOGIN = "LBL_MOBILE_APPROVERS_WEB_LOGIN"
    private const val LBL_MOBILE_PREVIOUS_WORKDAY_COPY = "LBL_MOBILE_PREVIOUS_WORKDAY_COPY"
    private const val LBL_MOBILE_PREVIOUS_WORK_PERIOD_COPY =
        "LBL_MOBILE_PREVIOUS_WORK_PERIOD_COPY"
    private const val LBL_MOBILE_NO_EXPENSES = "LBL_MOBILE_NO_EXPENSES"
    private const val LBL_MOBILE_PAST_EXPENSE_HISTORY = "LBL_MOBILE_PAST_EXPENSE_HISTORY"
    private const val LBL_MOBILE_PROJECT_APPROVAL_FOR = "LBL_MOBILE_PROJECT_APPROVAL_FOR"
    private const val LBL_MOBILE_POSITIONS_APPROVAL = "LBL_MOBILE_POSITIONS_APPROVAL"
    private const val LBL_MOBILE_WAND_USERNAME = "LBL_MOBILE_WAND_USERNAME"
    private const val LBL_MOBILE_REQUISITION_MANAGER = "LBL_MOBILE_REQUISITION_MANAGER"
    private const val LBL_PARTIAL_APPROVAL_REJECTION_MESSAGE =
        "LBL_PARTIAL_APPROVAL_REJECTION_MESSAGE"
    private const val LBL_PASSWORD = "LBL_PASSWORD"
    private const val LBL_REJECTED = "LBL_REJECTED"
    private const val LBL_MOBILE_RESET_PASSWORD_INSTRUCTIONS =
        "LBL_MOBILE_RESET_PASSWORD_INSTRUCTIONS"
    private const val LBL_SEND_CODE_TO_SMS = "LBL_SEND_CODE_TO_SMS"
    private const val LBL_YOU_HAVE = "LBL_YOU_HAVE"
    private const val LBL_MOBILE_RATE_YOUR_WAND_APP_EXPERIENCE =
        "LBL_MOBILE_RATE_YOUR_WAND_APP_EXPERIENCE"
    private const val LBL_PREFER_NOT_TO_SAY = "LBL_PREFER_NOT_TO_SAY"
    private const val LBL_TOTAL_BILLED = "LBL_TOTAL_BILLED"
    private const val LBL_USERNAME = "LBL_USERNAME"
    private const val LBL_WEEK_ENDING = "LBL_WEEK_ENDING"
    private const val LBL_SECOND_MEAL_PERIOD = "LBL_SECOND_MEAL_PERIOD"
    private const val LBL_EXPENSE_TYPE_SNACK = "LBL_EXPENSE_TYPE_SNACK"
    private const val LBL_WORKER_NAME = "LBL_WORKER_NAME"
    /**
     * Read by both getSowNumberLabel, which appends "#", and getSowTitle, which returns it as is.
     */
    private const val LBL_SOW = "LBL_SOW"

    /**
     * Each getter follows this pattern. A cached label that is null, blank or absent falls back to
     * the string resource. If no resources are available, the result is "". Values in the label
     * map must be String or null, since any other type fails the cast.
     */
    fun getCannotAddLaborDayOffText(context: Context): String {
        var label = LabelStore.labels()[LBL_CANNNOT_ADD_LABOUR_DAYFORCE]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.you_cannot_add_labor_since_day_is_off)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getAcceptedText(context: Context): String {
        var label = LabelStore.labels()[LBL_ACCEPTED]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interview_status_accepted)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getChangeInLabel(context: Context): String {
        val label = LabelStore.labels()[LBL_MOBILE_CHANGE_IN]
        var changeIn = "$label "
        if (label.isNullOrBlank()) {
            changeIn = context.resources?.getString(R.string.change_in).toString()
        }
        return changeIn
    }

    /**
     * Accepts a null context. With no usable cached label, the result is then "".
     */
    fun getCurrentUserNotSupported(context: Context?): String {
        var label = LabelStore.labels()[LBL_MOBILE_CURRENT_USER_NOT_SUPPORTED]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.current_user_not_supported)
        }
        return label ?: ""
    }

    fun getDurationLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_BILLING_DURATION]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.duration)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getEstimatedCompletionDateLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_EST_DATE_OF_COMPLETION]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.estiamated_date_of_completion)
        }
        return label ?: ""
    }

    fun getResetPasswordInstructions2(context: Context?): String {
        var instructions = LabelStore.labels()[LBL_MOBILE_RESET_PASSWORD_INSTRUCTIONS]
        if (instructions.isNullOrBlank()) {
            instructions =
                context?.resources?.getString(R.string.forgot_password_enter_uname_description)
        }
        return instructions ?: ""
    }

    fun getApproversWebLoginInfo(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_APPROVERS_WEB_LOGIN]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.info_text)
        }
        return label ?: ""
    }

    fun getCopyFromPreviousWorkPeriodLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_PREVIOUS_WORK_PERIOD_COPY]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_copy_from_previous_work_period)
        }
        return label ?: ""
    }

    fun getRequisitionManagerLabel(context: Context): String {
        val label = LabelStore.labels()[LBL_MOBILE_REQUISITION_MANAGER]
        var managerLabel: String? = "$label:"
        if (label.isNullOrBlank()) {
            managerLabel = context.resources?.getString(R.string.manager_colon)
        }
        return managerLabel ?: ""
    }

    /**
     * A cached label is uppercased in the label locale and follows the position unchanged, e.g.
     * "Nurse" and "approval" give "Nurse APPROVAL". The fallback resource is a MessageFormat
     * pattern whose {0} takes newPosition, and the whole result, position included, is uppercased
     * in English. Single quotes in that pattern are MessageFormat escapes.
     */
    fun getPositionsApprovalTitle(context: Context, newPosition: String): String {
        val label = LabelStore.labels()[LBL_MOBILE_POSITIONS_APPROVAL]
            ?.uppercase(LabelStore.getLocale(context))
        val title: String? = if (!label.isNullOrBlank()) {
            "$newPosition $label"
        } else {
            MessageFormat.format(
                context.resources?.getString(R.string.mgr_posting_approval_positions_title),
                newPosition
            ).uppercase(Locale.ENGLISH)
        }
        return title ?: ""
    }

    fun getSowNumberLabel(context: Context): String {
        // "#" is appended to both the cached label and the resource fallback.
        val label = LabelStore.labels()[LBL_SOW]
        var sowNumber = "$label#"
        if (label.isNullOrBlank()) {
            sowNumber = context.resources?.getString(R.string.mgr_posting_detail_sow_no) + "#"
        }
        return sowNumber
    }

    fun getBillingFromLabel(context: Context): String {
        // The label is uppercased before the blank check, so a label that is blank after
        // uppercasing also falls back.
        val label = LabelStore.labels()[LBL_BILLING_FROM]
            ?.uppercase(LabelStore.getLocale(context))
        // A cached label is uppercased and gets a trailing line break. The resource fallback is
        // neither uppercased nor given the break.
        var fromLabel = "$label\n"
        if (label.isNullOrBlank()) {
            fromLabel = context.resources?.getString(R.string.mgr_workforce_approval_from).toString()
        }
        return fromLabel
    }

    fun getPartialApprovalRejectionMessage(context: Context?): String {
        var label = LabelStore.labels()[LBL_PARTIAL_APPROVAL_REJECTION_MESSAGE]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.partial_approval_rejection_error_message)
        }
        return label ?: ""
    }

    // Known reason texts are replaced by their localized labels; any other reason is returned as is.
    fun getLocalizedReason(context: Context, reason: String): String {
        // Matching ignores case, so "peak period" and "PEAK PERIOD" both map to the localized
        // label.
        return when {
            reason.equals(CONVERSION, true) -> getReasonConversion(context)
            reason.equals("Peak Period", true) -> getReasonPeakPeriod(context)
            reason.equals("Replacement", true) -> getReasonReplacement(context)
            reason.equals("Special Project", true) -> getReasonSpecialProject(context)
            reason.equals("Staff Vacancy PTO", true) -> getReasonStaffVacancyPto(context)
            reason.equals("Unique Expertise", true) -> getReasonUniqueExpertise(context)
            reason.equals("Vacant Position", true) -> getReasonVacantPosition(context)
            else -> reason
        }
    }

    fun getRateAppTitle(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_ANDROID_WAND_REVIEW]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rate_app_title)
        }
        return label ?: ""
    }

    fun getRequestApprovalPendingTitle(context: Context): String {
        val approvalRequest = getApprovalRequest(context)
        val pending = getPendingStatus(context)
        // The combined title is used only when both parts are non-blank. For example, "Approval
        // Request" and "Pending" give "Approval Request - Pending". Otherwise a single resource
        // string replaces both.
        return if (approvalRequest.isNotBlank() && pending.isNotBlank()) {
            "$approvalRequest - $pending"
        } else {
            context.resources?.getString(R.string.request_approval_pending).toString()
        }
    }

    fun getSecondDestinationLabel(context: Context): String {
        var destination = LabelStore.labels()[LBL_BILLING_DESTINATION2]
        if (destination.isNullOrBlank()) {
            destination = context.resources?.getString(R.string.second_destination)
        }
        return destination ?: ""
    }

    fun getSendCodeToSmsText(context: Context?): String {
        var label = LabelStore.labels()[LBL_SEND_CODE_TO_SMS]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.sms_password_reset_code)
        }
        return label ?: ""
    }

    fun getUsernameLabel(context: Context?): String {
        var label = LabelStore.labels()[LBL_USERNAME]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.username)
        }
        return label ?: ""
    }

    fun getWorkerNameLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_WORKER_NAME]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.worker_name)
        }
        return label ?: ""
    }

    fun getYouHaveText(context: Context): String {
        var label = LabelStore.labels()[LBL_YOU_HAVE]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.you_have)
        }
        return label ?: ""
    }

    fun getContactsPermissionText(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_ACCESS_CONTACTS_SETTINGS]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.contact_request_permission)
        }
        return label ?: ""
    }

    fun getAllocateHoursLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_ALLOCATE_HOURS]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.allocate_hours)
        }
        return label ?: ""
    }

    fun getChangeOrderLabel(context: Context): String {
        // Both the cached label and the fallback are uppercased with Locale.ROOT, so the result
        // does not vary with the device or label locale.
        var domainName = LabelStore.labels()[LBL_CHANGE_ORDER]?.uppercase(Locale.ROOT)
        if (domainName.isNullOrBlank()) {
            domainName = context.resources?.getString(R.string.change_order)?.uppercase(Locale.ROOT)
        }
        return domainName ?: ""
    }

    fun getCustomFieldLabel(context: Context): String {
        var field = LabelStore.labels()[LBL_CUSTOM_FIELD]
        if (field.isNullOrBlank()) {
            field = context.resources?.getString(R.string.custom_field_text)
        }
        return field ?: ""
    }

    fun getDurationHeading(context: Context): String {
        // Shares its key with getDurationLabel but returns the text uppercased. A cached label
        // uses the label locale, while the resource fallback uses English.
        var duration = LabelStore.labels()[LBL_BILLING_DURATION]
            ?.uppercase(LabelStore.getLocale(context))
        if (duration.isNullOrBlank()) {
            duration = context.resources?.getString(R.string.duration)?.uppercase(Locale.ENGLISH)
        }
        return duration ?: ""
    }

    fun getLoginErrorSupportText(context: Context?): String {
        var label = LabelStore.labels()[LBL_MOBILE_LOGIN_ERROR_SUPPORT]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.forgot_password_footer)
        }
        return label ?: ""
    }

    fun getInterestSentText(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_INTEREST_SENT]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.talent_network_job_invitation_sent_text)
        }
        return label ?: ""
    }

    fun getCopyFromPreviousWorkdayLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_PREVIOUS_WORKDAY_COPY]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_copy_from_previous_workday)
        }
        return label ?: ""
    }

    fun getFullDayOffMessage(context: Context): String {
        var label = LabelStore.labels()[LBL_MANAGER_DETAIL_FULLDAY_OFF]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.the_worker_requested_an_entire_day_off_the_start_hours_may_differ_from_regular_schedule)
        }
        return label ?: ""
    }

    fun getProjectApprovalTitle(context: Context): String {
        // A cached label is uppercased in the label locale and the resource fallback in English.
        // Both produce an all-caps title.
        var label = LabelStore.labels()[LBL_MOBILE_PROJECT_APPROVAL_FOR]
            ?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_approval_project_title)
                ?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getSowTitle(context: Context): String {
        var label = LabelStore.labels()[LBL_SOW]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_sow_title)
        }
        return label ?: ""
    }

    fun getWeekEndingLabel3(context: Context): String {
        val label = LabelStore.labels()[LBL_WEEK_ENDING]
        var weekEnding: String? = "$label - %1s "
        if (label.isNullOrBlank()) {
            weekEnding = context.resources?.getString(R.string.mgr_workforce_billing_week_ending_1s)
        }
        return weekEnding ?: ""
    }

    fun getNoExpensesToApproveText(context: Context): String {
        val label = LabelStore.labels()[LBL_MOBILE_NO_EXPENSES]
        // Cached labels carry line breaks as the two characters "\n"
        var text: String? = label.toString().replace("\\n", "\n")
        // The unescaping above is done before this check and applies only to a cached label. The
        // resource text is used as is.
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.no_expenses_to_approve_text)
        }
        return text ?: ""
    }

    fun getPasswordText(context: Context): String {
        var label = LabelStore.labels()[LBL_PASSWORD]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.password)
        }
        return label ?: ""
    }

    fun getPreferNotToSayLabel(context: Context): String {
        var label = LabelStore.labels()[LBL_PREFER_NOT_TO_SAY]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.prefer_not_say)
        }
        return label ?: ""
    }

    fun getRateYourWandExperienceTitle(context: Context): String {
        // Only a cached label is uppercased. The resource fallback keeps its own casing.
        var label = LabelStore.labels()[LBL_MOBILE_RATE_YOUR_WAND_APP_EXPERIENCE]
            ?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rate_your_wand_exp)
        }
        return label ?: ""
    }

    fun getSecondMealPeriodTitle(context: Context): String {
        var breakTitle = LabelStore.labels()[LBL_SECOND_MEAL_PERIOD]
        if (breakTitle.isNullOrBlank()) {
            breakTitle = context.resources?.getString(R.string.second_meal_break_title)
        }
        return breakTitle ?: ""
    }

    fun getSnackLabel(context: Context): String {
        var snack = LabelStore.labels()[LBL_EXPENSE_TYPE_SNACK]
        if (snack.isNullOrBlank()) {
            snack = context.resources?.getString(R.string.snack)
        }
        return snack ?: ""
    }

    fun getRejectedText(context: Context): String {
        var label = LabelStore.labels()[LBL_REJECTED]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.subtitle_rejected)
        }
        return label ?: ""
    }

    fun getTotalBilledLabel(context: Context): String {
        // Colons are stripped only from a cached label, so "Total Billed:" becomes "Total Billed".
        // A label made only of colons turns blank and falls back to the resource.
        var label = LabelStore.labels()[LBL_TOTAL_BILLED]?.replace(":", "")
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.total_billed_label)
        }
        return label ?: ""
    }

    fun getWandUsername(context: Context): String {
        var username = LabelStore.labels()[LBL_MOBILE_WAND_USERNAME]
        if (username.isNullOrBlank()) {
            username = context.resources?.getString(R.string.username_hint)
        }
        return username ?: ""
    }

    fun getPastExpenseHistoryText(context: Context): String {
        var label = LabelStore.labels()[LBL_MOBILE_PAST_EXPENSE_HISTORY]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.worker_no_expenses_results_msg)
        }
        return label ?: ""
    }

    fun getStatusCaps(context: Context): String {
        // A value under this key that is not a String throws ClassCastException at the cast. An
        // absent, empty or whitespace-only label falls back to the bundled resource.
        val status = LabelStore.labels()["LBL_STATUS"]
        val statusCaps = status?.uppercase(LabelStore.locale(context))
        return if (statusCaps.isNullOrBlank()) {
            // The server label is uppercased with LabelStore's locale, but the bundled fallback
            // always uses Locale.US. Locale-sensitive letters, such as the Turkish dotted i, can
            // therefore differ between the two paths.
            context.resources?.getString(R.string.status)?.uppercase(locale = Locale.US) ?: ""
        } else statusCaps
    }

    fun getSupplier(context: Context): String {
        val supplier = LabelStore.labels()["LBL_SUPPLIER"]
        return if (supplier.isNullOrBlank()) {
            context.resources?.getString(R.string.supplier) ?: ""
        } else supplier
    }

    fun getDate(context: Context): String {
        val date = LabelStore.labels()["LBL_DATE"]
        return if (date.isNullOrBlank()) {
            context.resources?.getString(R.string.date) ?: ""
        } else date
    }

    fun getDuties(context: Context): String {
        val duties = LabelStore.labels()["LBL_REQUISITION_DUTIES"]
        return if (duties.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_duties) ?: ""
        } else duties
    }

    fun getDaysLeft2(context: Context): String {
        val daysLeft = LabelStore.labels()["LBL_DAYS_LEFT"]
        val daysLeftCaps = daysLeft?.uppercase(LabelStore.locale(context))
        return if (daysLeftCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_workforce_listing_2d_days_left) ?: ""
        } else "%1d $daysLeftCaps"
    }

    fun getApproval(context: Context): String {
        val approval = LabelStore.labels()["LBL_APPROVAL"]
        return if (approval.isNullOrBlank()) {
            context.resources?.getString(R.string.request_approval_text) ?: ""
        } else approval
    }

    fun getSourcing(context: Context): String {
        val sourcing = LabelStore.labels()["LBL_SOURCING"]
        return if (sourcing.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_srcing_title) ?: ""
        } else sourcing
    }

    /**
     * The context may be null. In that case the fallback path has no resources to read.
     */
    fun getUsernameRequiredLabel(context: Context?): String {
        val usernameLabel = LabelStore.labels()["LBL_USERNAME"]
        val singleReqLabel = LabelStore.labels()["LBL_SINGLE_WORD_REQUIRED"]
        return if (usernameLabel.isNullOrBlank() && singleReqLabel.isNullOrBlank()) {
            context?.resources?.getString(R.string.forgot_pssword_usrname_required).toString()
        } else {
            val usernameRequiredLabel = "$usernameLabel ($singleReqLabel)"
            usernameRequiredLabel
        }
    }

    fun getPasswordRequirements(context: Context?): String {
        val passwordRequirements =
            LabelStore.labels()["LBL_PASSWORD_REQUIREMENTS"]
        return if (passwordRequirements.isNullOrBlank()) {
            // A null context yields an empty string instead of throwing.
            context?.resources?.getString(R.string.password_do_not_meet_requirements) ?: ""
        } else passwordRequirements
    }

    fun getPreviousSixPasswords(context: Context?): String {
        val sixPrPassword = LabelStore.labels()["LBL_MOBILE_PASSWORD_VALIDATION_2"]
        return if (sixPrPassword.isNullOrBlank()) {
            context?.resources?.getString(R.string.previous_6_pwd) ?: ""
        } else sixPrPassword
    }

    fun getUsernameHint(context: Context): String {
        val username = LabelStore.labels()["LBL_MOBILE_USERNAME_HINT"]
        return if (username.isNullOrBlank()) {
            context.resources?.getString(R.string.forgot_password_hint) ?: ""
        } else username
    }

    fun getServerErrorMessage(context: Context): String {
        val serverError = LabelStore.labels()["LBL_MOBILE_SERVER_ERROR"]
        return if (serverError.isNullOrBlank()) {
            context.resources?.getString(R.string.some_error_occurred_in_server_please_try_again_msg) ?: ""
        } else serverError
    }

    fun getPasswordChangedMessage(context: Context): String {
        val passwordChangeMsg = LabelStore.labels()["LBL_MOBILE_PWD_SET"]
        return if (passwordChangeMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.password_changed_successfully_msg) ?: ""
        } else passwordChangeMsg
    }

    fun getTechnicalErrorMessage(context: Context): String {
        val technicalError = LabelStore.labels()["LBL_MOBILE_TECHNICAL_ERROR"]
        val technicalError1 = LabelStore.labels()["LBL_MOBILE_TECHNICAL_ERROR_1"]
        return if (technicalError.isNullOrBlank() && technicalError1.isNullOrBlank()) {
            context.resources?.getString(R.string.no_internet_conn_msg).toString()
        } else {
            "$technicalError $technicalError1"
        }
    }

    fun getValidationErrorMessage(context: Context): String {
        val validationError = LabelStore.labels()["LBL_MOBILE_FIX_FIELDS"]
        return if (validationError.isNullOrBlank()) {
            context.resources?.getString(R.string.validation_error_msg) ?: ""
        } else validationError
    }

    fun getPrimaryPhone(context: Context): String {
        val primaryPhone =
            LabelStore.labels()["LBL_MOBILE_PRIMARY_PHONE_FOR_JOB_INVITATIONS"]
        return if (primaryPhone.isNullOrBlank()) {
            context.resources?.getString(R.string.primary_phone) ?: ""
        } else primaryPhone
    }

    fun getSecurityAnswerError(context: Context?): String {
        val securityAnswerError =
            LabelStore.labels()["LBL_MOBILE_ANSWER_VALIDATION"]
        return if (securityAnswerError.isNullOrBlank()) {
            context?.resources?.getString(R.string.security_answer_min_chars_Error) ?: ""
        } else securityAnswerError
    }

    fun getPasswordResetExpired(context: Context): String {
        val expiredPasswordLink =
            LabelStore.labels()["LBL_MOBILE_PASSWORD_RESET_EXPIRED"]
        return if (expiredPasswordLink.isNullOrBlank()) {
            context.resources?.getString(R.string.forgot_password_link_invalid_title) ?: ""
        } else expiredPasswordLink
    }

    fun getInterested(context: Context): String {
        val interested = LabelStore.labels()["LBL_MOBILE_INTERESTED"]
        val interestedCaps = interested?.lowercase(LabelStore.locale(context))?.capitalize()
        return if (interestedCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.talent_btn_interested_text) ?: ""
        } else interestedCaps
    }

    fun getRequestId(context: Context): String {
        // The label is followed by " #" so the request number can be appended, as in "Request #".
        val requestId = LabelStore.labels()["LBL_REQUEST"].toString() + " #"
        return if (requestId.isBlank()) {
            context.resources?.getString(R.string.request_id) ?: ""
        } else requestId
    }

    fun getLastNameHint(context: Context): String {
        val lastName = LabelStore.labels()["LBL_MOBILE_ENTER_LAST_NAME"]
        return if (lastName.isNullOrBlank()) {
            context.resources?.getString(R.string.second_name_hint) ?: ""
        } else lastName
    }

    fun getInterestedCaps(context: Context): String {
        val interested = LabelStore.labels()["LBL_MOBILE_INTERESTED"]
        val interestedCaps = interested?.uppercase(LabelStore.locale(context))
        return if (interestedCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.interested_all_caps) ?: ""
        } else interestedCaps
    }

    fun getRetypePassword(context: Context): String {
        val retypePassword = LabelStore.labels()["LBL_MOBILE_RETYPE_PASSWORD"]
        return if (retypePassword.isNullOrBlank()) {
            context.resources?.getString(R.string.re_type_new_password_hint) ?: ""
        } else retypePassword
    }


    fun getTotalBilled(context: Context): String {
        val totalBilled = LabelStore.labels()["LBL_TOTAL_BILLED"]
        return if (totalBilled.isNullOrBlank()) {
            context.resources?.getString(R.string.total_billed_colon) ?: ""
        } else totalBilled
    }

    fun getAccrued(context: Context): String {
        val accrued = LabelStore.labels()["LBL_ACCRUED"]
        return if (accrued.isNullOrBlank()) {
            context.resources?.getString(R.string.accrued) ?: ""
        } else accrued
    }

    fun getAccruedHours(context: Context): String {
        val accrued = LabelStore.labels()["LBL_ACCRUED"]
        val billingHours = LabelStore.labels()["LBL_BILLING_HOURS"]
        return if (accrued.isNullOrBlank() || billingHours.isNullOrBlank()) {
            context.resources?.getString(R.string.accrued_hours).toString()
        } else {
            "$accrued $billingHours"
        }
    }

    fun getAllocations(context: Context): String {
        val allocations = LabelStore.labels()["LBL_BILLING_ALLOCATIONS"]
        return if (allocations.isNullOrBlank()) {
            context.resources?.getString(R.string.allocations) ?: ""
        } else allocations
    }

    fun formatActionItemsCount(context: Context, number: Int): String {
        // The pattern "00" pads only to a minimum of two digits and never truncates longer
        // numbers.
        val decimalFormat: Format = DecimalFormat("00")
        val actionItems = LabelStore.labels()["LBL_MOBILE_ACTION_ITEMS_COUNT"]
        return if (actionItems.isNullOrBlank()) {
            // Only the server label gets the padded number. The bundled resource receives the raw
            // Int through getString's format arguments.
            context.resources?.getString(
                R.string.you_have_action_items_msg,
                number
            )?.format()
        } else {
            // MessageFormat fills {0} with the number padded to two digits, so 5 becomes "05" and
            // 123 stays "123". A single apostrophe in the server label starts a quoted section, so
            // a literal one must be written as two.
            MessageFormat.format(actionItems, decimalFormat.format(number))
        } ?: ""
    }

    fun getPastTimecardEmptyMessage(context: Context): String {
        val pastTimecardsEmptyMsg =
            LabelStore.labels()["LBL_MOBILE_PAST_TIMECARD_HISTORY"]
        return if (pastTimecardsEmptyMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_no_time_cards_results_msg) ?: ""
        } else pastTimecardsEmptyMsg
    }

    fun getBelvaLiaCount(context: Context, number: Int): String {
        val decimalFormat: Format = DecimalFormat("00")
        val actionItems = LabelStore.labels()["LBL_MOBILE_NEW_TALENT_COUNT"]
        return if (actionItems.isNullOrBlank()) {
            context.resources?.getString(R.string.you_have_new_talent_msg, number)
                ?.format()
        } else {
            // Same padding as formatActionItemsCount, so 7 new talents is inserted as "07".
            MessageFormat.format(actionItems, decimalFormat.format(number))
        } ?: ""
    }

    fun getWorkerPositionsCaps(context: Context): String {
        val workerPositions = LabelStore.labels()["LBL_WORKER_POSITIONS"]
        return if (workerPositions.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_positions_caps) ?: ""
        } else workerPositions
    }

    fun getNoActionItemsMessage2(context: Context): String {
        val actionItemsMsg = LabelStore.labels()["LBL_MOBILE_NO_ACTION_ITEMS_TO_APPROVE"]
        return if (actionItemsMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.you_have_no_action_items_to_approve_) ?: ""
        } else actionItemsMsg
    }

    fun getTotalBillingItems(context: Context): String {
        val totalBillingItems =
            LabelStore.labels()["LBL_MOBILE_TOTAL_BILLING_ITEMS"]
        return if (totalBillingItems.isNullOrBlank()) {
            context.resources?.getString(R.string.total_billing_items_) ?: ""
        } else totalBillingItems
    }

    fun getRequestedSourcing(context: Context): String {
        val requestedSourcing =
            LabelStore.labels()["LBL_MOBILE_REQUESTED_SOURCING"]
        return if (requestedSourcing.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_srcing_req_srcing) ?: ""
        } else requestedSourcing
    }

    fun getNoFeedbackText(context: Context): String {
        val noFeedbackTitle = LabelStore.labels()["LBL_MOBILE_NO_WORKER_FEEDBACK"]
        val msg = noFeedbackTitle.toString().replace("\\n", "\n")
        return if (noFeedbackTitle.isNullOrBlank()) {
            context.resources?.getString(R.string.no_feedback_empty_text) ?: ""
        } else msg
    }

    fun getCopyPreviousWeek(context: Context): String {
        val copyPrevWeek = LabelStore.labels()["LBL_MOBILE_COPY_PREV_WEEK"]
        return if (copyPrevWeek.isNullOrBlank()) {
            context.resources?.getString(R.string.label_copy_previous_week) ?: ""
        } else copyPrevWeek
    }

    fun getAllocateHours(context: Context): String {
        val allocateHr = LabelStore.labels()["LBL_MOBILE_ALLOCATE_HOURS"]
        return if (allocateHr.isNullOrBlank()) {
            context.resources?.getString(R.string.allocate_hours_text) ?: ""
        } else allocateHr
    }

    fun getDayLeft2(context: Context): String {
        val dayLeftValue = LabelStore.labels()["LBL_MOBILE_DAY_LEFT"]
        val dayLeftValueCaps = dayLeftValue?.uppercase(LabelStore.locale(context))
        return if (!dayLeftValueCaps.isNullOrBlank()) {
            "%1d $dayLeftValueCaps"
        } else context.resources?.getString(R.string.mgr_workforce_listing_1d_day_left) ?: ""
    }

    fun getDailyValuesApplied(context: Context): String {
        val dailyValApplied = LabelStore.labels()["LBL_MOBILE_DAY_VALUES_APPLIED"]
        return if (dailyValApplied.isNullOrBlank()) {
            context.resources?.getString(R.string.label_daily_values_applied_successfully) ?: ""
        } else dailyValApplied
    }

    fun getDutiesCaps(context: Context): String {
        val dutiesCaps = LabelStore.labels()["LBL_REQUISITION_DUTIES"]
        val duties = dutiesCaps?.uppercase(LabelStore.locale(context))
        return if (duties.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_duties) ?: ""
        } else duties
    }

    fun getCustomFieldsCaps(context: Context): String {
        val customFieldsCaps = LabelStore.labels()["LBL_CUSTOM_FIELDS"]
        val customFields = customFieldsCaps?.uppercase(LabelStore.locale(context))
        return if (customFields.isNullOrBlank()) {
            context.resources?.getString(R.string.custom_fields_all_caps_text) ?: ""

        } else customFields
    }

    fun getLabelArray(context: Context): Array<String> {
        // Entries keep this fixed order: notifications, settings, feedback, about, support,
        // logout. Reordering them shifts the index of each label in the returned array.
        return arrayOf(
            getNotificationsHeader(context),
            getSettings(context),
            getFeedbackHeader(context),
            getAboutLabel(context),
            getSupportCenter(context),
            logoutLabel(context)
        )

    }

    fun getApprovalRequest(context: Context): String {
        val headCount = LabelStore.labels()["LBL_HEADCOUNT_APPROVAL"]
        return if (headCount.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_approval_label_request_approval) ?: ""
        } else headCount
    }

    fun getNoActionItemsText(context: Context): String {
        val noActionItemsToReviewCopy = LabelStore.labels()["LBL_MOBILE_NO_ACTION_ITEMS_TO_REVIEW"]

        // Kotlin's replace matches literally, so this turns the two-character sequence backslash-n
        // from the server text into a real line break. A missing label becomes "null" here, but it
        // is returned only when the label is non-blank.
        val noActionItemsText: String = noActionItemsToReviewCopy.toString().replace(
                "\\n",
                "\n")

        // isBlank treats a whitespace-only label like a missing one, so the bundled text is shown
        // instead.
        return if (noActionItemsToReviewCopy == null || noActionItemsToReviewCopy.isBlank()) {
            context.resources?.getString(R.string.action_item_empty_screen_text) ?: ""
        } else noActionItemsText

    }

    fun getAmountLabel(context: Context): String {
        val amount = LabelStore.labels()["LBL_AMOUNT"]
        return if (amount == null || amount.isBlank()) {
            context.resources?.getString(R.string.amount) ?: ""
        } else amount

    }


    fun getHourShortSuffix(context: Context): String {
        val hrShort = LabelStore.labels()["LBL_HOUR_SHORT"]

        // Only the server value gets the "/" prefix, so "hr" becomes "/hr". The resource fallback
        // is returned unchanged.
        return if (hrShort == null || hrShort.isBlank()) {
            context.resources?.getString(R.string.bill_rate_per_hour) ?: ""
        } else {
            "/$hrShort"
        }
    }

    fun getBillingDateAndTypeLabel(context: Context): String {
        // Uppercasing uses the LabelStore locale for this context, so locale-specific case rules
        // apply to the server text.
        val billingDate = LabelStore.let { it.labels()["LBL_BILLING_DATE"]?.uppercase(it.locale(context)) }
        val billingType = LabelStore.let { it.labels()["LBL_BILLING_TYPE_TIME"]?.uppercase(it.locale(context)) }

        // Both labels must be non-blank, or neither is used. For example, "Billing Date" and
        // "Time" give "BILLING DATE & TIME".
        return if (billingDate == null || billingDate.isBlank() ||
                billingType == null || billingType.isBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, while the server labels are
            // uppercased with the LabelStore locale.
            context.resources?.getString(R.string.date_and_time_text).toString().uppercase(Locale.ENGLISH)
        } else "$billingDate & $billingType"
    }

    fun getEditLabel(context: Context): String {
        val edit = LabelStore.labels()["LBL_EDIT"]
        return if (edit == null || edit.isBlank()) {
            context.resources?.getString(R.string.edit) ?: ""
        } else edit
    }

    /**
     * When context is null and the server label is missing, this returns "" rather than throwing.
     */
    fun getAccountResetHelpTwo(context: Context?): String {
        val accountResetHelpTwo = LabelStore.labels()["LBL_MOBILE_ACCOUNT_RESET_HELP_2"]

        return if (accountResetHelpTwo == null || accountResetHelpTwo.isBlank()) {
            context?.resources?.getString(R.string.forgot_password_select_email_mobile_or_helpdesk) ?: ""
        } else accountResetHelpTwo

    }

    fun getInterestedText(context: Context): String {
        val interestedText = LabelStore.labels()["LBL_MOBILE_INTERESTED_TEXT"]


        return if (interestedText == null || interestedText.isBlank()) {
            context.resources?.getString(R.string.talent_interested_text) ?: ""
        } else interestedText

    }

    fun getDaysOffLabel(context: Context): String {
        val daysOffLabel = LabelStore.labels()["LBL_MOBILE_DAYS_OFF"]

        return if (daysOffLabel == null || daysOffLabel.isBlank()) {
            context.resources?.getString(R.string.label_day_off) ?: ""
        } else daysOffLabel
    }

    fun getWorkApprovalForLabel(context: Context): String {
        // The server label is uppercased with the LabelStore locale. The fallback below is
        // uppercased with Locale.ENGLISH.
        val workApprovalFor = LabelStore.let { it.labels()["LBL_MOBILE_WORK_APPROVAL_FOR"]?.uppercase(it.locale(context)) }
        return if (workApprovalFor == null || workApprovalFor.isBlank()) {
            context.resources?.getString(R.string.mgr_posting_approval_worker_title)?.uppercase(Locale.ENGLISH) ?: ""
        } else workApprovalFor

    }

    fun getSuppliersLabel(context: Context): String {
        val suppliers = LabelStore.labels()["LBL_SUPPLIERS"]
        return if (suppliers == null || suppliers.isBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_sup_btn_title) ?: ""
        } else suppliers
    }

    fun getNoJobOpportunitiesText(context: Context): String {
        val noJobOpportunities = LabelStore.labels()["LBL_MOBILE_NO_JOB_OPPORTUNITIES"]

        return if (noJobOpportunities == null || noJobOpportunities.isBlank()) {
            context.resources?.getString(R.string.no_job_opportunities) ?: ""
        } else noJobOpportunities
    }

    /**
     * A null context with no server label yields "".
     */
    fun getPasswordResetText(context: Context?): String {
        val passwordReset = LabelStore.labels()["LBL_MOBILE_RESET_PASSWORD_2"]

        return if (passwordReset == null || passwordReset.isBlank()) {
            context?.resources?.getString(R.string.pwd_expired_msg) ?: ""
        } else passwordReset
    }

    fun getPrimaryPhoneHint(context: Context): String {
        val primaryPhoneHint = LabelStore.labels()["LBL_MOBILE_ENTER_PRIMARY_PHONE"]

        return if (primaryPhoneHint == null || primaryPhoneHint.isBlank()) {
            context.resources?.getString(R.string.primary_phone_hint) ?: ""
        } else primaryPhoneHint
    }

    fun getReadyToAcceptText(context: Context?): String {
        val readyToAcceptText = LabelStore.labels()["LBL_READY_TO_ACCEPT"]

        return if (readyToAcceptText == null || readyToAcceptText.isBlank()) {
            context?.resources?.getString(R.string.ready_to_accept_quote) ?: ""
        } else readyToAcceptText
    }

    fun getAnswersSavedMessage(context: Context?): String {
        val answersSaved = LabelStore.labels()["LBL_MOBILE_ANSWERS_SAVED"]

        return if (answersSaved == null || answersSaved.isBlank()) {
            context?.resources?.getString(R.string.security_answers_updated_successfully_msg) ?: ""
        } else answersSaved
    }

    fun getSupplierCommentsLabel(context: Context): String {
        val supplierComments = LabelStore.labels()["LBL_SUPPLIER_COMMENTS"]

        return if (supplierComments == null || supplierComments.isBlank()) {
            context.resources?.getString(R.string.supplier_comments) ?: ""
        } else supplierComments
    }

    fun getTotalDaysLabel(context: Context): String {
        val totalDays = LabelStore.labels()["LBL_BILLING_TOTAL_DAYS"]

        return if (totalDays == null || totalDays.isBlank()) {
            context.resources?.getString(R.string.label_total_days) ?: ""
        } else totalDays
    }

    fun getIncompleteTitle(context: Context): String {
        val incomplete = LabelStore.labels()["LBL_INCOMPLETE"]

        return if (incomplete == null || incomplete.isBlank()) {
            context.resources?.getString(R.string.validation_error_title) ?: ""
        } else incomplete
    }

    fun getWorkerQuestionnaireLabel(context: Context): String {
        val workerQuestionnaire = LabelStore.labels()["LBL_MOBILE_WORKER_QUESTIONNAIRE"]

        return if (workerQuestionnaire == null || workerQuestionnaire.isBlank()) {
            context.resources?.getString(R.string.worker_questionnaire) ?: ""
        } else workerQuestionnaire
    }

    fun getHourStraightRate(context: Context): String {
        val hrStraight = LabelStore.labels()["LBL_MOBILE_HR_STRAIGHT"]

        // The server value is prefixed with "/", so "hr straight" becomes "/hr straight". The
        // resource fallback is not prefixed.
        val hrStraightRate: String? = if (hrStraight == null || hrStraight.isBlank()) {
            context.resources?.getString(R.string.bill_rate_per_hour_straight)
        } else "/$hrStraight"

        return hrStraightRate ?: ""
    }

    fun getChangeProfilePictureLabel(context: Context): String {
        val changeProfilePicure = LabelStore.labels()["LBL_MOBILE_CHANGE_PROFILE_PICTURE"]

        return if (changeProfilePicure == null || changeProfilePicure.isBlank()) {
            context.resources?.getString(R.string.change_profile_pic) ?: ""
        } else changeProfilePicure
    }

    fun getDateAvailableLabel(context: Context): String {
        // This key is also read by getDateAvailableToStartText, which lowercases it and
        // capitalizes the first letter.
        val dateAvailableLabel = LabelStore.labels()["LBL_MOBILE_DATE_AVAILABLE_TO_START_WORK"]

        return if (dateAvailableLabel == null || dateAvailableLabel.isBlank()) {
            context.resources?.getString(R.string.date_avaialbility) ?: ""
        } else dateAvailableLabel
    }

    fun getEditExpenseLabel(context: Context): String {
        val editExpenseLabel = LabelStore.labels()["LBL_MOBILE_EDIT_EXPENSE"]

        return if (editExpenseLabel == null || editExpenseLabel.isBlank()) {
            context.resources?.getString(R.string.edit_expense) ?: ""
        } else editExpenseLabel
    }

    fun getEstimatedEndDateLabel(context: Context): String {
        val estimatedEndDateLabel = LabelStore.labels()["LBL_REQUISITION_ESTD_END_DATE"]

        return if (estimatedEndDateLabel == null || estimatedEndDateLabel.isBlank()) {
            context.resources?.getString(R.string.estimated_end_date_label) ?: ""
        } else estimatedEndDateLabel
    }

    fun getAccountResetHelpOne(context: Context?): String {
        val accountResetHelpOne = LabelStore.labels()["LBL_MOBILE_ACCOUNT_RESET_HELP_1"]

        return if (accountResetHelpOne == null || accountResetHelpOne.isBlank()) {
            context?.resources?.getString(R.string.forgot_password_select_email_or_helpdesk) ?: ""
        } else accountResetHelpOne
    }

    fun getInternetExpenseLabel(context: Context): String {
        val internetExpenseLabel = LabelStore.labels()["LBL_EXPENSE_TYPE_INTERNET"]

        return if (internetExpenseLabel == null || internetExpenseLabel.isBlank()) {
            context.resources?.getString(R.string.internet) ?: ""
        } else internetExpenseLabel
    }

    fun getDailyRecurrenceLabel(context: Context): String {
        val dailyRecurrenceLabel = LabelStore.labels()["LBL_RPT_UI_PROPERTY_SCHEDULE_RECURRENCE_PATTERN_DAILY"]

        return if (dailyRecurrenceLabel == null || dailyRecurrenceLabel.isBlank()) {
            context.resources?.getString(R.string.label_default_timecard) ?: ""
        } else dailyRecurrenceLabel
    }

    fun getApproversListTitle(context: Context, approversCount: String): String {
        val approversListLabel = LabelStore.labels()["LBL_MOBILE_APPROVERS_LIST"]

        val approversListTitle: String? = if (approversListLabel == null || approversListLabel.isBlank()) {
            // The count is passed as a String, so MessageFormat inserts it as given, with no
            // number grouping or locale digits.
            MessageFormat.format(context.resources?.getString(R.string.mgr_posting_approvers_list_count_title), approversCount)
        } else {

            // The server label becomes part of the MessageFormat pattern, so any brace or single
            // quote in it is read as pattern syntax. With label "Approvers" and count "3" the
            // result is "Approvers  (3)", with two spaces before the parenthesis.
            MessageFormat.format("$approversListLabel  ({0})", approversCount)
        }

        return approversListTitle ?: ""
    }

    fun getNoBillingItemsText(context: Context): String {
        val noBillingItems = LabelStore.labels()["LBL_MOBILE_NO_BILLING_ITEMS"]

        return if (noBillingItems == null || noBillingItems.isBlank()) {
            context.resources?.getString(R.string.mgr_workforce_no_billing_items) ?: ""
        } else noBillingItems
    }

    fun getNoLunchTakenText(context: Context): String {
        val noLunchTakenLabel = LabelStore.labels()["LBL_MOBILE_NO_LUNCH_TAKEN"]

        return if (noLunchTakenLabel == null || noLunchTakenLabel.isBlank()) {
            context.resources?.getString(R.string.label_no_lunch_taken) ?: ""
        } else noLunchTakenLabel
    }

    fun getPasswordExpiresTitle(context: Context?): String {
        val passwordExpires = LabelStore.labels()["LBL_USERS_PASSWORD_EXPIRES"]

        return if (passwordExpires == null || passwordExpires.isBlank()) {
            context?.resources?.getString(R.string.password_expires_title) ?: ""
        } else passwordExpires
    }

    fun getSupplierUpdatedMessage(context: Context?): String {
        val supplierUpdated = LabelStore.labels()["LBL_SUPPLIER_SUCCESFULLY_UPDATED"]

        return if (supplierUpdated == null || supplierUpdated.isBlank()) {
            context?.resources?.getString(R.string.supplier_notified_regarding_ready_to_accept_quote_message) ?: ""
        } else supplierUpdated
    }

    fun getSaveFailedMessage(context: Context?): String {
        val saveFailed = LabelStore.labels()["LBL_MOBILE_SAVE_FAILED"]

        return if (saveFailed == null || saveFailed.isBlank()) {
            context?.resources?.getString(R.string.security_ques_fail_generic_msg) ?: ""
        } else saveFailed
    }

    fun getSupplierContactLabel(context: Context): String {
        val supplierContact = LabelStore.labels()["LBL_SUPPLIER_CONTACT"]

        return if (supplierContact == null || supplierContact.isBlank()) {
            context.resources?.getString(R.string.supplier_contact) ?: ""
        } else supplierContact
    }

    /**
     * This reads the same key as getTotalDaysLabel, but it appends a colon and falls back to a
     * different resource. For example, "Total Days" becomes "Total Days:".
     */
    fun getTotalDaysSuffix(context: Context): String {
        // This is the same key used by getTotalDaysLabel, so one server change affects both
        // strings.
        val totalDaysLabel = LabelStore.labels()["LBL_BILLING_TOTAL_DAYS"]

        return if (totalDaysLabel == null || totalDaysLabel.isBlank()) {
            context.resources?.getString(R.string.total_days) ?: ""
        } else {
            "$totalDaysLabel:"
        }
    }

    fun getVariableProratedLabel(context: Context): String {
        val variableProratedLabel = LabelStore.labels()["LBL_VARIABLE_PRORATED"]

        return if (variableProratedLabel == null || variableProratedLabel.isBlank()) {
            context.resources?.getString(R.string.bill_rate_var_prorate) ?: ""
        } else variableProratedLabel
    }

    fun getTimeCertifyMessage(context: Context): String {
        val timeCertifyMsg = LabelStore.labels()["LBL_MOBILE_TC_SUBMIT_ACCURATE"]

        return if (timeCertifyMsg == null || timeCertifyMsg.isBlank()) {
            context.resources?.getString(R.string.label_worker_time_certify_msg) ?: ""
        } else timeCertifyMsg
    }

    /**
     * The server text is returned as is, with no count substituted into it.
     */
    fun getSingleActionItemText(context: Context): String {
        val singleActionItemCount = LabelStore.labels()["LBL_MOBILE_SINGLE_ACTION_ITEM_COUNT"]
        return if (singleActionItemCount == null || singleActionItemCount.isBlank()) {
            context.resources?.getString(R.string.you_have_one_action_item_msg) ?: ""
        } else singleActionItemCount
    }

    fun getAnswerHint(context: Context?): String {
        val answerHint = LabelStore.labels()["LBL_ANSWER"]

        return if (answerHint == null || answerHint.isBlank()) {
            context?.resources?.getString(R.string.answer_hint) ?: ""
        } else answerHint
    }

    fun getMonthRateSuffix(context: Context): String {
        val month = LabelStore.labels()["LBL_MONTH"]

        var monthRateSuffix: String? = null
        // The server value is prefixed with "/", so "month" becomes "/month". The resource
        // fallback is returned as it is.
        if (month == null || month.isBlank()) {
            monthRateSuffix = context.resources?.getString(R.string.bill_rate_per_month)
        } else {
            monthRateSuffix = "/$month"
        }

        return monthRateSuffix ?: ""
    }

    fun getDateAvailableToStartText(context: Context): String {
        // The whole label is lowercased with the LabelStore locale, and then only the first
        // character is capitalized. For example, "DATE AVAILABLE TO START WORK" becomes "Date
        // available to start work". This uses the same key as getDateAvailableLabel, but the
        // result is in sentence case.
        var dateAvailableToStartWork = LabelStore.let { it.labels()["LBL_MOBILE_DATE_AVAILABLE_TO_START_WORK"]?.lowercase(it.locale(context)) }
        dateAvailableToStartWork = dateAvailableToStartWork?.capitalize()

        return if (dateAvailableToStartWork == null || dateAvailableToStartWork.isBlank()) {
            context.resources?.getString(R.string.talent_network_date_available_to_start_work_text) ?: ""
        } else dateAvailableToStartWork
    }

    fun getEditInterviewLabel(context: Context?): String {
        val editInterviewLabel = LabelStore.labels()["LBL_MOBILE_EDIT_INTERVIEW"]

        return if (editInterviewLabel == null || editInterviewLabel.isBlank()) {
            context?.resources?.getString(R.string.edit_interview_text) ?: ""
        } else editInterviewLabel
    }

    fun getEstimatedTotalBudgetLabel(context: Context): String {
        val estimatedTotalBudgetLabel = LabelStore.labels()["LBL_MOBILE_EST_TOTAL_BUDGET"]

        return if (estimatedTotalBudgetLabel == null || estimatedTotalBudgetLabel.isBlank()) {
            context.resources?.getString(R.string.estimated_total_budget) ?: ""
        } else estimatedTotalBudgetLabel
    }

    fun getSubmitUsernameLabel(context: Context?): String {
        val submitUsername = LabelStore.labels()["LBL_MOBILE_SUBMIT_USERNAME"]

        return if (submitUsername == null || submitUsername.isBlank()) {
            context?.resources?.getString(R.string.forgot_password_submit_username) ?: ""
        } else submitUsername
    }

    fun getInterviewOnOneText(context: Context): String {
        val onLabel = LabelStore.labels()["LBL_RADIO_BTN_ON"]
        val interview = LabelStore.labels()["LBL_REQUISITION_INTERVIEW"]

        // Both labels are needed. For example, "on" and "Interview" give "1-on-1 Interview". If
        // either is missing or blank, the bundled text is used in full.
        return if (onLabel == null || onLabel.isBlank() ||
            interview == null || interview.isBlank()) {
            context.resources?.getString(R.string.interview_1_on_1).toString()
        } else "1-$onLabel-1 $interview"
    }


    /**
     * Returns "Double Time Hours" label.
     * Key: LBL_MOBILE_DOUBLETIME_HOURS
     */
    fun getDoubleTimeHours(context: Context): String {
        // A blank server label counts as missing, and the resource string is used instead. If
        // resources is null the result is "", so callers never receive null.
        return LabelStore.labels()["LBL_MOBILE_DOUBLETIME_HOURS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_double_time_hours_space)
            ?: ""
    }

    /**
     * Returns "Manually Add User" label.
     * Key: LBL_MOBILE_MANUALLY_ADD_USER
     */
    fun getManualAddUser(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_MANUALLY_ADD_USER"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.manually_add_user)
            ?: ""
    }

    /**
     * Returns "Approvers List" label.
     * Key: LBL_MOBILE_APPROVERS_LIST
     */
    fun getApproversList(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_APPROVERS_LIST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_approvers_list_title)
            ?: ""
    }

    /**
     * Returns the 3-label array for request list rendering.
     * Order: DaysOpen, RequestStatus, RequestType.
     */
    fun getLabelArray2(context: Context): Array<String> {
        // Callers read this array by position, so index 0 is days open, 1 is request status, and 2
        // is request type. Reordering these calls changes what each position shows.
        return arrayOf(
            getDaysOpenLabel(context),
            getRequestStatus(context),
            getRequestType(context)
        )
    }

    /**
     * Returns "No Filled Project Workers" message.
     * Key: LBL_MOBILE_NO_FILLED_PROJECT_WORKERS
     */
    fun getNoFilledSolvoZa(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NO_FILLED_PROJECT_WORKERS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_filled_project_workers)
            ?: ""
    }

    /**
     * Returns "No Project Billing" message.
     * Key: LBL_MOBILE_NO_PROJECT_BILLING
     */
    fun getNoTelvaRoMessage(context: Context): String {
        val key = "LBL_MOBILE_NO_PROJECT_BILLING"
        var value = LabelStore.labels()[key]
        if (!value.isNullOrBlank()) {
            // Server labels can carry a literal backslash followed by n. This turns each one into
            // a real line break, so "No billing\\nfor this project" shows as two lines. The
            // resource fallback skips this step.
            value = value.replace("\\n", "\n")
        } else {
            value = context.resources?.getString(R.string.no_project_billing_message)
        }
        return value ?: ""
    }

    /**
     * Returns "Two factor register success message".
     * Key: LBL_TWO_FACTOR_REGISTER_SUCCESS
     */
    fun getTwoFactorRegisterSuccess(context: Context?): String {
        // This getter accepts a null context and then returns "" when the server label is missing
        // or blank.
        return LabelStore.labels()["LBL_TWO_FACTOR_REGISTER_SUCCESS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_complete_msg)
            ?: ""
    }

    /**
     * Returns "Request for interview" button label (UPPERCASE).
     * Key: LBL_REQUEST_INTERVIEW
     */
    fun getRequestInterview2(context: Context): String {
        // The server label is uppercased with the locale from LabelStore, and the resource
        // fallback with Locale.ENGLISH, so the fallback never depends on the device locale. For
        // example, "interview" always becomes "INTERVIEW", never "İNTERVIEW" as it would under
        // Turkish rules. Uppercasing before the blank check is harmless because a blank string
        // stays blank.
        return LabelStore.labels()["LBL_REQUEST_INTERVIEW"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.request_interview)?.uppercase(Locale.ENGLISH) ?: ""
    }

    /**
     * Returns "Security" label.
     * Key: LBL_MOBILE_SECURITY
     */
    fun getSecurity(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_SECURITY"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.security_section_title)
            ?: ""
    }

    /**
     * Returns "Sourcing - Resume Review" label for status display,
     * combined from the sourcing and resume review labels.
     */
    fun getSourcingResumeReview(context: Context): String {
        val sourcing = getSourcing(context)
        val resumeReview = getResumeReview(context)

        // The combined resource is used whole whenever either part is blank, so server text and
        // resource text are never mixed in one string. Two non-blank parts "Sourcing" and "Resume
        // Review" give "Sourcing - Resume Review".
        return if (sourcing.isBlank() || resumeReview.isBlank()) {
            context.resources?.getString(R.string.sourcing_resume_review).toString()
        } else {
            "$sourcing - $resumeReview"
        }
    }

    /**
     * Returns "Supplier Details" label.
     * Key: LBL_MOBILE_SUPPLIER_DETAILS
     */
    fun getSupplierDetails(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SUPPLIER_DETAILS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.supplier_details)
            ?: ""
    }

    /**
     * Returns "Total Expense" label.
     * Key: LBL_TOTAL_EXPENSE
     */
    fun getTotalExpense(context: Context): String {
        return LabelStore.labels()["LBL_TOTAL_EXPENSE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.total_expense)
            ?: ""
    }

    /**
     * Returns "Variance" label.
     * Key: LBL_VARIANCE
     */
    fun getVariance(context: Context): String {
        return LabelStore.labels()["LBL_VARIANCE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.variance)
            ?: ""
    }

    /**
     * Returns "Information is wrong" label.
     * Key: LBL_MOBILE_WRONG_INFORMATION
     */
    fun getWrongInformation(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_WRONG_INFORMATION"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.worker_validation_no)
            ?: ""
    }

    /**
     * Returns "You have one new talent" label.
     * Key: LBL_MOBILE_SINGLE_NEW_TALENT_COUNT
     */
    fun getSingleBelvaLiaCount(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SINGLE_NEW_TALENT_COUNT"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.you_have_one_new_talent_msg)
            ?: ""
    }

    /**
     * Returns "Identity Questions" label.
     * Key: LBL_MOBILE_IDENTITY_QUESTIONS
     */
    fun getIdentityQuestions(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_IDENTITY_QUESTIONS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.answer_security_question_sub_title)
            ?: ""
    }

    /**
     * Returns rate per week suffix label ("/" + label, else the resource string).
     * Key: LBL_WEEK
     */
    fun getWeekRate(context: Context): String {
        val key = "LBL_WEEK"
        val value = LabelStore.labels()[key]
        // The "/" is added only to the server label, and the resource fallback is returned as is.
        // For example, "week" gives "/week".
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.bill_rate_per_week)
        } else {
            "/$value"
        } ?: ""
    }

    /**
     * Returns "We Like You" label.
     * Key: LBL_MOBILE_WE_LIKE_YOU
     */
    fun getWeLikeYou(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_WE_LIKE_YOU"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.excellent_rating_msg)
            ?: ""
    }

    /**
     * Returns "Often Exceeds" label.
     * Key: LBL_MOBILE_OFTEN_EXCEEDS
     */
    fun getOftenExceeds(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_OFTEN_EXCEEDS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.four_often_exceeds)
            ?: ""
    }

    /**
     * Returns "Interview is cancelled" message.
     * Key: LBL_MOBILE_INTERVIEW_IS_CANCELED
     */
    fun getInterviewCanceled(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_INTERVIEW_IS_CANCELED"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.interview_canceled)
            ?: ""
    }

    /**
     * Returns "Enter Time" label.
     * Key: LBL_MOBILE_ENTER_TIME
     */
    fun getEnterTime(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_ENTER_TIME"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_enter_time)
            ?: ""
    }

    /**
     * Returns "Material" label.
     * Key: LBL_MATERIAL
     */
    fun getMaterial(context: Context): String {
        return LabelStore.labels()["LBL_MATERIAL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.material)
            ?: ""
    }

    /**
     * Returns "Approvals (count)" label with count appended.
     * Key: LBL_APPROVALS
     */
    fun getApprovalsCount(context: Context, count: String): String {
        val key = "LBL_APPROVALS"
        val value = LabelStore.labels()[key]
        return if (value.isNullOrBlank()) {
            // The resource fallback is itself used as a MessageFormat pattern, and count fills its
            // {0}.
            MessageFormat.format(
                context.resources?.getString(R.string.mgr_posting_approvls_list_count_title),
                count
            )
        } else {
            // The label text becomes part of the MessageFormat pattern, so any quotes or braces in
            // it follow MessageFormat rules. Only {0} is filled. For example, "Approvals" with
            // count "3" gives "Approvals  (3)", with two spaces before the parenthesis.
            MessageFormat.format("$value  ({0})", count)
        }
    }

    /**
     * Returns "No Pending Project Workers" message.
     * Key: LBL_MOBILE_NO_PENDING_PROJECT_WORKERS
     */
    fun getNoPendingSolvoZa(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NO_PENDING_PROJECT_WORKERS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_pending_project_workers)
            ?: ""
    }

    /**
     * Returns "No Results Found" message with "Try again" label appended.
     * Keys: LBL_NO_RESULTS_FOUND + LBL_MOBILE_TRY_AGAIN
     */
    fun getNoResultsFound(context: Context): String {
        val noResultsFound = LabelStore.labels()["LBL_NO_RESULTS_FOUND"]
        val tryAgain = LabelStore.labels()["LBL_MOBILE_TRY_AGAIN"]

        // Both keys must be non-blank. Otherwise the whole resource string is used instead of half
        // a server message. "No results found." and "Try again." join with one space into "No
        // results found. Try again."
        return if (noResultsFound.isNullOrBlank() || tryAgain.isNullOrBlank()) {
            context.resources?.getString(R.string.no_results_found).toString()
        } else {
            "$noResultsFound $tryAgain"
        }
    }

    /**
     * Returns "User's Email" label.
     * Key: LBL_USERS_EMAIL
     */
    fun getUsersEmail2(context: Context?): String {
        return LabelStore.labels()["LBL_USERS_EMAIL"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_email)
            ?: ""
    }

    /**
     * Returns "Processed Warning" label template.
     * Key: LBL_PROCESSED_WARNING
     */
    fun getProcessedWarning(context: Context): String {
        val key = "LBL_PROCESSED_WARNING"
        val value = LabelStore.labels()[key]
        // The result is still a template with unfilled placeholders, and the caller must supply
        // the three values. The server label is passed through MessageFormat, so its quote and
        // brace rules apply to the label text.
        return if (value.isNullOrBlank()) {
            context.resources?.getString(
                R.string.you_already_submitted_time_for_this_day_please_review_before_making_revisions_format_text
            )
        } else {
            // Turns the label's {0}, {1} and {2} into %s placeholders.
            MessageFormat.format(value, "%s", "%s", "%s")
        } ?: ""
    }

    /**
     * Returns "See All" label.
     * Key: LBL_SEE_ALL
     */
    fun getSeeAll(context: Context): String {
        return LabelStore.labels()["LBL_SEE_ALL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.see_all)
            ?: ""
    }

    /**
     * Returns "Sourcing - Interviewing" label for status display,
     * combined from the sourcing and interviewing labels.
     */
    fun getSourcingInterviewing(context: Context): String {
        val sourcing = getSourcing(context)
        val interviewing = getInterviewing(context)

        // Same rule as the resume-review variant: the whole resource is used if either part is
        // blank, otherwise the result is "A - B".
        return if (sourcing.isBlank() || interviewing.isBlank()) {
            context.resources?.getString(R.string.sourcing_interviewing).toString()
        } else {
            "$sourcing - $interviewing"
        }
    }

    /**
     * Returns "Total Expense" label in uppercase.
     * Key: LBL_TOTAL_EXPENSE
     */
    fun getTotalExpenseInCaps(context: Context): String {
        // Only the server label is uppercased here. The fallback is a separate resource returned
        // without any case change.
        return LabelStore.labels()["LBL_TOTAL_EXPENSE"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.total_expense_in_caps) ?: ""
    }

    /**
     * Returns the worker label with a leading space and trailing ": ";
     * the fallback resource string is returned as is.
     * Key: LBL_WORKER
     */
    @Suppress("DEPRECATION")
    fun getWorker2(context: Context): String {
        // capitalize changes only the first character, and it runs before the blank check, which
        // it cannot affect. For example, "worker" gives " Worker: ", while the resource fallback
        // gets no added space or colon.
        val value = LabelStore.labels()["LBL_WORKER"]?.capitalize()
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_).toString()
        } else {
            " $value: "
        }
    }

    /**
     * Returns "Answer Security Questions" header.
     * Key: LBL_MOBILE_ANSWER_SECURITY_QUESTIONS
     */
    fun getAnswerSecurityQuestions(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_ANSWER_SECURITY_QUESTIONS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.answer_security_question_title)
            ?: ""
    }

    /**
     * Returns rate per project suffix label ("/" + label, else the resource string).
     * Key: LBL_RATE_APPLICATION_TYPE_PROJECT_BASED
     */
    fun getRateProjectBased(context: Context): String {
        val key = "LBL_RATE_APPLICATION_TYPE_PROJECT_BASED"
        val value = LabelStore.labels()[key]
        // The "/" is prefixed only to the server label, for example "project" gives "/project".
        // The resource string is returned unchanged.
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.bill_rate_project_based)
        } else {
            "/$value"
        } ?: ""
    }

    /**
     * Returns "Edit Request" label.
     * Key: LBL_MOBILE_EDIT_REQUEST
     */
    fun getEditRequest(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_EDIT_REQUEST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.edit_request)
            ?: ""
    }

    /**
     * Returns "Frequency" label.
     * Key: LBL_FREQUENCY
     */
    fun getFrequency(context: Context): String {
        return LabelStore.labels()["LBL_FREQUENCY"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.frequency)
            ?: ""
    }

    /**
     * Returns "First time here" label.
     * Key: LBL_MOBILE_FIRST_TIME_HERE
     */
    fun getFirstTimeHere(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_FIRST_TIME_HERE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here)
            ?: ""
    }

    /**
     * Returns "Billing materials" label.
     * Key: LBL_BILLING_MATERIALS
     */
    fun getBillingMaterials(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_MATERIALS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.material_list_caps)
            ?: ""
    }

    /**
     * Returns "No Custom Fields" message.
     * Key: LBL_MOBILE_NO_CUSTOM_FIELDS
     */
    fun getNoCustomFields(context: Context): String {
        val key = "LBL_MOBILE_NO_CUSTOM_FIELDS"
        var value = LabelStore.labels()[key]
        if (!value.isNullOrBlank()) {
            // Same literal "\\n" to newline conversion as the other message getters. It applies
            // only to the server label.
            value = value.replace("\\n", "\n")
        } else {
            value = context.resources?.getString(R.string.mgr_posting_cus_field_list_empty_msg)
        }
        return value ?: ""
    }

    /**
     * Returns "No Worker Positions" message.
     * Key: LBL_MOBILE_NO_WORKER_POSITIONS
     */
    fun getNoWorkerPositions(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NO_WORKER_POSITIONS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_worker_positions)
            ?: ""
    }

    /**
     * Returns "No" label.
     * Key: LBL_NO
     */
    fun getNo2(context: Context?): String {
        return LabelStore.labels()["LBL_NO"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.no_text)
            ?: ""
    }

    /**
     * Returns "User's Email" label in uppercase.
     * Key: LBL_USERS_EMAIL
     */
    fun getUsersEmailInCaps(context: Context?): String {
        return LabelStore.labels()["LBL_USERS_EMAIL"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_email)?.uppercase(Locale.ENGLISH)
            ?: ""
    }

    /**
     * Returns "Enter Email" label.
     * Key: LBL_MOBILE_ENTER_EMAIL
     */
    fun getEnterEmail(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_ENTER_EMAIL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.profile_email_hint)
            ?: ""
    }

    /**
     * Returns "Request" label.
     * Key: LBL_REQUEST
     */
    fun getRequest(context: Context): String {
        return LabelStore.labels()["LBL_REQUEST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.request_text)
            ?: ""
    }

    /**
     * Returns SSL certificate expired message.
     * Key: LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_EXPIRED
     */
    fun getSslExpiredMessage(context: Context?): String {
        val key = "LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_EXPIRED"
        var value = LabelStore.labels()[key]
        if (!value.isNullOrBlank()) {
            // Literal "\\n" sequences in the server label become line breaks. The resource
            // fallback is returned untouched.
            value = value.replace("\\n", "\n")
        } else {
            value = context?.resources?.getString(R.string.ssl_expired_msg)
        }
        return value ?: ""
    }

    /**
     * Returns "Total hours" label.
     * Key: LBL_BILLING_TOTAL_HOURS1
     */
    fun getTotalHours(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_TOTAL_HOURS1"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_total_hours)
            ?: ""
    }

    /**
     * Returns "Verify Password Text" label.
     * Key: LBL_VERIFY_PASSWORD_TEXT
     */
    fun getVerifyPasswordText(context: Context?): String {
        return LabelStore.labels()["LBL_VERIFY_PASSWORD_TEXT"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.re_enter_password)
            ?: ""
    }

    /**
     * Returns "Total Amount" label with the amount appended.
     * Key: LBL_BILLING_TOTAL_AMOUNT
     */
    fun getBillingTotalAmount(context: Context, amount: String): String {
        val key = "LBL_BILLING_TOTAL_AMOUNT"
        val value = LabelStore.labels()[key]
        // The resource fallback receives amount as its format argument. The server branch joins
        // with ": " instead, so "Total Amount" and "1,200.00" give "Total Amount: 1,200.00".
        return if (value.isNullOrBlank()) {
            context.resources?.getString(
                R.string.workforce_billing_approve_confirmation_description,
                amount
            )
        } else {
            "$value: $amount"
        } ?: ""
    }

    
    /**
     * Each getter uses the same order. A non-blank server label from LabelStore comes first. Next
     * is the bundled string resource, and if resources are null the result is "". Blank or
     * whitespace-only server labels count as missing.
     */
    fun getFirstTimeHereMessage(context: Context): String = 
        LabelStore.labels()["LBL_MOBILE_LOGIN_MESSAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here_msg)
            ?: ""

    
    fun getUnsupportedRequestTypeMessage(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_UNSUPPORTED_REQUEST_TYPE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_request_type_is_not_supported)
            ?: ""
    
    fun getNoThanksButton(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_NO_THANKS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.no_thanks_button)
            ?: ""
    
    fun getChooseFromLibraryLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_LIBRARY_CHOOSE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.choose_from_lib)
            ?: ""
    
    fun getApplyLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_APPLY"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.lable_apply)
            ?: ""
    
    /**
     * The context may be null here. Then a missing server label gives "" rather than the bundled
     * text.
     */
    fun getExitWandLabel(context: Context?): String =
        LabelStore.labels()["LBL_MOBILE_EXIT_WAND"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.label_exit_wand)
            ?: ""
    
    // Only the server label has its escaped "\n" sequences turned into line breaks
    fun getSslIdMismatchMessage(context: Context?): String =
        LabelStore.labels()["LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_HOSTNAME"]?.takeIf { it.isNotBlank() }
            ?.replace("\\n", "\n")
            ?: context?.resources?.getString(R.string.ssl_id_mismatch_msg)
            ?: ""
    
    fun getSslNotValidMessage(context: Context?): String =
        LabelStore.labels()["LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_NOT_VALID"]?.takeIf { it.isNotBlank() }
            ?.replace("\\n", "\n")
            ?: context?.resources?.getString(R.string.ssl_not_valid_msg)
            ?: ""
    
    fun getAppUpdateMessage(context: Context?): String =
        LabelStore.labels()["LBL_MOBILE_VERSION_TEXT"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.app_update_msg)
            ?: ""
    
    /**
     * The server text is used only when both labels are present and non-blank. If either is
     * missing, the whole message comes from the bundled resource, so server and bundled wording
     * are never mixed.
     */
    fun getCodeSentToEmailMessage(context: Context?, param: String): String {
        val message = LabelStore.labels()["LBL_CODE_SENT_TO_EMAIL"]?.takeIf { it.isNotBlank() }
        val checkSpam = LabelStore.labels()["LBL_CHECK_SPAM_EMAIL"]?.takeIf { it.isNotBlank() }
        
        return if (message != null && checkSpam != null) {
            java.text.MessageFormat.format("$message\n{0}.\n\n$checkSpam", param)
        } else {
            val fallback = context?.resources?.getString(R.string.recovery_email_registration_pre_field_text) ?: ""
            // The bundled text uses printf-style placeholders, while the server text uses {0}.
            // With a null context the format string is "" and the result is "".
            String.format(fallback, param)
        }
    }
    
    fun getCodeExpiresMessage(context: Context?, param: String): String {
        val message = LabelStore.labels()["LBL_MOBILE_EXPIRE_MINUTES"]?.takeIf { it.isNotBlank() }
        
        return if (message != null) {
            // The server label must use a {0} placeholder for the minutes. A single quote in it is
            // MessageFormat quoting, not a literal apostrophe.
            java.text.MessageFormat.format(message, param)
        } else {
            val fallback = context?.resources?.getString(R.string.code_expires_in) ?: ""
            String.format(fallback, param)
        }
    }
    
    fun getProfileSaveSuccessMessage(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_PROFILE_SAVE_SUCCESS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.profile_is_saved)
            ?: ""
    
    /**
     * The label is passed through StringUtils.normalize first and the blank check applies to its result. If StringUtils.normalize
     * returns a blank string, the bundled resource is used.
     */
    fun getWorkEmailLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_WORK_EMAIL"]?.let { StringUtils.normalize(it) }?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.email)
            ?: ""
    
    fun getRecentEmploymentDatesText(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_RECENT_EMPLOYMENT_DATES"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.dates_of_most_recent_employment_text)
            ?: ""
    
    fun getRecentContractDatesText(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_RECENT_CONTRACT_DATES"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.dates_of_most_recent_contract_text)
            ?: ""
    
    fun getEligibleEmployeeMessage(context: Context): String =
        LabelStore.labels()["ERR_MOBILE_ELIGIBLE_EMP_HB_MESSAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.eligible_emp_msg)
            ?: ""
    
    fun getDateSubmittedLabel(context: Context): String =
        LabelStore.labels()["LBL_DATE_SUBMITTED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_candidates_filter_date_submitted)
            ?: ""
    
    fun getCancellationReasonLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_REASON_FOR_CANCELLATION"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.reason_for_cancellation)
            ?: ""
    
    /**
     * The server label is uppercased before the blank check. The bundled fallback is returned with
     * its own casing.
     */
    fun getInterviewCompletedUpper(context: Context): String {
        val label = LabelStore.labels()["LBL_STATUS_REASON_INTERVIEW_COMPLETED"]
            ?.uppercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.interview_completed_all_caps)
            ?: ""
    }
    
    fun getBillRateUom(context: Context): String =
        LabelStore.labels()["LBL_REQUISITION_BILL_RATE_UOM"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.bill_rate_uom)
            ?: ""
    
    fun getExpenseAmountLabel(context: Context): String =
        LabelStore.labels()["LBL_REQUISITION_EXPENSE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.expense_amount)
            ?: ""
    
    fun getCustomFieldsTitle(context: Context): String =
        LabelStore.labels()["LBL_CUSTOM_FIELDS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_custom_field_list_title)
            ?: ""
    
    fun getRequestedByMspLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_MSP_INTERVIEW_REQUEST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.requested_by_msp)
            ?: ""
    
    fun getInterviewConfirmedLabel(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_CONFIRMED_INTERVIEW"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.interview_confirmed)
            ?: ""
    
    fun getEducationLabel(context: Context): String =
        LabelStore.labels()["LBL_EDUCATION"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_jobdetail_education)
            ?: ""
    
    fun getFromLabel(context: Context): String =
        LabelStore.labels()["LBL_BILLING_FROM"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.from)
            ?: ""
    
    /**
     * The colon is added only after the blank check, so a blank label falls back instead of
     * becoming ":". The bundled text gets no colon added here.
     */
    fun getTotalHoursLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TOTAL_HOURS1"]
            ?.takeIf { it.isNotBlank() }
            ?.let { "$it:" }
        
        return label
            ?: context.resources?.getString(R.string.total_hours)
            ?: ""
    }
    
    /**
     * Both paths are lowercased with the same locale from LabelStore, so either source gives the
     * same casing.
     */
    fun getMaterialsLowercase(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_MATERIALS"]
            ?.lowercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.materials)?.lowercase(LabelStore.getLocale(context))
            ?: ""
    }
    
    fun getMileageLabel(context: Context): String =
        LabelStore.labels()["LBL_BILLING_MILEAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mileage)
            ?: ""
    
    /**
     * For example, "prorated" becomes "/prorated". The slash is added only to the server label,
     * and the bundled text is returned as written.
     */
    fun getProratedSuffix(context: Context): String {
        val label = LabelStore.labels()["LBL_VARIABLE_PRORATED"]
            ?.takeIf { it.isNotBlank() }
            ?.let { "/$it" }
        
        return label
            ?: context.resources?.getString(R.string.bill_rate_var_prorate)
            ?: ""
    }
    
    fun getBillRateUnits(context: Context): String =
        LabelStore.labels()["LBL_REQUISITION_QUOTE_BILL_RATE_UNITS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.bill_rate_units)
            ?: ""
    
    fun getEntireDayOffText(context: Context): String =
        LabelStore.labels()["LBL_FULLDAY_OFF"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.txt_you_have_requested_entire_day_off)
            ?: ""
    
    fun getVideoLabel(context: Context): String =
        LabelStore.labels()["LBL_VIDEO"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.video)
            ?: ""
    
    /**
     * The server label is uppercased with the locale from LabelStore, but the bundled fallback
     * always uses English rules. The two paths can therefore differ for letters with
     * locale-specific casing.
     */
    fun getVideoLabelUpper(context: Context): String {
        val label = LabelStore.labels()["LBL_VIDEO"]
            ?.uppercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.video)?.uppercase(java.util.Locale.ENGLISH)
            ?: ""
    }
    
    fun getNonTravelLabel(context: Context): String =
        LabelStore.labels()["LBL_NON_TRAVEL"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.non_travel_txt)
            ?: ""
    
    /**
     * Every " :" in the server label is removed, so "Expense :" becomes "Expense". The blank check
     * runs before this, so a label that is only " :" is returned as an empty string rather than
     * falling back.
     */
    fun getExpenseCardTitle(context: Context): String {
        val rawLabel = LabelStore.labels()["LBL_BILLING_TYPE_EXPENSE"]?.takeIf { it.isNotBlank() }
        val label = rawLabel?.let { it.replace(" :", "") }
        
        return label
            ?: context.resources?.getString(R.string.expense_card_title).toString()
    }
    
    fun getApprovalsTitle(context: Context): String =
        LabelStore.labels()["LBL_APPROVALS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_approvals_btn_title)
            ?: ""
    
    fun getProjectsTitle(context: Context): String =
        LabelStore.labels()["LBL_PROJECTS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_project_tab_title)
            ?: ""
    
    fun getBillingApprovedStatus(context: Context): String =
        LabelStore.labels()["LBL_BILLING_STATUS_APPROVED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_approved)
            ?: ""
    
    fun getApproveConfirmationTitle(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_OK_APPROVE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_approve_confirmation_title)
            ?: ""
    
    fun getNoActiveEngagementsMessage(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_NO_ACTIVE_ENGAGEMENTS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_project_list_empty_msg)
            ?: ""
    
    fun getTapToRequestLink(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_TAP_TO_REQUEST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here_msg_link)
            ?: ""
    
    fun getCopyToAllAlertMessage(context: Context): String =
        LabelStore.labels()["LBL_MOBILE_ABLE_TO_CHANGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_apply_copy_to_all_alert_msg)
            ?: ""
    
    /**
     * Escaped "\n" sequences are turned into line breaks only in the server label. The bundled
     * resource is returned unchanged.
     */
    fun getInvoluntaryOption(context: Context): String {
        val rawMessage = LabelStore.labels()["LBL_MOBILE_INVOLUNTARY"]?.takeIf { it.isNotBlank() }
        val replacedMessage = rawMessage?.replace("\\n", "\n")
        
        return replacedMessage
            ?: context.resources?.getString(R.string.meal_break_involuntary_option)
            ?: ""
    }
    
    fun getTotalPaymentLabel(context: Context): String =
        LabelStore.labels()["LBL_TOTAL_PAYMENT"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.total_payment)
            ?: ""
    fun getFullName(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_FULL_NAME")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.full_name)
        }
        return label ?: ""
    }

    fun getAlvoViaError(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_INTERVIEW_DETAILS_NOT_FOUND")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.interview_detail_error)
        }
        return label ?: ""
    }

    fun getForgotUsername(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_FORGOT_USERNAME")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_forgot_user_name)
        }
        return label ?: ""
    }

    fun getMealPeriodTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_MEAL_PERIOD")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.meal_break_title)
        }
        return label ?: ""
    }

    fun getAttachmentsButtonTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_RFI_ATTACHMENTS")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_detail_attach_btn_title)
        }
        return label ?: ""
    }

    fun getCandidatesLowercase(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_INTERVIEW_CANDIDATES")?.lowercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_suplr_candidates)?.lowercase(
                LabelStore.getLocale(context)
            )
        }
        return label ?: ""
    }

    fun getMilestone(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MILESTONE")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.milestone)
        }
        return label ?: ""
    }

    fun getNonTravelDetails(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_NON_TRAVEL_DETAILS")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.non_travel_details)
        }
        return label ?: ""
    }

    fun formatCodeSentMessage(context: Context?, param: String): String {
        val label = LabelStore.labels()
            .get("LBL_CODE_SENT_TO_MOBILE2")
        return if (label != null && !label.isBlank()) {
            // The server label holds no placeholder, so " {0}" is appended and param lands after
            // the label with one space, e.g. label "Code sent to" and "555-0100" give "Code sent
            // to 555-0100". MessageFormat treats apostrophes and braces inside the label as
            // pattern syntax.
            MessageFormat.format("$label {0}", param)
        } else {
            val defaultLabel =
                context?.resources?.getString(R.string.recovery_mobile_registration_pre_field_text)
            if (defaultLabel != null) {
                // The bundled fallback uses printf-style placeholders (%s), unlike the
                // MessageFormat {0} path above. The two sources need different placeholder syntax.
                String.format(defaultLabel, param)
            } else {
                ""
            }
        }
    }

    fun getSslUntrustedMessage(context: Context?): String {
        val label = LabelStore.labels()
            .get("LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_AUTHORITY")
        // Turn literal "\n" sequences from the label into real line breaks
        var message: String? = label.toString().replace("\\n", "\n")
        // When label is null, toString() above yields the text "null". It is replaced here by the
        // resource, so that text never reaches callers. The "\n" unescaping applies only to the
        // server label, not to the resource string.
        if (label == null || label.isBlank()) {
            message = context?.resources?.getString(R.string.ssl_untrusted_msg)
        }
        return message ?: ""
    }

    fun getTotalReceiptAmount(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_TOTAL_RECEIPT_AMOUNT")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.total_receipt_amount)
        }
        return label ?: ""
    }

    fun getBillingApprovedStatus2(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_BILLING_STATUS_APPROVED")?.lowercase(Locale.ROOT)?.capitalize()
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.workforce_billing_approved)?.lowercase(Locale.ROOT)
                ?.capitalize()
        }
        return label ?: ""
    }

    fun getApplyToAllTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_APPLY_TO_WHOLE")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_appy_copy_to_all_alert_title)
        }
        return label ?: ""
    }

    fun getChoosePhoto(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_CHOOSE_PHOTO")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.choose_photo)
        }
        return label ?: ""
    }

    fun getDayLabel(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_DAY")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_day)
        }
        return label ?: ""
    }

    fun formatExpenseEntry(context: Context, index: Int): String {
        val label = LabelStore.labels().get("LBL_MOBILE_EXPENSE_ENTRY")
        return if (label != null && !label.isBlank()) {
            // The server pattern receives the Int itself, so MessageFormat applies number
            // formatting with grouping, e.g. 1234 becomes "1,234" in an English locale. The
            // fallback passes index.toString(), which stays "1234".
            MessageFormat.format(label, index)
        } else {
            val defaultLabel = context.resources?.getString(
                R.string.expense_entry,
                index.toString()
            )
            defaultLabel ?: ""
        }
    }

    fun getFirstLastName(context: Context): String {
        val firstname = LabelStore.labels().get("LBL_USERS_FIRST_NAME")
        val lastName = LabelStore.labels().get("LBL_USERS_LAST_NAME")
        // Both names must be non-blank to use the server labels. If either is missing, the whole
        // value comes from the resource, even when the other label is present. Order is first,
        // then last, joined by ", ".
        return if (firstname != null && !firstname.isBlank() && lastName != null && !lastName.isBlank()
        ) {
            "$firstname, $lastName"
        } else {
            context.resources?.getString(R.string.first_name_last_name).toString()
        }
    }

    fun getDurationOptions(context: Context?): Array<String> {
        // A null context yields an empty array, not null.
        return if (context != null) {
            // There are 14 fixed entries: 15, 30 and 45 minutes, then 1 hour, then half-hour steps
            // from 1.5 to 6 hours. The numbers are literals, so the decimal point is "." whatever
            // the locale. Only the 1-hour entry uses getHourUpperText; the others use getHours.
            arrayOf(
                "15 ${getMinutesUpper(context)}",
                "30 ${getMinutesUpper(context)}",
                "45 ${getMinutesUpper(context)}",
                "1 ${getHourUpperCase(context)}",
                "1.5 ${getHours(context)}",
                "2 ${getHours(context)}",
                "2.5 ${getHours(context)}",
                "3 ${getHours(context)}",
                "3.5 ${getHours(context)}",
                "4 ${getHours(context)}",
                "4.5 ${getHours(context)}",
                "5 ${getHours(context)}",
                "5.5 ${getHours(context)}",
                "6 ${getHours(context)}"
            )
        } else {
            emptyArray()
        }
    }

    fun getForgotUsernameMessage(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_FORGOT_USERNAME_ASSISTANCE")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_forgot_user_name_msg)
        }
        return label ?: ""
    }

    fun getVoluntaryOption(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_VOLUNTARY_CHOICE")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.meal_break_voluntary_option)
        }
        return label ?: ""
    }

    fun getCandidatesButtonTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_INTERVIEW_CANDIDATES")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_detail_candidate_btn_title)
        }
        return label ?: ""
    }

    fun getSuppliersHeader(context: Context): String {
        // Both the server label and the resource are uppercased with the LabelStore locale.
        var label: String? = LabelStore.labels().get("LBL_SUPPLIERS")?.uppercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_suplr_list_section_title)?.uppercase(
                LabelStore.getLocale(context)
            )
        }
        return label ?: ""
    }

    fun getMilestonesListCaps(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_BILLING_MILESTONES")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.milestone_list_caps)
        }
        return label ?: ""
    }

    fun getNonTravelTotal(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_NON_TRAVEL_TOTAL")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.non_travel_total)
        }
        return label ?: ""
    }

    fun getPasswordRecoveryOptions(context: Context?): String {
        var label: String? = LabelStore.labels().get("LBL_PASSWORD_RECOVERY_OPTIONS")
        if (label == null || label.isBlank()) {
            // With a null context and no usable server label, the result is "".
            label = context?.resources?.getString(R.string.password_recovery_options)
        }
        return label ?: ""
    }

    fun getProjectLabel(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_BILLING_TYPE_PROJECT")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.project)
        }
        return label ?: ""
    }

    fun getRequestedUpperCase(context: Context?): String {
        var label: String? =
            LabelStore.labels().get("LBL_REQUESTED")?.uppercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.requested_all_caps)
        }
        return label ?: ""
    }

    fun getAuthenticateAccountText(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_MOBILE_AUTHENTICATE_ACCOUNT")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.sso_reg_option_fragment_header_text_para1)
        }
        return label ?: ""
    }

    fun getSupportCenter(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_SUPPORT_CENTER")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.support_center)
        }
        return label ?: ""
    }

    fun getTotalUnits(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_BILLING_TOTAL_UNITS")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_total_units)
        }
        return label ?: ""
    }

    fun getViewAttachments(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_MOBILE_VIEW_ATTACHMENTS")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.view_attachments)
        }
        return label ?: ""
    }

    fun getPendingUpperCase(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_PENDING")?.uppercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.workforce_billing_pending)?.uppercase(
                LabelStore.getLocale(context)
            )
        }
        return label ?: ""
    }

    fun getRequestingText(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_MOBILE_REQUESTING")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.approval_change_order_is_requesting)
        }
        return label ?: ""
    }

    fun getCityLabel(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_BILLING_CITY")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.city)
        }
        return label ?: ""
    }

    fun formatDayOpen(context: Context, param1: String): String {
        val label = LabelStore.labels().get("LBL_MOBILE_DAY_OPEN")
        return if (label != null && !label.isBlank()) {
            "$param1 $label".uppercase(LabelStore.getLocale(context))
        } else {
            val defaultLabel = context.resources?.getString(R.string._day_open)
            MessageFormat.format(defaultLabel, param1).uppercase(LabelStore.getLocale(context))
        } ?: ""
    }

    fun getEmailAddressUpper(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_EMAIL_ADDRESS")?.uppercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            val resources = context.resources
            // Only the server label was uppercased above. This resource string is returned
            // unchanged.
            label = resources?.getString(R.string.email_address)
        }
        return label ?: ""
    }

    fun getFullWeekOff(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_FULLWEEK_OFF")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.entire_period_off_text_for_hourly_detail_screen)
        }
        return label ?: ""
    }

    fun getFeedbackUpper(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_INTERVIEW_FEEDBACK")?.uppercase(LabelStore.getLocale(context))
        if (label == null || label.isBlank()) {
            val resources = context.resources
            // As with the other Upper getters, no case conversion is applied to the resource
            // fallback.
            label = resources?.getString(R.string.feedback_caps)
        }
        return label ?: ""
    }

    fun getHelpDeskMessage(context: Context): String {
        var label: String? =
            LabelStore.labels().get("LBL_MOBILE_HERE_TO_HELP")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.label_help_desk_msg)
        }
        return label ?: ""
    }

    fun getCustomFieldsButtonTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_CUSTOM_FIELDS")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_detail_cus_fields_btn_title)
        }
        return label ?: ""
    }

    fun getSupplierListTitle(context: Context): String {
        var label: String? = LabelStore.labels().get("LBL_SUPPLIER_LIST")
        if (label == null || label.isBlank()) {
            val resources = context.resources
            label = resources?.getString(R.string.mgr_posting_suplr_list_title)
        }
        return label ?: ""
    }
    fun getTotalLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_TOTAL"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.label_total) ?: ""
    }

    fun getTotalUnitsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TOTAL_UNITS"]
        // The colon is appended only to the server label, e.g. "Units" becomes "Units:". The
        // bundled string is returned as it stands.
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.total_units) ?: ""
        } else {
            "$label:"
        }
    }

    fun appendDays(context: Context, value: String): String {
        val days = LabelStore.labels()["LBL_BILLING_DAYS"]
        // The same key is read by getDaysLabel. Here the label is appended to the value after one
        // space, e.g. "5" and "days" give "5 days".
        return if (days.isNullOrBlank()) {
            value + " " + context.resources?.getString(R.string.Days)
        } else {
            "$value $days"
        }
    }

    fun getExpenseViolationLabel(context: Context): String {
        return LabelStore.labels()["LBL_EXPENSE_VIOLATION"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.expense_policy_violation) ?: ""
    }

    fun getTakePhotoLabel(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_TAKE_PHOTO"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.take_photo) ?: ""
    }

    fun getInterviewConfirmedText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_INTERVIEW_CONFIRMED"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.interview_has_been_confirmed) ?: ""
    }

    fun getHolidayLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_HOLIDAY"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.label_holiday) ?: ""
    }

    fun getBonusRequestLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_REQ_BONUS"]
        // Both branches append " # ", e.g. "Bonus" becomes "Bonus # ".
        return label?.takeIf { it.isNotBlank() }?.let { "$it # " }
            ?: "${context.resources?.getString(R.string.mgr_posting_detail_fin_info_bonos)} # "
    }

    fun getNoQuoteSubmittedText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NO_QUOTE_SUBMITTED"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.mgr_posting_suplr_view_no_quote) ?: ""
    }

    fun getMinutesLower(context: Context): String {
        val minutes = LabelStore.labels()["LBL_MINUTES"]
        // The server label is lowercased with the store locale, while the bundled fallback is
        // lowercased with Locale.ENGLISH. Locale-sensitive mappings can therefore differ between
        // the two paths.
        val value = minutes?.lowercase(LabelStore.getLocale(context))
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.minutes)?.lowercase(Locale.ENGLISH) ?: ""
        } else {
            value
        }
    }

    fun getNotInterestedText(context: Context): String {
        return LabelStore.labels()["LBL_NOT_INTERESTED"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.talent_not_interested_text) ?: ""
    }

    fun getTelvaRoLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_PROJECT_BILLING"]
        // Only the first character changes, e.g. "project billing" becomes "Project billing". The
        // rest of the label keeps its case.
        val capitalized = label?.capitalize()
        return if (capitalized.isNullOrBlank()) {
            context.resources?.getString(R.string.project_billing) ?: ""
        } else {
            capitalized
        }
    }

    fun getSelectDateTimeUpper(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SELECT_DATE_TIME"]
        // The server label is uppercased with the store locale and the fallback with
        // Locale.ENGLISH. The blank check runs after conversion, which does not change blankness.
        val upper = label?.uppercase(LabelStore.getLocale(context))
        return if (upper.isNullOrBlank()) {
            context.resources?.getString(R.string.select_date_time)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            upper
        }
    }

    fun getIdentificationCodeRequestText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_REQUEST_IDENTIFICATION_CODE"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.sso_request_code_text) ?: ""
    }

    fun getMilestonesLower(context: Context): String {
        val milestones = LabelStore.labels()["LBL_BILLING_MILESTONES"]
        // Unlike getMinutesLower, both the server label and the bundled fallback are lowercased
        // with the store locale.
        val value = milestones?.lowercase(LabelStore.getLocale(context))
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.milestones)?.lowercase(LabelStore.getLocale(context)) ?: ""
        } else {
            value
        }
    }

    /**
     * The context may be null. With no server label and no context, the result is an empty string.
     */
    fun getPasswordRecoveryDisclaimer(context: Context?): String {
        return LabelStore.labels()["LBL_PASSWORD_RECOVERY_REG_DISCLAIMER"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.password_recovery_post_field_copy)
            ?: ""
    }

    fun getProjectApprovalForText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_PROJECT_APPROVAL_FOR"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.project_approval_for_text) ?: ""
    }

    fun getRequestedInterview(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_REQUESTED_INTERVIEW"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.requested_interview) ?: ""
    }

    fun getClientSelectUpper(context: Context): String {
        val label = LabelStore.labels()["LBL_CLIENT_SELECT"]
        val upper = label?.uppercase(LabelStore.getLocale(context))
        return if (upper.isNullOrBlank()) {
            context.resources?.getString(R.string.interview_panel_members)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            upper
        }
    }

    fun getFirstTimeSignInHeader(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_FIRST_TIME_SIGN_IN"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.sso_reg_option_fragment_header_text_para2)
            ?: ""
    }

    fun getTakeAPicLabel(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_TAKE_A_PHOTO"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.take_a_pic) ?: ""
    }

    fun getPendingApprovalText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_PENDING_YOUR_APPROVAL"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_pending_your_approval)
            ?: ""
    }

    fun getExtendForUpper(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_EXTEND_FOR"]
        val upper = label?.uppercase(LabelStore.getLocale(context))
        return if (upper.isNullOrBlank()) {
            context.resources?.getString(R.string.approval_extend_for)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            upper
        }
    }

    fun prefixWithBillingId(context: Context, value: String): String {
        // The separator is always a single space. With a server label "ID" this gives "ID: 42"
        // because the colon comes from getBillingIdLabel2. With the bundled string, any colon must
        // already be part of the resource.
        return getBillingIdLabel2(context) + " " + value
    }

    fun getDaysLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_DAYS"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.Days) ?: ""
    }

    fun getEmailHint(context: Context): String {
        val name = LabelStore.labels()["LBL_NAME"]
        val email = LabelStore.labels()["LBL_USERS_EMAIL"]
        val hint = if (!name.isNullOrBlank() && !email.isNullOrBlank()) {
            "$name@$email.com".lowercase(LabelStore.getLocale(context))
        } else {
            context.resources?.getString(R.string.email_hint)
        }
        return hint ?: ""
    }

    fun getExpenseOverviewLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_EXPENSES"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.expense_overview) ?: ""
    }

    fun getFullWeekOffText(context: Context): String {
        return LabelStore.labels()["LBL_FULLWEEK_OFF_LIST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.entire_period_off_text_for_hourly_listing_screen)
            ?: ""
    }

    fun getInPersonLabel(context: Context): String {
        return LabelStore.labels()["LBL_IN_PERSON"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.interview_format_in_person) ?: ""
    }

    /**
     * Labels of the interview detail rows (app.candidate.rows2.CandidateRowBuilder), under the
     * names the rows call: each is the bundled string resource of the same name.
     */
    @JvmStatic
    fun F7(context: Context?): String = context?.getString(R.string.F7).orEmpty()

    @JvmStatic
    fun Fk(context: Context?): String = context?.getString(R.string.Fk).orEmpty()

    @JvmStatic
    fun Ue(context: Context?): String = context?.getString(R.string.Ue).orEmpty()

    @JvmStatic
    fun Ad(context: Context?): String = context?.getString(R.string.Ad).orEmpty()

    @JvmStatic
    fun ph(context: Context?): String = context?.getString(R.string.ph).orEmpty()

    @JvmStatic
    fun Qh(context: Context?): String = context?.getString(R.string.Qh).orEmpty()

    @JvmStatic
    fun c8(context: Context?): String = context?.getString(R.string.c8).orEmpty()

    @JvmStatic
    fun D7(context: Context?): String = context?.getString(R.string.D7).orEmpty()

    @JvmStatic
    fun J2(context: Context?): String = context?.getString(R.string.J2).orEmpty()

    @JvmStatic
    fun g(context: Context?): String = context?.getString(R.string.g).orEmpty()

    fun getWandHelpDeskText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WAND_HELP_DESK"]
        // Puts the app name on its own line
        val formatted = label?.let {
            // Every occurrence of the app name gets a line break in front of it, e.g. "Call the X
            // desk" with app name "X" becomes "Call the \nX desk". This runs even for a blank
            // label, but that result is then discarded.
            it.replace(context.getString(R.string.app_name), "\n" + context.getString(R.string.app_name))
        }
        // The trailing `?: ""` applies to the whole if-expression, so a missing resources object
        // yields an empty string.
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.label_help_desk_second_msg)
        } else {
            formatted
        } ?: ""
    }

    fun getAdminExpensesLabel(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_ADMIN_EXPENSES"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_fin_info_admin_ex)
            ?: ""
    }

    fun getMinutesUpper(context: Context): String {
        val minutes = LabelStore.labels()["LBL_MINUTES"]
        // This is the same key as getMinutesLower, so the two getters differ only in case
        // conversion.
        val value = minutes?.uppercase(LabelStore.getLocale(context))
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.minutes)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            value
        }
    }

    /**
     * The context may be null. With no server label and no context, the result is an empty string.
     */
    fun getCannotContainSpacesText(context: Context?): String {
        return LabelStore.labels()["LBL_MOBILE_CANNOT_CONTAIN_SPACES"]?.takeIf { it.isNotBlank() } ?: context?.resources?.getString(R.string.not_contain_spaces) ?: ""
    }

    /**
     * This reads a separate key from getPasswordRecoveryDisclaimer, and the same null-context rule
     * applies.
     */
    fun getPasswordRecoveryDisclaimerSecond(context: Context?): String {
        return LabelStore.labels()["LBL_PASSWORD_RECOVERY_REG_DISCLAIMER_1"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.password_recovery_post_field_copy1)
            ?: ""
    }

    fun getProjectApprovalHeader2(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_APPROVAL_FOR"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.head_count_project_header)
        } else {
            " $label"
        } ?: ""
    }

    fun getRequestedInterviewText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SUCCESS_INTERVIEW_REQUEST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.requested_interview_text)
            ?: ""
    }

    fun getAvailableStartDateHint(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SELECT_DATE_AVAILABLE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.talent_network_available_start_date_hint)
            ?: ""
    }

    fun getSsoVerificationTitle(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_SSO_VERIFICATION_NEEDED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.sso_reg_option_fragment_title)
            ?: ""
    }

    fun getCompanyEmailHint(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_ENTER_COMPANY_EMAIL"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.email_hint_text)
            ?: ""
    }

    fun getClientScreeningStatus(context: Context): String {
        return LabelStore.labels()["LBL_STATUS_REASON_CLIENT_SCREENING"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.client_review)
            ?: ""
    }

    fun getProcessedStatusLabel(context: Context): String {
        return LabelStore.labels()["LBL_BILLING_STATUS_PROCESSED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_processed)
            ?: ""
    }

    /**
     * The context may be null, in which case only the server label can supply text; otherwise the
     * result is an empty string.
     */
    fun getPasswordRecoveryTitle(context: Context?): String {
        return LabelStore.labels()["LBL_PASSWORD_RECOVERY_REG_TITLE"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.password_recovery_registration)
            ?: ""
    }

    fun getInterviewMethodLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_INTERVIEW_METHOD",
            defaultResourceId = R.string.interview_method,
            context = context
        )
    }

    fun getEmailRegisteredMessage(context: Context?) : String {
        return getLabel(
            labelKey = "LBL_EMAIL_REGISTERED_SUCCESS",
            defaultResourceId = R.string.email_registered_successfully,
            context = context
        )
    }

    fun getHireWorkerLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_TITLE_HIRE_WORKER",
            defaultResourceId = R.string.create_new_labor_request,
            uppercase = true,
            context = context
        )
    }

    /**
     * Same key and resource as getInterviewMethodLabel, differing only in upper-casing.
     */
    fun getInterviewMethodUpperCaseLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_INTERVIEW_METHOD",
            defaultResourceId = R.string.interview_method,
            uppercase = true,
            context = context
        )
    }
    fun getPasswordRecoveryWelcome(context: Context?, param: String): String {
        val labels = LabelStore.instance.labels()
        val hi = labels["LBL_HI"]
        val infoText2 = labels["LBL_PASSWORD_RECOVERY_INFO_TEXT2"]
        // Both server labels must be non-blank. Otherwise the whole bundled string is used, so
        // server and bundled text are never mixed.
        if (!hi.isNullOrBlank() && !infoText2.isNullOrBlank()) {
            // Both label texts become part of the MessageFormat pattern, so any braces or single
            // quotes inside them are read as pattern syntax. Only {0} is filled, with param.
            return MessageFormat.format("$hi {0}, $infoText2", param)
        }
        // The bundled fallback is filled with String.format, so it uses printf-style placeholders,
        // unlike the {0} in the server path. A null context gives "".
        return context?.resources?.getString(R.string.password_recovery_option_welcome)?.let { String.format(it, param) } ?: ""
    }

    fun getPasswordRecoveryPrompt(context: Context?, param: String): String {
        val labels = LabelStore.instance.labels()
        val hi = labels["LBL_HI"]
        val infoText1 = labels["LBL_PASSWORD_RECOVERY_INFO_TEXT1"]
        if (!hi.isNullOrBlank() && !infoText1.isNullOrBlank()) {
            // Only "$hi {0}," goes through MessageFormat. infoText1 is appended afterwards, so its
            // characters stay literal. Example: hi "Hi", param "Ana", infoText1 "Enter your code"
            // gives "Hi Ana, Enter your code".
            return MessageFormat.format("$hi {0},", param) + " " + infoText1
        }
        return context?.resources?.getString(R.string.password_recovery_pre_field_copy2)?.let { String.format(it, param) } ?: ""
    }

    fun getReceiptLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_RECEIPT",
            defaultResourceId = R.string.receipt_label,
            context = context
        )
    }

    fun getReceiptTotalLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_RECEIPT_TOTAL",
            defaultResourceId = R.string.receipt_total,
            context = context
        )
    }

    fun getTelvaRoExpenseLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_PROJECT_BILLING_EXPENSE",
            defaultResourceId = R.string.label_project_billing_expense,
            context = context
        )
    }

    fun getBillingDurationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_DURATION",
            defaultResourceId = R.string.mgr_posting_detail_fin_info_duration,
            context = context
        )
    }

    fun getBillingCurrencyLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_CURRENCY",
            defaultResourceId = R.string.mgr_posting_detail_fin_info_currency,
            context = context
        )
    }

    fun getReceiptRequiredNote(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_RECEIPTS_TEXT",
            defaultResourceId = R.string.expense_receipt_required_note,
            context = context
        )
    }

    fun getNoPreviousWorkdayText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NO_PREVIOUS_WORKDAY",
            defaultResourceId = R.string.label_no_previous_workday_found,
            context = context
        )
    }

    fun getNoReviewTimeText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NO_REVIEW_TIME",
            defaultResourceId = R.string.action_time_empty_screen_text,
            context = context
        )
    }

    fun getBillingHoursLabel2(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_HOURS",
            defaultResourceId = R.string.label_hours,
            context = context
        )
    }

    fun getViewQuoteDetailsLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_VIEW_QUOTE_DETAILS",
            defaultResourceId = R.string.mgr_posting_suplr_view_quote,
            context = context
        )
    }

    fun getTalentNetworkDescription(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_TALENT_NETWORK_TEXT",
            defaultResourceId = R.string.talent_network_notif_desc,
            context = context
        )
    }

    fun getNotInterestedInvitationText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_HM_NOTIFIED",
            defaultResourceId = R.string.talent_network_job_invitation_sent_not_interested_text,
            context = context
        )
    }

    fun getQuoteAmountLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_QUOTE_AMOUNT",
            defaultResourceId = R.string.quote_amount,
            uppercase = true,
            context = context
        )
    }

    fun getEmailVerificationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SEND_VERIFICATION_EMAIL",
            defaultResourceId = R.string.send_verification_email,
            context = context
        )
    }

    fun getEditVEmailLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_EDIT_EMAIL",
            defaultResourceId = R.string.label_edit_email,
            context = context
        )
    }

    fun getPayprBusinessTitleLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_ASSIGNMENT_SHIFT_MGR",
            defaultResourceId = R.string.time_card_payroll_hm_title,
            context = context
        )
    }

    fun getMobileNotRegisteredText(context: Context?): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NOT_REGISTERED",
            defaultResourceId = R.string.mobile_not_registered,
            context = context
        )
    }

    fun getUsbDebuggingErrorMessage(context: Context?): String {
        return getLabel(
            labelKey = "LBL_USB_DEBUGGING_ON_ERROR_MESSAGE",
            defaultResourceId = R.string.debugging_enabled_warning_message,
            context = context
        )
    }

    fun getClientSupervisorLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_CLIENT_SUPERVISOR",
            defaultResourceId = R.string.client_supervisor_text,
            context = context
        )
    }

    fun getTravelLabel(context: Context?): String {
        return getLabel(
            labelKey = "LBL_BILLING_TRAVEL",
            defaultResourceId = R.string.travel_text,
            context = context
        )
    }

    fun getSavedStatusLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_STATUS_SAVED",
            defaultResourceId = R.string.workforce_billing_saved,
            context = context
        )
    }

    fun getSsoSignInLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SIGN_IN_WITH_SSO",
            defaultResourceId = R.string.sso_sign_in,
            context = context
        )
    }

    fun getSelectDurationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SELECT_DURATION",
            defaultResourceId = R.string.select_duration,
            uppercase = true,
            context = context
        )
    }

    fun getRequiredFieldsMessage(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_VALID_DATA",
            defaultResourceId = R.string.required_fields_data_empty_msg,
            context = context
        )
    }

    fun localizeExpenseCategory(context: Context, mCategory: String): String {
        var localizedCategory = mCategory
        // Matching is case-insensitive and against whole English names, so "Auto" never matches
        // "Auto Mileage". Any category not listed is returned unchanged.
        if ("Auto".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getAutoCategory(context)
        } else if ("Communications".equals(mCategory, ignoreCase = true)) {
            localizedCategory = LocalizedStrings.getCommunicationsCategory(context)
        } else if ("Miscellaneous".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getMiscellaneous(context)
        } else if ("Meals".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getMeals(context)
        } else if ("Entertainment".equals(mCategory, ignoreCase = true)) {
            localizedCategory = entertainment(context)
        } else if ("Auto Mileage".equals(mCategory, ignoreCase = true)) {
            localizedCategory = autoMileage(context)
        } else if ("Lodging".equals(mCategory, ignoreCase = true)) {
            localizedCategory = lodging(context)
        } else if ("Travel Fare".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getTravelFare(context)
        } else if ("Parking".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getParkingCategory(context)
        } else if ("Tolls".equals(mCategory, ignoreCase = true)) {
            localizedCategory = getTollsLabel(context)
        }
        return localizedCategory
    }

    fun localizeAssignmentType(context: Context, type: String): String {
        var localizedType = type
        // Matching is case-insensitive on the whole string, so "Project" does not catch "Project
        // Worker". Unlisted types are returned as given.
        if ("Staffing - Supplier Sourced".equals(type, ignoreCase = true)) {
            localizedType = getSupplierSourcedInfo(context)
        } else if ("Payroll".equals(type, ignoreCase = true)) {
            localizedType = getPayrollLabel(context)
        } else if ("Project".equals(type, ignoreCase = true)) {
            localizedType = getProjectLabel(context)
        } else if ("Project - Business Validation".equals(type, ignoreCase = true)) {
            localizedType = getProjectBusinessValidationLabel(context)
        } else if ("Managed services".equals(type, ignoreCase = true)) {
            localizedType = getManagedServicesLabel(context)
        } else if ("Project Worker".equals(type, ignoreCase = true)) {
            // This one has no label of its own. It joins the project and worker labels with a
            // single space.
            localizedType = getProjectLabel(context) + " " + workerLabel(context)
        }
        return localizedType
    }

    fun getSearchResultSourceLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_SEARCH_RESULT_YOURSOURCE",
            defaultResourceId = R.string.talent_network,
            context = context
        )
    }

    fun getTrainExpenseTypeLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_EXPENSE_TYPE_TRAIN",
            defaultResourceId = R.string.train,
            context = context
        )
    }

    fun getRejectedUpperCaseLabel(context: Context): String {
        val store = LabelStore.instance
        // Upper-casing runs before the blank check. It uses the label store's locale for the
        // context, so locale-specific case rules apply.
        val label = store.labels()["LBL_REJECTED"]?.uppercase(store.getLocale(context))
        if (!label.isNullOrBlank()) {
            return label
        }
        // Unlike the upper-case getLabel, this fallback is upper-cased in the label store's locale
        // rather than English.
        return context.resources?.getString(R.string.workforce_billing_rejected)?.uppercase(store.getLocale(context)) ?: ""
    }

    fun getNoRequestsToReviewText(context: Context): String {
        val label = LabelStore.instance.labels()["LBL_MOBILE_NO_REQUESTS_TO_REVIEW"]
        // Server labels carry line breaks as the two characters "\n"
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.action_requests_empty_text)
        } else {
            label.replace("\\n", "\n")
        }
        return text ?: ""
    }

    fun getCandidateHireApprovalLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_CANDIDATE_HIRE_APPROVAL",
            defaultResourceId = R.string.approval_for_candidate_hire,
            context = context
        )
    }

    fun getBillingLineItemLabel(context: Context): String {
        val label = LabelStore.instance.labels()["LBL_MOBILE_BILLING_LINE_ITEM"]
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.billing_line_item_text)
        } else {
            "\n $label #"
        }
        return text ?: ""
    }

    fun getDaysOpenLabel(context: Context, param1: String): String {
        val store = LabelStore.instance
        val label = store.labels()["LBL_DAYS_OPEN"]
        if (!label.isNullOrBlank()) {
            // The count goes before the label, e.g. param1 "3" and label "days open" give "3 DAYS
            // OPEN".
            return "$param1 $label".uppercase(store.getLocale(context))
        }
        // The bundled pattern takes param1 as MessageFormat argument {0}.
        val pattern = context.resources?.getString(R.string._days_open)
        return MessageFormat.format(pattern, param1).uppercase(store.getLocale(context))
    }

    fun getSendCodeToEmailLabel(context: Context?): String {
        return getLabel(
            labelKey = "LBL_SEND_CODE_TO_EMAIL",
            defaultResourceId = R.string.email_password_reset_code,
            context = context
        )
    }

    fun getExpensePolicyBannerMessage(context: Context, expenseType: String, threshold: String): String {
        val label = LabelStore.instance.labels()["LBL_EXPENSE_POLICY_BANNER_MESSAGE"]
        val text = if (label.isNullOrBlank()) {
            // The bundled string is filled through getString's format arguments. The server label
            // instead uses MessageFormat with {0} for expenseType and {1} for threshold.
            context.resources?.getString(R.string.expense_policy_banner_message, expenseType, threshold)
        } else {
            // Single quotes are doubled so MessageFormat keeps them as literal text
            MessageFormat.format(label.replace("'", "''"), expenseType, threshold)
        }
        return text ?: ""
    }

    fun getNotInterestedUpperCaseLabel(context: Context): String {
        val store = LabelStore.instance
        val label = store.labels()["LBL_MOBILE_BREAK_NOT_INTERESTED"]
        val text = if (label.isNullOrBlank()) {
            // The bundled string is returned without upper-casing or line-break replacement.
            context.resources?.getString(R.string.not_interested_all_caps)
        } else {
            // The "\\n" replacement must run before upper-casing. Otherwise the escape becomes
            // "\N" and no longer matches.
            label.replace("\\n", "\n").uppercase(store.getLocale(context))
        }
        return text ?: ""
    }

    /**
     * Returns the server-provided label for [labelKey], or the bundled string resource
     * when the label is missing or blank.
     */
    private fun getLabel(labelKey: String, defaultResourceId: Int, context: Context?): String {
        val label = LabelStore.instance.labels()[labelKey]
        // A blank server label counts as missing, the same as an absent key or a non-String value.
        // With a null context the result is "".
        val text = if (label.isNullOrBlank()) context?.resources?.getString(defaultResourceId) else label
        return text ?: ""
    }

    /**
     * Upper-cased variant: the server label is upper-cased in the app's label locale,
     * the bundled fallback in English.
     */
    private fun getLabel(labelKey: String, defaultResourceId: Int, uppercase: Boolean, context: Context): String {
        // When uppercase is false, the text is returned exactly as the plain overload gives it.
        if (!uppercase) {
            return getLabel(labelKey, defaultResourceId, context)
        }
        val store = LabelStore.instance
        // Upper-casing happens before the blank check. An all-whitespace label stays blank and
        // falls through to the bundled string.
        val label = store.labels()[labelKey]?.uppercase(store.getLocale(context))
        if (!label.isNullOrBlank()) {
            return label
        }
        return context.resources?.getString(defaultResourceId)?.uppercase(Locale.ENGLISH) ?: ""
    }
    /**
     * Gets the text for the label 'Select interview duration'
     */
    fun getInterviewDurationLabel(context: Context): String {
        // The store label is uppercased with the label store's locale, but the resource fallback
        // is uppercased with Locale.ENGLISH. The blank check runs after uppercasing, and
        // uppercasing does not change whether a string is blank.
        var strInterviewDuration = LabelStore.labels().get("LBL_MOBILE_SELECT_INTERVIEW_DURATION")
            ?.uppercase(LabelStore.getLocale(context))
        if (strInterviewDuration.isNullOrBlank()) {
            strInterviewDuration =
                context.resources?.getString(R.string.select_interview_duration)?.uppercase(Locale.ENGLISH)
        }
        // The empty string is returned only when the store label is missing or blank and resources
        // is null. The other lookups in this object follow the same rule.
        return strInterviewDuration ?: ""
    }


    /**
     * Gets the text for the Verification needed label
     */
    fun getVerificationNeededText(context: Context): String {

        var strVerficationNeeded: String? = LabelStore.labels().get("LBL_MOBILE_VERIFICATION_NEEDED")

        if (strVerficationNeeded.isNullOrBlank()) {
            strVerficationNeeded = context.resources?.getString(R.string.sso_token_req_fragment_title)
        }
        return strVerficationNeeded ?: ""
    }

    /**
     * Gets the text for the label 'Talent network preference'
     */

    fun getTalentNetworkPreferences(context: Context): String {
        var talentNetWorkPreferneces =
            LabelStore.labels().get("LBL_MOBILE_TALENT_NETWORK_PREFERENCES")
        if (talentNetWorkPreferneces.isNullOrBlank()) {
            talentNetWorkPreferneces = context.resources?.getString(R.string.talent_network_prefernces)
        }

        return talentNetWorkPreferneces ?: ""
    }

    /**
     * Gets the text for the valid duration message
     */
    fun getValidDurationMessage(context: Context): String {
        var strValidDuration: String? = LabelStore.labels().get("LBL_MOBILE_VALID_DURATION_DATA")
        if (strValidDuration.isNullOrBlank()) {
            strValidDuration = context.resources?.getString(R.string.travel_duration_empty_msg)
        }
        return strValidDuration ?: ""
    }

    /**
     * Gets the text for the label 'Additional Funds Amount'
     */
    fun getAdditionalFundsAmount(context: Context): String {
        var additioanlAmountText = LabelStore.labels().get("LBL_MOBILE_ADDITIONAL_FUNDS_AMOUNT")
        if (additioanlAmountText.isNullOrBlank()) {additioanlAmountText = context.resources?.getString(R.string.workforce_eng_addtl_funds_amount) }
        return additioanlAmountText ?: ""
    }

    /**
     * Gets the text for the label 'WEEK ENDING'
     *
     * @param strWeekendingDate The value to append to the 'WEEK ENDING' label.
     *
     * @return String The text for the label 'WEEK ENDING'.
     */
    fun getWeekEndingLabel(context: Context, strWeekendingDate: String): String {
        val strWeekEndingLabel = LabelStore.labels().get("LBL_WEEK_ENDING")
            ?.uppercase(LabelStore.getLocale(context))

        val strDefaultWeekEndingText: String?

        if (!strWeekEndingLabel.isNullOrBlank()) {
            // The store label becomes part of the MessageFormat pattern, so any apostrophes or
            // braces in it are read as pattern syntax. The date is passed as the argument with a
            // leading space, so "WEEK ENDING" and "W1" give "WEEK ENDING W1".
            strDefaultWeekEndingText = MessageFormat.format("$strWeekEndingLabel{0}", " $strWeekendingDate")
        } else {
            // Here the resource string itself is the pattern, so it must hold a {0} placeholder
            // for the date to appear. No space is added on this path.
            strDefaultWeekEndingText = MessageFormat.format(
                context.resources?.getString(R.string.action_time_week_end_header),
                strWeekendingDate
            )
        }
        return strDefaultWeekEndingText ?: ""
    }

    /**
     * Gets the text for the label 'Billings To Date'.
     *
     * @return String The text for the label 'Billings To Date'.
     */
    fun getBillingsToDateLabel(context: Context): String {
        var strBillingToDate = LabelStore.labels().get("LBL_APPROVAL_BILLINGS_TO_DATE")
        strBillingToDate = strBillingToDate?.plus(" ")
        if (strBillingToDate.isNullOrBlank()) {
            strBillingToDate =
                context.resources?.getString(R.string.billings_to_date).toString()
        }
        return strBillingToDate
    }

    /**
     * Gets the string for 'Default'.
     *
     * @param context the context used for the fallback resource.
     * @return String The text for 'Default'
     */
    fun getDefaultHint(context: Context): String {
        var strDefault = LabelStore.labels().get("LBL_DEFAULT")
        if (strDefault.isNullOrBlank()) {
            strDefault = context.resources?.getString(R.string.default_hint)

        }
        return strDefault ?: ""
    }


    /**
     * Gets the expense type name translated
     *
     * @param strExpenseType the expense type to find the related label for.
     * @return the translated expense type or the passed in value if the translation is not found
     */
    fun getExpenseTypeName(context: Context?, strExpenseType: String): String {
        // Without a context no lookup can fall back to resources, so the expense type is returned
        // unchanged. Matching ignores case, and any type not listed is returned as given.
        if (context != null) {
            if (strExpenseType.equals("Breakfast", true)) {
                return getBreakfastLabel(context)
            } else if (strExpenseType.equals("Snack", true)) {
                return getSnackLabel(context)
            } else if (strExpenseType.equals("Dinner", true)) {
                return getDinnerLabel(context)
            } else if (strExpenseType.equals("Tolls", true)) {
                return getTollsLabel(context)
            } else if (strExpenseType.equals("Rental", true)) {
                return getRentalLabel(context)
            } else if (strExpenseType.equals("Rental Fuel", true)) {
                return getRentalFuel(context)
            } else if (strExpenseType.equals("Fax", true)) {
                return getFaxLabel(context)
            } else if (strExpenseType.equals("Internet", true)) {
                return getInternetExpenseLabel(context)
            } else if (strExpenseType.equals("Cell", true)) {
                return cellLabel(context)
            } else if (strExpenseType.equals("Cable", true)) {
                return getCableLabel(context)
            } else if (strExpenseType.equals("Phone", true)) {
                return getPhone(context)
            } else if (strExpenseType.equals("Modem", true)) {
                return getModemLabel(context)
            } else if (strExpenseType.equals("Bus", true)) {
                return getBusLabel(context)
            } else if (strExpenseType.equals("Taxi", true)) {
                return getTaxiLabel(context)
            } else if (strExpenseType.equals("Airfare", true)) {
                return getAirfare(context)
            } else if (strExpenseType.equals("LightRail", true)) {
                return lightRail(context)
            } else if (strExpenseType.equals("Train", true)) {
                return getTrainExpenseTypeLabel(context)
            } else if (strExpenseType.equals("Daily", true)) {
                return getDailyRecurrenceLabel(context)
            } else if (strExpenseType.equals("Weekly", true)) {
                return getWeekly(context)
            } else if (strExpenseType.equals("Monthly", true)) {
                return getMonthlyLabel(context)
            }
        }
        return strExpenseType
    }


    /**
     * Get the text for the client select label
     */
    fun getClientSelectLabel(context: Context): String {

        var selectClientLabel: String? = LabelStore.labels().get("LBL_CLIENT_SELECT")
        if (selectClientLabel.isNullOrBlank()) {
            selectClientLabel = context.resources?.getString(R.string.interview_panel_members)

        }
        return selectClientLabel ?: ""
    }


    /**
     * Gets the text for the label 'Notes (Optional)'
     */
    fun getNotesOptionalLabel(context: Context): String {
        // Both labels must be present to build "Notes (Optional)". If either one is missing, the
        // whole resource string is used, so store text and resource text are never mixed.
        val strNotesLabel = LabelStore.labels().get("LBL_NOTES")
        val strOptionalLabel = LabelStore.labels().get("LBL_OPTIONAL")
        return if (!strNotesLabel.isNullOrBlank() && !strOptionalLabel.isNullOrBlank()) {
            "$strNotesLabel ($strOptionalLabel)"
        } else {
            context.resources?.getString(R.string.label_notes_optional).toString()
        }
    }


    /**
     * Get the text for the label 'Estimated Budget'.
     *
     * @param context the context used for the fallback resource.
     * @return String
     */
    fun getEstimatedBudgetLabel(context: Context): String {
        var strEstimatedBudgetLabel = LabelStore.labels().get("LBL_REQUISITION_ESTIMATED_BUDGET")
        if (strEstimatedBudgetLabel.isNullOrBlank()) {
            strEstimatedBudgetLabel =
                context.resources?.getString(R.string.mgr_posting_detail_fin_info_est_budget)
        }
        return strEstimatedBudgetLabel ?: ""
    }


    /**
     * Get the text for the label 'Status'.
     *
     * @param statusValue the status value.
     * @return String The text for the label 'Status'.
     */
    fun getStatusLabel(context: Context, statusValue: String): String {
        var strStatusLabel: String? = LabelStore.labels().get("LBL_STATUS")

        strStatusLabel = if (!strStatusLabel.isNullOrBlank()) {
            // A blank status value returns the bare label with no separator. Otherwise the label
            // becomes a MessageFormat pattern, so "Status" and "Open" give "Status - Open".
            if (!statusValue.isBlank()) {
                MessageFormat.format("$strStatusLabel - {0}", statusValue)
            } else {
                strStatusLabel
            }

        } else {
            if (!statusValue.isBlank()) {
                // The fallback joins the status_colon resource, a space and the value, unlike the
                // " - " separator used with store labels.
                MessageFormat.format(context.resources?.getString(R.string.status_colon) + " {0}", statusValue)
            } else {
                // With no status value, the plain status resource is used instead of the colon
                // form.
                context.resources?.getString(R.string.status)
            }
        }
        return strStatusLabel ?: ""
    }


    /**
     * Gets the text to display on successful registration
     */
    fun getRegisteredSuccessMessage(context: Context): String {
        var registerSuccessMessage =
            LabelStore.labels().get("LBL_MOBILE_REGISTERED_SUCCESS")
        if (registerSuccessMessage.isNullOrBlank()) {
            registerSuccessMessage =
                context.resources?.getString(R.string.mobile_registered_successfully)

        }
        return registerSuccessMessage ?: ""
    }


    /**
     * Get the text for the label 'Not Now'.
     *
     * @return String The text for the label 'Not Now'.
     */
    fun getNotNowLabel(context: Context?): String {
        // Only the store label is uppercased. The resource fallback is returned with its stored
        // casing.
        var strNotNowLabel = LabelStore.labels().get("LBL_MOBILE_NOT_NOW")
            ?.uppercase(LabelStore.getLocale(context))
        if (strNotNowLabel.isNullOrBlank()) {
            // The context may be null here, and then no fallback is read and the result is the
            // empty string.
            strNotNowLabel = context?.resources?.getString(R.string.not_now)
        }
        return strNotNowLabel ?: ""

    }

    /**
     * Get the heading for the password requirements.
     */
    fun getPasswordRequirementsHeading(context: Context?): String {
        var strPasswordRequirementsLabel = LabelStore.labels().get("LBL_PASSWORD_REQUIREMENTS_HEADING")
        if (strPasswordRequirementsLabel.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            strPasswordRequirementsLabel = context?.resources?.getString(R.string.pwd_requirements)
        }
        return strPasswordRequirementsLabel ?: ""
    }

    /**
     * Get the text for the label 'Project Billing Expense'.
     */
    fun getTelvaRoExpenseLabel2(context: Context): String {
        // Only the store label is uppercased. The resource fallback keeps its stored casing.
        var strTelvaRoExpenseLabel = LabelStore.labels().get("LBL_MOBILE_PROJECT_BILLING_EXPENSE")
            ?.uppercase(LabelStore.getLocale(context))
        if (strTelvaRoExpenseLabel.isNullOrBlank()) {
            strTelvaRoExpenseLabel = context.resources?.getString(R.string.project_billing_expense)
        }
        return strTelvaRoExpenseLabel ?: ""
    }

    /**
     * Gets the text for the label 'Receive Job Invites'
     */
    fun getReceiveJobInvitesLabel(context: Context): String {
        var strReceiveJobInvitesLabel =
            LabelStore.labels().get("LBL_MOBILE_RECEIVE_JOB_INVITES")
        if (strReceiveJobInvitesLabel.isNullOrBlank()) {
            strReceiveJobInvitesLabel = context.resources?.getString(R.string.receive_job_invites)
        }
        return strReceiveJobInvitesLabel ?: ""
    }

    /**
     * Gets the text for the label 'Select one'
     */
    fun getSelectOneLabel(context: Context): String {
        var strPwdStrengthStrong = LabelStore.labels().get("LBL_SELECT_ONE")
        if (strPwdStrengthStrong.isNullOrBlank()) {
            strPwdStrengthStrong = context.resources?.getString(R.string.select_one)
        }
        return strPwdStrengthStrong ?: ""
    }

    /**
     * Gets the text for the two-step verification header
     */
    fun getTwoStepVerificationHeader(context: Context): String {
        var twoStepVerficationHeader =
            LabelStore.labels().get("LBL_MOBILE_TWO_STEP_VERIFICATION")
        if (twoStepVerficationHeader.isNullOrBlank()) {
            twoStepVerficationHeader =
                context.resources?.getString(R.string.sso_token_verfication_fragment_header)
        }
        return twoStepVerficationHeader ?: ""
    }

    /**
     * Get the text for the label 'Taxi'.
     */
    fun getTaxiLabel(context: Context): String {
        var strTaxiLabel: String? = LabelStore.labels().get("LBL_EXPENSE_TYPE_TAXI")
        if (strTaxiLabel.isNullOrBlank()) {strTaxiLabel = context.resources?.getString(R.string.taxi)}
        return strTaxiLabel ?: ""
    }

    /**
     * Gets the text for the label 'Select travel duration'
     */
    fun getTravelDurationHint(context: Context): String {
        var travelDurationHintMsg =
            LabelStore.labels().get("LBL_MOBILE_SELECT_TRAVEL_DURATION")
        if (travelDurationHintMsg.isNullOrBlank()) {
            travelDurationHintMsg = context.resources?.getString(R.string.travel_duration_hint)
        }
        return travelDurationHintMsg ?: ""
    }

    /**
     * Gets the text for the Available Amount label
     */
    fun getAvailableAmountLabel(context: Context): String {
        var strAvailableAmount = LabelStore.labels().get("LBL_AVAILABLE_AMOUNT")
        if (strAvailableAmount.isNullOrBlank()) {strAvailableAmount = context.resources?.getString(R.string.workforce_eng_available_amount) }
        return strAvailableAmount ?: ""
    }

    /**
     * Gets the text for the label 'Timecards with no variance'
     */
    fun getTimecardsWithNoVarianceHeader(context: Context): String {
        var timecardsWithNoVarianceString =
            LabelStore.labels().get("LBL_MOBILE_TIMECARDS_WITH_NO_VARIANCE")
        if (timecardsWithNoVarianceString.isNullOrBlank()) {
            timecardsWithNoVarianceString = context.resources?.getString(R.string.action_time_with_no_variance_header)
        }
        return timecardsWithNoVarianceString ?: ""
    }

    /**
     * Gets the text for the label 'Approval For'
     */
    fun getApprovalForLabel(context: Context): String {
        // toString() is used instead of a cast, so any stored value type is accepted. The result
        // is trimmed before the blank check, so a label made only of spaces falls back and a used
        // label has no surrounding whitespace.
        var strApprovalForLabel = LabelStore.labels().get("LBL_MOBILE_APPROVAL_FOR")?.toString()
        strApprovalForLabel = strApprovalForLabel?.trim()
        if (strApprovalForLabel.isNullOrBlank()) {
            strApprovalForLabel = context.resources?.getString(R.string.approval_for_colon)
        }
        return strApprovalForLabel ?: ""
    }

    /**
     * Gets the text for the biometric onboarding text.
     */
    fun getBiometricOnboardingText(context: Context?): String {
        val strBiometricLabel = LabelStore.labels().get("LBL_MOBILE_FINGERPRINT_ENABLE")
        // The label stores line breaks as literal "\n" sequences
        var strBiometricOnboardingText: String? = strBiometricLabel.toString().replace("\\n", "\n")
        // The check is on the raw label, not the converted text. This matters because toString()
        // on a null label gives the text "null", which is not blank.
        if (strBiometricLabel.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string
            // instead of the resource text.
            strBiometricOnboardingText = context?.resources?.getString(R.string.bio_metric_on_boarding)
        }
        return strBiometricOnboardingText ?: ""
    }

    /**
     * Gets the text for the label 'DELEGATE'
     */
    fun getDelegateLabel(context: Context, strDelegate: String): String {
        // The store label is a MessageFormat pattern with {0} for the delegate name.
        val strDelegateLabel = LabelStore.labels().get("LBL_BILLING_APPROVAL_LIST_DELEGATE") as CharSequence?
        return if (!strDelegateLabel.isNullOrBlank()) {
            MessageFormat.format(strDelegateLabel as String, strDelegate)
        } else {
            // The resource path uses Android's getString format arguments, so this string needs a
            // format specifier such as %1$s rather than {0}.
            context.resources?.getString(R.string.delegate_label, strDelegate)
        } ?: ""
    }

    /**
     * Get the text for the label 'Get Updates'
     */
    fun getUpdatesLabel(context: Context): String {
        var strGetUpdates = LabelStore.labels().get("LBL_GET_UPDATES")
        if (strGetUpdates.isNullOrBlank()) {
            strGetUpdates = context.resources?.getString(R.string.get_Update)
        }
        return strGetUpdates ?: ""
    }

    /**
     * Gets the text for displaying Interview rejected
     */
    fun getInterviewRejectedMessage(context: Context): String {
        var interviewRejectedMessage =
            LabelStore.labels().get("LBL_MOBILE_INTERVIEW_REJECTED")
        if (interviewRejectedMessage.isNullOrBlank()) {
            interviewRejectedMessage = context.resources?.getString(R.string.interview_rejected)
        }
        return interviewRejectedMessage ?: ""
    }

    /**
     * Get the text for the label 'Notes (Required)'.
     */
    fun getNotesRequiredLabel(context: Context): String {
        // As with the optional label, both parts must be present. Only the required label is
        // trimmed, so "Notes" and " Required " give "Notes (Required)".
        val strNotesLabel = LabelStore.labels().get("LBL_NOTES")

        var strRequiredLabel =
            LabelStore.labels().get("LBL_SINGLE_WORD_REQUIRED")
        strRequiredLabel = strRequiredLabel?.trim()

        return if (!strNotesLabel.isNullOrBlank() && !strRequiredLabel.isNullOrBlank()) {
            "$strNotesLabel ($strRequiredLabel)"
        } else {
            context.resources?.getString(R.string.label_notes_required).toString()
        }
    }

    /**
     * Gets the text for message data rates may apply
     */
    fun getDataRatesMessage(context: Context?): String {
        var dataRatesMsg = LabelStore.labels().get("LBL_DATA_RATES_APPLY")
        if (dataRatesMsg.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            dataRatesMsg = context?.resources?.getString(R.string.message_data_rate_may_apply)
        }
        return dataRatesMsg ?: ""
    }

    /**
     * Gets the text for the label 'Estimated Fee'
     */
    fun getEstimatedFeeLabel(context: Context): String {
        var strEstimatedBudgetLabel =
            LabelStore.labels().get("LBL_REQ_ESTIMATED_FEE")
        if (strEstimatedBudgetLabel.isNullOrBlank()) {
            strEstimatedBudgetLabel =
                context.resources?.getString(R.string.mgr_posting_detail_fin_info_est_fee)
        }
        return strEstimatedBudgetLabel ?: ""
    }


    /**
     * Get the text for the label 'SUBMITTED'.
     *
     * @return String The text for the label 'SUBMITTED'.
     */
    fun getSubmittedLabel(context: Context): String {

        // The store label and the fallback are uppercased with different locales, in the same way
        // as getInterviewDurationLabel.
        var strSubmittedLabel = LabelStore.labels().get("LBL_SUBMITTED")
            ?.uppercase(LabelStore.getLocale(context))
        if (strSubmittedLabel.isNullOrBlank()) {
            strSubmittedLabel = context.resources?.getString(R.string.submitted)?.uppercase(Locale.ENGLISH)
        }
        return strSubmittedLabel ?: ""
    }

    /**
     * Get the text for the label 'Mobile Phone'.
     */
    fun getMobilePhoneLabel(context: Context): String {
        var strMobilePhoneLabel = LabelStore.labels().get("LBL_USERS_MOBILE_PHONE")
        if (strMobilePhoneLabel.isNullOrBlank()) {
            strMobilePhoneLabel = context.resources?.getString(R.string.mobile_phone)
        }
        return strMobilePhoneLabel ?: ""
    }

    /**
     * Gets the text for the label 'Not scheduled'
     */
    fun getNotScheduledLabel(context: Context): String {
        var notSchedueledText = LabelStore.labels().get("LBL_MOBILE_NOT_SCHEDULED")
        if (notSchedueledText.isNullOrBlank()) {
            notSchedueledText = context.resources?.getString(R.string.not_scheduled)
        }
        return notSchedueledText ?: ""
    }


    /**
     * Gets the text for the label 'STRONG'
     */
    fun getStrongPasswordLabel(context: Context?): String {
        var strPwdStrengthStrong = LabelStore.labels().get("LBL_MOBILE_STRONG")
        if (strPwdStrengthStrong.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            strPwdStrengthStrong = context?.resources?.getString(R.string.pwd_strength_strong)
        }
        return strPwdStrengthStrong ?: ""
    }

    /**
     * Get the text for the label 'Project Billing Expense :'.
     */
    fun getTelvaRoExpenseWithColon(context: Context): String {
        val strTelvaRoExpense = LabelStore.labels().get("LBL_MOBILE_PROJECT_BILLING_EXPENSE")
        var strTelvaRoExpenseWithColon: String? = strTelvaRoExpense + ":"
        // The check is on the label without the colon, since appending ":" would stop an empty
        // label from ever counting as blank.
        if (strTelvaRoExpense.isNullOrBlank()) {
            strTelvaRoExpenseWithColon = context.resources?.getString(R.string.label_project_billing_expense_with_colon)
        }
        return strTelvaRoExpenseWithColon ?: ""
    }

    /**
     * Gets the text for the label 'Select rejection reason'
     */
    fun getSelectRejectionReasonMessage(context: Context): String {
        var rejectionMessage =
            LabelStore.labels().get("LBL_MOBILE_SELECT_REJECTION_REASON")
        if (rejectionMessage.isNullOrBlank()) {
            rejectionMessage =
                context.resources?.getString(R.string.select_rejection_reason_msg)
        }
        return rejectionMessage ?: ""
    }

    /**
     * Get the text telling that an e-mail with the verification code was sent
     */
    fun getTwoStepVerificationInfo(context: Context): String {
        var textResentSuccess =
            LabelStore.labels().get("LBL_MOBILE_EMAIL_WITH_VERIFICATION_CODE_SENT")
        if (textResentSuccess.isNullOrBlank()) {
            textResentSuccess = context.resources?.getString(R.string.sso_two_step_verification_info)
        }
        return textResentSuccess ?: ""
    }

    /**
     * Get the message shown when the code was resent
     */
    fun getResentCodeMessage(context: Context): String {
        var textResentSuccess = LabelStore.labels().get("LBL_MOBILE_RESENT_CODE")
        if (textResentSuccess.isNullOrBlank()) {
            textResentSuccess = context.resources?.getString(R.string.text_resent)
        }
        return textResentSuccess ?: ""
    }

    fun projectRequests(context: Context) = LabelStore.labels()
        .get("LBL_MOBILE_PROJECT_REQUESTS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.project_requests) ?: ""

    fun interviewScheduled(context: Context) = LabelStore.labels()
        .get("LBL_INTERVIEW_SCHEDULED")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.mgr_candidates_filter_interview_scheduled) ?: ""

    fun proposeNewTimes(context: Context) = LabelStore.labels()
        .get("LBL_PROPOSE_NEW_TIMES")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.propose_new_times) ?: ""

    fun getProjectBusinessValidationLabel(context: Context) = LabelStore.labels()
        .get("LBL_PROJECT_BUSINESS_VALIDATION")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.project_business_validation) ?: ""

    fun getBackToHomeText(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_BACK_TO_HOME")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.back_to_home) ?: ""

    fun getPasswordUsedIn12Months(context: Context?) = LabelStore.labels()
        .get("LBL_PWD_DIFF_IN_12_MONTHS")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.pwd_used_in_12_months) ?: ""

    fun getEngagementStartSubject(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_EMAIL_SUBJECT_ENG_START")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.email_subject_for_eng_start) ?: ""

    fun getEngagementEndSubject(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_EMAIL_SUBJECT_ENG_END")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.email_subject_for_eng_end) ?: ""

    fun getCalendarText(context: Context?) = LabelStore.labels()
        .get("LBL_CALENDAR")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.calendar_text) ?: ""

    fun getGalleryTitle(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_GALLERY")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.gallery_title) ?: ""

    fun getProfileUpdatedTitle(context: Context?) = LabelStore.labels()
        .get("LBL_MOBILE_PROFILE_UPDATED")?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.profile_updated_title) ?: ""
}
