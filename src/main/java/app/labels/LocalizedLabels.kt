package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Every lookup here prefers the server label from LabelStore and falls back to the bundled string
 * resource when the label is missing or blank. A null Context turns that fallback into "".
 */
class LocalizedLabels private constructor() {

    companion object {
        /**
         * The constructor is private, so this is the only instance. getTitles reaches the
         * instance-level lookups through it.
         */
        val INSTANCE = LocalizedLabels()

        fun getApproveConfirmation(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_APPROVE_CONFIRMATION")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.confirm_request_msg) ?: ""

        fun getExpenseNotApproved(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_EXPENCE_NOT_APPROVED")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.rejected_expense) ?: ""

        /**
         * This takes a non-null Context, so "" is returned only when the label is blank or missing
         * and the resource lookup yields null.
         */
        fun getFilterBy(context: Context) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_FILTER_BY")?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.filter_by) ?: ""

        fun getAutoCategory(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_EXPENSE_CAT_AUTO")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.auto) ?: ""

        fun getSettings(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_SETTINGS")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.settings_title) ?: ""

        fun getServer(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_SERVER")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.server) ?: ""

        /**
         * These go through INSTANCE because the rental lookups are instance members rather than
         * companion members. The order is rental first, then rental fuel.
         */
        fun getTitles(context: Context) = listOf(
            INSTANCE.getRentalLabel(context),
            INSTANCE.getRentalFuel(context)
        )

        fun getWorkerConsiderFor(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_WORKER_CONSIDER_FOR")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.should_worker_considered) ?: ""

        /**
         * Lowercasing happens before the blank check and uses the locale from LabelStore. The
         * fallback is lowercased with that same locale, so both paths give lower case.
         */
        fun getCancelLower(context: Context) = LabelStore.INSTANCE.labels()
            .get("LBL_BTN_CANCEL")?.lowercase(LabelStore.INSTANCE.localeFor(context))?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.cancel_text)?.lowercase(LabelStore.INSTANCE.localeFor(context)) ?: ""

        /**
         * This reads the same key as getCancelLower but keeps its case and falls back to a
         * different resource.
         */
        fun getCancel(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_BTN_CANCEL")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.label_cancel) ?: ""

        fun getInsufficientTimeframeReason(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_INSUFFICIENT_TIMEFRAME_REASON")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons3) ?: ""

        fun getQuoteFormatReason(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_QUOTE_FORMAT_REASON")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons4) ?: ""

        fun getSupplierExperienceReason(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_SUPPLIER_EXPERIENCE_REASON")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons5) ?: ""

        fun getChangesLabel(context: Context?, detail: String): String {
            val format = LabelStore.INSTANCE.labels().get("LBL_MOBILE_CHANGES")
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

        fun addressScopeReason(context: Context?) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_ADDRESS_SCOPE_REASON)?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons1) ?: ""

        fun overBudgetReason(context: Context?) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_OVER_BUDGET_REASON)?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.mgrQuotesRejectionReasons2) ?: ""

        fun getApproxCost(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_APPROX_CHANGE_COST")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.approx_cost_of_extn) ?: ""

        fun getApproxCostUpper(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_APPROX_CHANGE_COST")?.lowercase(LabelStore.INSTANCE.localeFor(context))?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.approx_cost_of_extn)?.uppercase(Locale.US) ?: ""

        /**
         * The server label is lowercased and trimmed before the blank check, but the fallback
         * resource is used as it stands.
         */
        fun getCancelButtonText(context: Context) = LabelStore.INSTANCE.labels()
            .get("LBL_BTN_CANCEL")?.lowercase(LabelStore.INSTANCE.localeFor(context))?.trim()?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.cancel_btn_txt) ?: ""

        fun getEngagementStartTitle(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_ENGAGEMENT_START")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.engagement_starts) ?: ""

        /**
         * The "s" suffix goes only on the server label, so "Engagement Start" becomes "Engagement
         * Starts". The fallback uses its own resource and is never suffixed.
         */
        fun getEngagementStarts(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_ENGAGEMENT_START")?.takeIf { it.isNotBlank() }
                ?.let { "${it}s" }
                ?: context?.resources?.getString(R.string.eng_start_page_title) ?: ""

        /**
         * Uppercasing happens before the blank check, so a blank label still falls back. The
         * fallback resource is not uppercased here.
         */
        fun getEngagementEnds(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_ENGAGEMENT_ENDS")?.uppercase(LabelStore.INSTANCE.localeFor(context))?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.engmt_ends_caps) ?: ""

        fun getEngagementDetails(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_ENGAGEMENT_DETAILS")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.engagement_details) ?: ""

        fun getAddToCalendar(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_ADD_TO_CALENDAR")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.add_to_calendar_button) ?: ""

        fun getContactProgramOffice(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_DO_TITLE_CONTACT_PROGRAM_OFFICE")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.contact_program_office_button) ?: ""

        // Both server labels must be present; otherwise the bundled two-line text is used.
        fun getShareResume(context: Context?): String {
            val share = LabelStore.INSTANCE.labels()
                .get("LBL_RPT_SHARE")?.uppercase(LabelStore.INSTANCE.localeFor(context))
            val resume = LabelStore.INSTANCE.labels()
                .get("LBL_REQUISITION_RESUME")?.uppercase(LabelStore.INSTANCE.localeFor(context))
            return if (share.isNullOrBlank() || resume.isNullOrBlank()) {
                // Only the fallback is uppercased here. The server labels were already uppercased
                // above with the same locale.
                context?.resources?.getString(R.string.mgr_candidate_share_resume_two_line_txt)?.uppercase(LabelStore.INSTANCE.localeFor(context)) ?: ""
            } else {
                "$share $resume".replace(" ", " \n ")
            }
        }

        fun getTimecardNotApproved(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_TIMECARD_NOT_APPROVED")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.rejected_time) ?: ""

        fun getTimeCardsToApprove(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_TIME_CARDS_TO_APPROVE")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.pending_time_card) ?: ""

        fun getTimecardsToApprove(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_TIMECARDS_TO_APPROVE")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.timecards_to_approve) ?: ""

        /**
         * This matches getCancelButtonText but reads the key through LabelID. The result is the
         * same only while that constant equals "LBL_BTN_CANCEL".
         */
        fun getCancelButtonContentDescription(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_BTN_CANCEL)?.lowercase(LabelStore.INSTANCE.localeFor(context))?.trim()?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.cancel_btn_txt) ?: ""

        fun getCandidateTotalEst(context: Context) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_EST_TOTAL")?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_total_est_label) ?: ""

        fun getContentDescriptionHeadCountPickedDate(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_REQ_PICKED_DATE_SELECTED)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_rdsfr_date_selected) ?: ""

        fun getContentDescriptionHeadCountPickedStartDate(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_REQ_PICKED_STARTDATE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.start_date_selected) ?: ""

        fun getContentDescriptionListViewBtn(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_LISTVIEW)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_rdsfr_list_view_cd_txt) ?: ""

        fun getContentDescriptionMapViewBtn(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_MAPVIEW)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_rdsfr_map_view_cd_txt) ?: ""

        fun getContentDescriptionSearchBtn(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_SEARCH)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.search) ?: ""

        fun getContentDescriptionPostalCode(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_POST_CODE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.zip_code_hint) ?: ""

        fun getContentDescriptionLoadMore(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_LOADMORE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_rdsfr_load_more_cd_txt) ?: ""

        fun getContentDescriptionShareCandidate(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_SCANDIDATE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_share_resume_cd_txt) ?: ""

        fun getContentDescriptionInfoButton(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_INFO_BUTTON)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.information_button) ?: ""

        fun getContentDescriptionWorkerSearchFilterIcon(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_WK_SRCH_FLTRICON)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_wrkrsrch_filter_icon_cd_txt) ?: ""

        fun getContentDescriptionContactCandidate(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_CCANDIDATE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_contact_candidate_cd_txt) ?: ""

        fun getContentDescriptionSearchClose(context: Context) = LabelStore.INSTANCE.labels()
            .get(LabelID.LBL_CD_SEARCH_CLOSE)?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_wrkrsrch_search_close_cd_txt) ?: ""

        fun getUpcomingInterviews(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_UPCOMING_INTERVIEWS")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.up_comming_interviews) ?: ""

        fun getPersonalCalls(context: Context) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_PERSONAL_CALLS")?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.personal_calls) ?: ""

        fun getUpcomingInterview(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_UPCOMING_INTERVIEW")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.upcoming_interview) ?: ""

        fun getUnsupportedFile(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_UNSUPPORTED_FILE")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.file_not_supported) ?: ""

        fun getCanceledInterviews(context: Context?) = LabelStore.INSTANCE.labels()
            .get("LBL_MOBILE_CANCELLED_INTERVIEWS")?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.canceled_interviews) ?: ""
    }

    /**
     * The server label is uppercased with the locale from LabelStore, while the fallback always
     * uses Locale.US.
     */
    private fun getTimecardsPendingApprovalUpper(context: Context?) = LabelStore.INSTANCE.labels()
        .get("LBL_MOBILE_TIMECARDS_PENDING_APPROVAL")?.uppercase(LabelStore.INSTANCE.localeFor(context))?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.timecards_pending_approval)?.uppercase(Locale.US) ?: ""

    private fun getWeekEndingDate(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_MOBILE_WEEK_ENDING_DATE")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.week_ending_date) ?: ""

    private fun getMyDiversityInformation(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_MY_DIVERSITY_INFORMATION")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.my_diversity_information) ?: ""

    private fun getHeadcountRequests(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_MOBILE_HEADCOUNT_REQUESTS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.headcount_requests) ?: ""

    /**
     * Locale.ROOT keeps this lowercasing the same on every device locale. Trimming comes after the
     * blank check, so any label that reaches trim keeps at least one visible character.
     */
    private fun getEngagementsTab(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_ENGAGEMENTS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_engagement_tab) ?: ""

    private fun getEngagementNumber(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_SEARCH_ENGAGEMENT_NUMBER")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.engagement_number) ?: ""

    /**
     * Same lowercase, check and trim order as getEngagementsTab.
     */
    private fun getRequestsTab(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_REQUESTS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_request_tab) ?: ""

    /**
     * Same lowercase, check and trim order as getEngagementsTab.
     */
    private fun getWorkersTab(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_WORKERS")?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() }?.trim()
        ?: context.resources?.getString(R.string.mgr_search_worker_tab) ?: ""

    private fun getFinancialRequests(context: Context) = LabelStore.INSTANCE.labels()
        .get("LBL_MOBILE_FINANCIAL_REQUESTS")?.takeIf { it.isNotBlank() }
        ?: context.resources?.getString(R.string.financial_request) ?: ""

    /**
     * This is public on the instance, unlike the private lookups above, so getTitles can call it
     * through INSTANCE.
     */
    fun getRentalLabel(context: Context?) = LabelStore.INSTANCE.labels()
        .get(LabelID.LBL_EXPENSE_CAT_RENTAL)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.expense_rental) ?: ""

    fun getRentalFuel(context: Context?) = LabelStore.INSTANCE.labels()
        .get(LabelID.LBL_EXPENSE_CAT_RENTAL_FUEL)?.takeIf { it.isNotBlank() }
        ?: context?.resources?.getString(R.string.expense_rental_fuel) ?: ""

}
