package app.labels

import android.content.Context
import app.text.StringUtils
import com.obrano.wand.R
import java.util.Locale

// Label getters that read a cached label from LabelStore and fall back to
// the app's resource strings.
object LocalizedLabels {
    /**
     * A cached label that is empty or only whitespace counts as missing, so the resource string is
     * used instead. The trailing "" is the result only when there is no label and resources is
     * null.
     */
    fun getBillingStartTime(context: Context) =
        LabelStore.labels["LBL_BILLING_START_TIME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.time_picker_start_time)
            ?: ""

    fun getUpdate(context: Context) =
        LabelStore.labels["LBL_UPDATE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update)
            ?: ""

    fun getWeeks(context: Context) =
        LabelStore.labels["LBL_WEEKS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.weeks)
            ?: ""

    fun getMobileWorkerDuration(context: Context) =
        LabelStore.labels["LBL_MOBILE_WORKER_DURATION"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.workforce_eng_worker_duration)
            ?: ""

    fun getAddTime(context: Context) =
        LabelStore.labels["LBL_MOBILE_ADD_TIME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.add_time)
            ?: ""

    /**
     * The cached label is uppercased with LabelStore.locale(context) before the blank check.
     * Uppercasing never turns visible text blank, so the check gives the same result either way.
     * The resource fallback is returned without any case change.
     */
    fun getCancelledSupplierCaps(context: Context) =
        LabelStore.labels["LBL_CANCELLED_SUPPLIER"]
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
        LabelStore.labels["LBL_MOBILE_CONTACT_HELPDESK"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.contact_helpdesk_txt)?.uppercase(Locale.ENGLISH)
            ?: ""


    fun getDidNotWorkThisWeek(context: Context) =
        LabelStore.labels["LBL_MOBILE_DID_NOT_WORK_WEEK"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_did_not_work_this_week)
            ?: ""

    fun getHire(context: Context) =
        LabelStore.labels["LBL_MOBILE_HIRE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_hire_txt)
            ?: ""

    fun getInvalidCredentials(context: Context?) =
        LabelStore.labels["LBL_MOBILE_INVALID_CREDENTIALS"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.invalid_username_or_password)
            ?: ""

    fun getLastName(context: Context) =
        LabelStore.labels["LBL_USERS_LAST_NAME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.last_name)
            ?: ""

    fun getJobCategory(context: Context) =
        LabelStore.labels["LBL_USERS_JOB_CATEGORY"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_job_category_title)
            ?: ""

    fun getRemainingPositions(context: Context) =
        LabelStore.labels["LBL_REQUISITION_REMAINING_POSITIONS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_rem_pos)
            ?: ""

    fun getMyTotalPayment(context: Context) =
        LabelStore.labels["LBL_MOBILE_MY_TOTAL_PAYMENT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.my_total_payment)
            ?: ""

    /**
     * Uses the same key as getOtherPn, but uppercased with the label locale, so "Other" becomes
     * "OTHER".
     */
    fun getOtherCaps(context: Context) =
        LabelStore.labels["LBL_WORKER_CONTACT_OTHER"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.other_caps)
            ?: ""

    fun getPhone(context: Context) =
        LabelStore.labels["LBL_EXPENSE_TYPE_PHONE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.phone)
            ?: ""

    fun getQuoteAccepted(context: Context) =
        LabelStore.labels["LBL_MOBILE_SUPPLIER_QUOTE_ACCEPTED"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.quote_accepted_successfully)
            ?: ""

    /**
     * Only the cached label is lowercased with the label locale. The resource fallback keeps its
     * own case.
     */
    fun getRelationship(context: Context) =
        LabelStore.labels["LBL_RELATIONSHIP"]
            ?.lowercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.relationship_text)
            ?: ""

    fun getRetake(context: Context) =
        LabelStore.labels["LBL_MOBILE_RETAKE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.retake)
            ?: ""

    fun getShifts(context: Context) =
        LabelStore.labels["LBL_MOBILE_SHIFTS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_shifts_uppercase)
            ?: ""

    // Uses the combined status text only when both parts are present.
    fun getSubmittedStatus(context: Context): String {
        // Both parts must be non-blank to be joined. For example, "STATUS: " + "SUBMITTED" gives
        // "STATUS: SUBMITTED". If either part is blank, only the status_submitted_header resource
        // is used.
        val status = getStatusLabel3(context)
        val submitted = LabelStore.labels["LBL_SUBMITTED"]?.uppercase(LabelStore.locale(context))
        return if (status.isNotBlank() && !submitted.isNullOrBlank()) status + submitted
        else context.resources?.getString(R.string.status_submitted_header).toString()
    }

    fun getTimeRejectedByManager(context: Context) =
        LabelStore.labels["LBL_MOBILE_MANAGER_TIMECARDS_REJECTED"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.time_rejected_by_manager)
            ?: ""

    /**
     * A Locale.ENGLISH fallback keeps the resource result from depending on the device locale. For
     * example, in a Turkish locale "i" would otherwise uppercase to a dotted capital.
     */
    fun getUpdateNote(context: Context) =
        LabelStore.labels["LBL_MOBILE_UPDATE_NOTE"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update_note)?.uppercase(Locale.ENGLISH)
            ?: ""

    fun getWelcome(context: Context) =
        LabelStore.labels["LBL_Welcome"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.welcome)
            ?: ""

    fun getEngagementInformation(context: Context) =
        LabelStore.labels["LBL_ENGAGEMENT_INFORMATION"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.workforce_engagement_information)
            ?: ""

    fun getAddTimeOnEngText(context: Context) =
        LabelStore.labels["LBL_MOBILE_ADD_TIME_ON_ENG_TEXT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_time_no_engagement)
            ?: ""

    fun getAutoEntrySaveWarning(context: Context?) =
        LabelStore.labels["LBL_AUTO_ENTRY_SAVE_WARNING"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.auto_entry_save_warning)
            ?: ""

    fun getCancelledInterview(context: Context) =
        LabelStore.labels["LBL_MOBILE_CANCELLED_INTERVIEW"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_candidate_cancelled_interview_page_title)
            ?: ""

    /**
     * Same key as getContactHelpdeskCaps, returned in its stored case.
     */
    fun getContactHelpdesk(context: Context?) =
        LabelStore.labels["LBL_MOBILE_CONTACT_HELPDESK"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.contact_helpdesk_txt)
            ?: ""

    fun getDidNotWorkToggleAlert(context: Context) =
        LabelStore.labels["LBL_MOBILE_FINAL_CHOICE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.did_not_work_toggle_alert_message)
            ?: ""

    /**
     * uppercase() without an argument uses the invariant root locale. The result here therefore
     * ignores LabelStore.locale, unlike the other caps getters.
     */
    fun getFinancialCaps(context: Context) =
        LabelStore.labels["LBL_REQUISITION_FINANCIAL"]
            ?.uppercase()
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.financial)?.uppercase()
            ?: ""

    fun getHistory(context: Context) =
        LabelStore.labels["LBL_HISTORY"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.history)
            ?: ""

    fun getInvoluntary(context: Context?) =
        LabelStore.labels["LBL_INVOLUNTARY"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.involuntary)
            ?: ""

    fun getLastSuccessfulLogin(context: Context?) =
        LabelStore.labels["LBL_USERS_LAST_SUCCESSFUL_LOGIN"]
            ?.takeIf { !it.isBlank() }
            ?: context?.resources?.getString(R.string.last_successful_login_title)
            ?: ""

    fun getJobCode(context: Context) =
        LabelStore.labels["LBL_REQUISITION_JOB_CODE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_job_code_title)
            ?: ""

    fun getShiftNote(context: Context) =
        LabelStore.labels["LBL_REQUISITION_SHIFT_NOTE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_sch_note)
            ?: ""

    fun getPositionName(context: Context) =
        LabelStore.labels["LBL_NAME"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_quotes_position_name)
            ?: ""

    /**
     * Same key as getOtherCaps, kept in its stored case. Only the resource fallback goes through
     * StringUtils.normalize.
     */
    fun getOtherPn(context: Context) =
        LabelStore.labels["LBL_WORKER_CONTACT_OTHER"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.other_pn)?.let { StringUtils.normalize(it) }
            ?: ""

    /**
     * Shares LBL_EXPENSE_TYPE_PHONE with getPhone. The two differ only in which resource they fall
     * back to.
     */
    fun getPhoneLabel(context: Context) =
        LabelStore.labels["LBL_EXPENSE_TYPE_PHONE"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.phone_label)
            ?: ""

    fun getQuoteAmount(context: Context) =
        LabelStore.labels["LBL_MOBILE_QUOTE_AMOUNT"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.quote_amount)
            ?: ""

    /**
     * A cached label gets "1" prepended, so "Remaining" becomes "1Remaining". The remaining_1
     * resource is returned unchanged, and there is no "" fallback here.
     */
    fun getRemaining(context: Context) =
        LabelStore.labels["LBL_REMAINING"]
            ?.takeIf { !it.isBlank() }
            ?.let { "1$it" }
            ?: context.resources?.getString(R.string.remaining_1).toString()

    fun getReviewDetails(context: Context) =
        LabelStore.labels["LBL_MOBILE_REVIEW_DETAILS"]
            ?.uppercase(LabelStore.locale(context))
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.review_details)?.uppercase(Locale.ENGLISH)
            ?: ""

    /**
     * ": " is appended to whichever source wins. For example, "Status" becomes "Status: ". The
     * result is never empty.
     */
    fun getStatusLabel2(context: Context) =
        (LabelStore.labels["LBL_STATUS"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.status_text_capitalised))
            .toString() + ": "

    fun getTimecardSaved(context: Context) =
        LabelStore.labels["LBL_MOBILE_TIMECARD_SAVE2"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.label_timecard_has_been_saved)
            ?: ""

    fun getUpdateNotes(context: Context) =
        LabelStore.labels["LBL_UPDATE_NOTES"]
            ?.takeIf { !it.isBlank() }
            ?: context.resources?.getString(R.string.update_notes)
            ?: ""
}
