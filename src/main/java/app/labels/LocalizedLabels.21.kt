package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Label getters that read the cached labels and fall back to string resources,
// plus a localiser for requisition reason texts.
object LocalizedLabels {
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
        var label = LabelStore.getLabels()[LBL_CANNNOT_ADD_LABOUR_DAYFORCE] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.you_cannot_add_labor_since_day_is_off)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getAcceptedText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_ACCEPTED] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interview_status_accepted)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getChangeInLabel(context: Context): String {
        val label = LabelStore.getLabels()[LBL_MOBILE_CHANGE_IN] as String?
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
        var label = LabelStore.getLabels()[LBL_MOBILE_CURRENT_USER_NOT_SUPPORTED] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.current_user_not_supported)
        }
        return label ?: ""
    }

    fun getDurationLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_BILLING_DURATION] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.duration)
        }
        if (label == null) {
            label = ""
        }
        return label
    }

    fun getEstimatedCompletionDateLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_EST_DATE_OF_COMPLETION] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.estiamated_date_of_completion)
        }
        return label ?: ""
    }

    fun getResetPasswordInstructions2(context: Context?): String {
        var instructions2 = LabelStore.getLabels()[LBL_MOBILE_RESET_PASSWORD_INSTRUCTIONS] as String?
        if (instructions2.isNullOrBlank()) {
            instructions2 =
                context?.resources?.getString(R.string.forgot_password_enter_uname_description)
        }
        return instructions2 ?: ""
    }

    fun getApproversWebLoginInfo(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_APPROVERS_WEB_LOGIN] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.info_text)
        }
        return label ?: ""
    }

    fun getCopyFromPreviousWorkPeriodLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_PREVIOUS_WORK_PERIOD_COPY] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_copy_from_previous_work_period)
        }
        return label ?: ""
    }

    fun getRequisitionManagerLabel(context: Context): String {
        val label = LabelStore.getLabels()[LBL_MOBILE_REQUISITION_MANAGER] as String?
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
        val label = (LabelStore.getLabels()[LBL_MOBILE_POSITIONS_APPROVAL] as String?)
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
        val label = LabelStore.getLabels()[LBL_SOW] as String?
        var sowNumber = "$label#"
        if (label.isNullOrBlank()) {
            sowNumber = context.resources?.getString(R.string.mgr_posting_detail_sow_no) + "#"
        }
        return sowNumber
    }

    fun getBillingFromLabel(context: Context): String {
        // The label is uppercased before the blank check, so a label that is blank after
        // uppercasing also falls back.
        val label = (LabelStore.getLabels()[LBL_BILLING_FROM] as String?)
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
        var label = LabelStore.getLabels()[LBL_PARTIAL_APPROVAL_REJECTION_MESSAGE] as String?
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
        var label = LabelStore.getLabels()[LBL_MOBILE_ANDROID_WAND_REVIEW] as String?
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
        var destination = LabelStore.getLabels()[LBL_BILLING_DESTINATION2] as String?
        if (destination.isNullOrBlank()) {
            destination = context.resources?.getString(R.string.second_destination)
        }
        return destination ?: ""
    }

    fun getSendCodeToSmsText(context: Context?): String {
        var label = LabelStore.getLabels()[LBL_SEND_CODE_TO_SMS] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.sms_password_reset_code)
        }
        return label ?: ""
    }

    fun getUsernameLabel(context: Context?): String {
        var label = LabelStore.getLabels()[LBL_USERNAME] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.username)
        }
        return label ?: ""
    }

    fun getWorkerNameLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_WORKER_NAME] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.worker_name)
        }
        return label ?: ""
    }

    fun getYouHaveText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_YOU_HAVE] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.you_have)
        }
        return label ?: ""
    }

    fun getContactsPermissionText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_ACCESS_CONTACTS_SETTINGS] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.contact_request_permission)
        }
        return label ?: ""
    }

    fun getAllocateHoursLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_ALLOCATE_HOURS] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.allocate_hours)
        }
        return label ?: ""
    }

    fun getChangeOrderLabel(context: Context): String {
        // Both the cached label and the fallback are uppercased with Locale.ROOT, so the result
        // does not vary with the device or label locale.
        var domainName = (LabelStore.getLabels()[LBL_CHANGE_ORDER] as String?)?.uppercase(Locale.ROOT)
        if (domainName.isNullOrBlank()) {
            domainName = context.resources?.getString(R.string.change_order)?.uppercase(Locale.ROOT)
        }
        return domainName ?: ""
    }

    fun getCustomFieldLabel(context: Context): String {
        var field = LabelStore.getLabels()[LBL_CUSTOM_FIELD] as String?
        if (field.isNullOrBlank()) {
            field = context.resources?.getString(R.string.custom_field_text)
        }
        return field ?: ""
    }

    fun getDurationHeading(context: Context): String {
        // Shares its key with getDurationLabel but returns the text uppercased. A cached label
        // uses the label locale, while the resource fallback uses English.
        var duration = (LabelStore.getLabels()[LBL_BILLING_DURATION] as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (duration.isNullOrBlank()) {
            duration = context.resources?.getString(R.string.duration)?.uppercase(Locale.ENGLISH)
        }
        return duration ?: ""
    }

    fun getLoginErrorSupportText(context: Context?): String {
        var pass2 = LabelStore.getLabels()[LBL_MOBILE_LOGIN_ERROR_SUPPORT] as String?
        if (pass2.isNullOrBlank()) {
            pass2 = context?.resources?.getString(R.string.forgot_password_footer)
        }
        return pass2 ?: ""
    }

    fun getInterestSentText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_INTEREST_SENT] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.talent_network_job_invitation_sent_text)
        }
        return label ?: ""
    }

    fun getCopyFromPreviousWorkdayLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_PREVIOUS_WORKDAY_COPY] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_copy_from_previous_workday)
        }
        return label ?: ""
    }

    fun getFullDayOffMessage(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MANAGER_DETAIL_FULLDAY_OFF] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.the_worker_requested_an_entire_day_off_the_start_hours_may_differ_from_regular_schedule)
        }
        return label ?: ""
    }

    fun getProjectApprovalTitle(context: Context): String {
        // A cached label is uppercased in the label locale and the resource fallback in English.
        // Both produce an all-caps title.
        var label = (LabelStore.getLabels()[LBL_MOBILE_PROJECT_APPROVAL_FOR] as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_approval_project_title)
                ?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getSowTitle(context: Context): String {
        var label = LabelStore.getLabels()[LBL_SOW] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_sow_title)
        }
        return label ?: ""
    }

    fun getWeekEndingLabel3(context: Context): String {
        val label = LabelStore.getLabels()[LBL_WEEK_ENDING] as String?
        var weekEnding: String? = "$label - %1s "
        if (label.isNullOrBlank()) {
            weekEnding = context.resources?.getString(R.string.mgr_workforce_billing_week_ending_1s)
        }
        return weekEnding ?: ""
    }

    fun getNoExpensesToApproveText(context: Context): String {
        val label = LabelStore.getLabels()[LBL_MOBILE_NO_EXPENSES] as String?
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
        var label = LabelStore.getLabels()[LBL_PASSWORD] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.password)
        }
        return label ?: ""
    }

    fun getPreferNotToSayLabel(context: Context): String {
        var label = LabelStore.getLabels()[LBL_PREFER_NOT_TO_SAY] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.prefer_not_say)
        }
        return label ?: ""
    }

    fun getRateYourWandExperienceTitle(context: Context): String {
        // Only a cached label is uppercased. The resource fallback keeps its own casing.
        var label = (LabelStore.getLabels()[LBL_MOBILE_RATE_YOUR_WAND_APP_EXPERIENCE] as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rate_your_wand_exp)
        }
        return label ?: ""
    }

    fun getSecondMealPeriodTitle(context: Context): String {
        var breakTitle = LabelStore.getLabels()[LBL_SECOND_MEAL_PERIOD] as String?
        if (breakTitle.isNullOrBlank()) {
            breakTitle = context.resources?.getString(R.string.second_meal_break_title)
        }
        return breakTitle ?: ""
    }

    fun getSnackLabel(context: Context): String {
        var snack = LabelStore.getLabels()[LBL_EXPENSE_TYPE_SNACK] as String?
        if (snack.isNullOrBlank()) {
            snack = context.resources?.getString(R.string.snack)
        }
        return snack ?: ""
    }

    fun getRejectedText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_REJECTED] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.subtitle_rejected)
        }
        return label ?: ""
    }

    fun getTotalBilledLabel(context: Context): String {
        // Colons are stripped only from a cached label, so "Total Billed:" becomes "Total Billed".
        // A label made only of colons turns blank and falls back to the resource.
        var label = (LabelStore.getLabels()[LBL_TOTAL_BILLED] as String?)?.replace(":", "")
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.total_billed_label)
        }
        return label ?: ""
    }

    fun getWandUsername(context: Context): String {
        var username = LabelStore.getLabels()[LBL_MOBILE_WAND_USERNAME] as String?
        if (username.isNullOrBlank()) {
            username = context.resources?.getString(R.string.username_hint)
        }
        return username ?: ""
    }

    fun getPastExpenseHistoryText(context: Context): String {
        var label = LabelStore.getLabels()[LBL_MOBILE_PAST_EXPENSE_HISTORY] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.worker_no_expenses_results_msg)
        }
        return label ?: ""
    }
}
