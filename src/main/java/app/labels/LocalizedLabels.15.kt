package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Looks up localized label text by key, falling back to string resources
// when the label is missing or blank.
class LocalizedLabels {

    /**
     * Each constant is a key in the LabelStore map. Several constant names differ from their key
     * text, for example LBL_NO_CANDIDATES maps to LBL_MOBILE_NO_CANDIDATES_BREAK, so look up by
     * the value, not the name.
     */
    private companion object {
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
    }

    fun getAddTravelExpenseTitle(context: Context): String {
        var label = LabelStore.getLabels()[LBL_ADD_TRAVEL_EXPENSE]

        // Every getter follows this rule: a null or blank store value falls back to the string
        // resource, and a null resources object gives an empty string. The label store is read
        // fresh on each call, so updated labels apply without re-creating this class.
        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.add_travel_expense_title)
        }

        return label ?: ""
    }

    fun getAverageBilled(context: Context): String {
        var label = LabelStore.getLabels()[LBL_AVERAGE_BILLED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_average_billed)
        }

        return label ?: ""
    }

    fun getBackToWandText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BACK_TO_WAND_SIGN_IN]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.back_to_wand)
        }

        return label ?: ""
    }

    fun getBilledThisYear(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BILLED_THIS_YEAR]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_billed_this_year)
        }

        return label ?: ""
    }

    fun getBillingHolidayUpper(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BILLING_HOLIDAY]

        // Only the store label is uppercased. The fallback comes from the holiday_caps resource
        // and is not case-mapped here.
        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.holiday_caps)
        }

        return label ?: ""
    }

    fun getBudgetAmount(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BUDGET_AMOUNT]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_engagment_budget_amount)
        }

        return label ?: ""
    }

    fun getCandidateLabelUpper(context: Context): String {
        var label = LabelStore.getLabels()[LBL_INTERVIEW_CANDIDATE]

        // Case mapping happens before the blank check. This is harmless because uppercasing never
        // turns blank text into non-blank text. Store labels use the locale from
        // LabelStore.localeFor, while the fallback below is uppercased with Locale.ENGLISH
        // whatever the device locale.
        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_CANDIDATE_REJECTED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.candidate_rejection_msg)
        }

        return label ?: ""
    }

    fun getContactSupportCenterText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_CONTACT_SUPPORT_CENTER]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.contact_support_center)
        }

        return label ?: ""
    }

    fun getContactUsText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_CONTACT_US]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.contact_us)
        }

        return label ?: ""
    }

    fun getDidNotWorkWeekConfirmText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_DID_NOT_WORK_WEEK_CONFIRM]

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
        var label = LabelStore.getLabels()[LBL_DISMISS]

        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_EXPENSE_TYPE_DINNER]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.dinner)
        }

        return label ?: ""
    }

    fun getEducationUpper(context: Context): String {
        var label = LabelStore.getLabels()[LBL_EDUCATION]

        // Only the store label is uppercased. The mgr_jobdetail_education fallback is returned in
        // whatever case the resource holds.
        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
        }

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_jobdetail_education)
        }

        return label ?: ""
    }

    fun getHourLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_HOUR]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_hour)
        }

        return label ?: ""
    }

    fun getJobDetailsLower2(context: Context): String {
        var label = LabelStore.getLabels()[LBL_JOB_DETAILS]

        // The store label is lowercased with the label locale. The mgr_job_details_title fallback
        // is returned unchanged.
        if (label != null) {
            label = label.lowercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_JOB_DETAILS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_engagement_job_details)
        }

        return label ?: ""
    }

    /**
     * With a null context and no usable store label, the result is an empty string.
     */
    fun getJobInterestQuestion(context: Context?): String {
        var label = LabelStore.getLabels()[LBL_JOB_INTEREST_QUESTION]

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.talent_network_invite_not_interested_text)
        }

        return label ?: ""
    }

    fun getLeaveBalanceQuestions(context: Context): String {
        var label = LabelStore.getLabels()[LBL_LEAVE_BALANCE_QUESTIONS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.eligible_emp_msg)
        }

        return label ?: ""
    }

    fun getLeaveTimeAllocationNeeded(context: Context): String {
        var label = LabelStore.getLabels()[LBL_LEAVE_TIME_ALLOCATION_NEEDED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.leave_time_allocation_needed_text)
        }

        return label ?: ""
    }

    fun getNeedHelpText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_NEED_HELP]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.need_help_text)
        }

        return label ?: ""
    }

    fun getNoCandidatesText(context: Context): String {
        val label = LabelStore.getLabels()[LBL_NO_CANDIDATES]

        // Turns escaped "\n" sequences from the label into real line breaks
        var text: String? = label.toString().replace("\\n", "\n", false)

        if (label == null || label.isBlank()) {
            text = context.resources?.getString(R.string.mgr_new_talent_no_candidates_text)
        }

        return text ?: ""
    }

    fun getOutstandingTimecardPeriod(context: Context): String {
        var label = LabelStore.getLabels()[LBL_OUTSTANDING_TC_PERIOD]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_msg_for_period)
        }

        return label ?: ""
    }

    fun getOutstandingTimecardWeek(context: Context): String {
        var label = LabelStore.getLabels()[LBL_OUTSTANDING_TC_WEEK]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_msg)
        }

        return label ?: ""
    }

    fun getPhoneLabelUpper(context: Context): String {
        var label = LabelStore.getLabels()[LBL_EXPENSE_TYPE_PHONE]

        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_PHONE_NUMBER]

        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_POSITION_DETAILS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_title)
        }

        return label ?: ""
    }

    fun getPositionDetailsUpper(context: Context): String {
        var label = LabelStore.getLabels()[LBL_POSITION_DETAILS]

        // This shares its key and fallback resource with getPositionDetailsTitle. Only the store
        // label is uppercased, so the fallback keeps the resource's own case.
        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_REMEMBER_USERNAME]

        if (label == null || label.isBlank()) {
            label = context?.resources?.getString(R.string.remember_username)
        }

        return label ?: ""
    }

    fun getRemainingWithPrefix(context: Context): String {
        val label = LabelStore.getLabels()[LBL_REMAINING]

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
        var label = LabelStore.getLabels()[LBL_REVIEW_EXPENSE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.review_expense)
        }

        return label ?: ""
    }

    fun getShowDelegateRecords(context: Context): String {
        var label = LabelStore.getLabels()[LBL_SHOW_DELEGATE_RECORDS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.show_delegate_records)
        }

        return label ?: ""
    }

    fun getShowOnlyMyRecords(context: Context): String {
        var label = LabelStore.getLabels()[LBL_SHOW_ONLY_MY_RECORDS]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.show_only_my_records)
        }

        return label ?: ""
    }

    fun getStatusFormatted(context: Context, statusName: String): String {
        // Both getStatusFormatted and getStatusLabel3 read LBL_STATUS. Changing that key's text
        // affects the formatted status line and the uppercased heading together.
        var label = LabelStore.getLabels()[LBL_STATUS]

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
        var label = LabelStore.getLabels()[LBL_STATUS]

        // Mapping null to an empty string lets a single isBlank check decide the fallback.
        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_TIMECARD_SUBMITTED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_timecard_has_been_submitted)
        }

        return label ?: ""
    }

    fun getTimecardUpdatedMessage(context: Context): String {
        var label = LabelStore.getLabels()[LBL_TIMECARD_UPDATED]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.label_timecard_has_been_updated)
        }

        return label ?: ""
    }

    /**
     * With a null context and no usable store label, the result is an empty string.
     */
    fun getUpdateNowText(context: Context?): String {
        var label = LabelStore.getLabels()[LBL_UPDATE_NOW]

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
        var label = LabelStore.getLabels()[LBL_UPDATE_NOW]

        if (label != null) {
            label = label.uppercase(LabelStore.localeFor(context))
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
        var label = LabelStore.getLabels()[LBL_WELCOME_BACK]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.welcome_back)
        }

        return label ?: ""
    }

    fun getWhatLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BILLING_WHAT]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.what)
        }

        return label ?: ""
    }

    fun getWhereLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BILLING_WHERE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.where)
        }

        return label ?: ""
    }

    fun getWorkforceManagerRole(context: Context): String {
        var label = LabelStore.getLabels()[LBL_WORKFORCE_MANAGER_ROLE]

        if (label == null || label.isBlank()) {
            label = context.resources?.getString(R.string.workforce_manager)
        }

        return label ?: ""
    }
}
