package app.labels

import android.content.Context
import com.obrano.wand.R
import app.text.n_2

/**
 * Utility object for common label operations.
 * Provides convenient access to frequently used labels with fallbacks.
 */
object LocalizedLabels {
    
    /**
     * Each getter uses the same order. A non-blank server label from LabelStore comes first. Next
     * is the bundled string resource, and if resources are null the result is "". Blank or
     * whitespace-only server labels count as missing.
     */
    fun getFirstTimeHereMessage(context: Context): String = 
        LabelStore.getLabels()["LBL_MOBILE_LOGIN_MESSAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here_msg)
            ?: ""

    
    fun getUnsupportedRequestTypeMessage(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_UNSUPPORTED_REQUEST_TYPE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_request_type_is_not_supported)
            ?: ""
    
    fun getNoThanksButton(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_NO_THANKS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.no_thanks_button)
            ?: ""
    
    fun getChooseFromLibraryLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_LIBRARY_CHOOSE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.choose_from_lib)
            ?: ""
    
    fun getApplyLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_APPLY"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.lable_apply)
            ?: ""
    
    /**
     * The context may be null here. Then a missing server label gives "" rather than the bundled
     * text.
     */
    fun getExitWandLabel(context: Context?): String =
        LabelStore.getLabels()["LBL_MOBILE_EXIT_WAND"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.label_exit_wand)
            ?: ""
    
    // Only the server label has its escaped "\n" sequences turned into line breaks
    fun getSslIdMismatchMessage(context: Context?): String =
        LabelStore.getLabels()["LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_HOSTNAME"]?.takeIf { it.isNotBlank() }
            ?.replace("\\n", "\n")
            ?: context?.resources?.getString(R.string.ssl_id_mismatch_msg)
            ?: ""
    
    fun getSslNotValidMessage(context: Context?): String =
        LabelStore.getLabels()["LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_NOT_VALID"]?.takeIf { it.isNotBlank() }
            ?.replace("\\n", "\n")
            ?: context?.resources?.getString(R.string.ssl_not_valid_msg)
            ?: ""
    
    fun getAppUpdateMessage(context: Context?): String =
        LabelStore.getLabels()["LBL_MOBILE_VERSION_TEXT"]?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.app_update_msg)
            ?: ""
    
    /**
     * The server text is used only when both labels are present and non-blank. If either is
     * missing, the whole message comes from the bundled resource, so server and bundled wording
     * are never mixed.
     */
    fun getCodeSentToEmailMessage(context: Context?, param: String): String {
        val message = LabelStore.getLabels()["LBL_CODE_SENT_TO_EMAIL"]?.takeIf { it.isNotBlank() }
        val checkSpam = LabelStore.getLabels()["LBL_CHECK_SPAM_EMAIL"]?.takeIf { it.isNotBlank() }
        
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
        val message = LabelStore.getLabels()["LBL_MOBILE_EXPIRE_MINUTES"]?.takeIf { it.isNotBlank() }
        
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
        LabelStore.getLabels()["LBL_MOBILE_PROFILE_SAVE_SUCCESS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.profile_is_saved)
            ?: ""
    
    /**
     * The label is passed through n_2.o first and the blank check applies to its result. If n_2.o
     * returns a blank string, the bundled resource is used.
     */
    fun getWorkEmailLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_WORK_EMAIL"]?.let { n_2.o(it) }?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.email)
            ?: ""
    
    fun getRecentEmploymentDatesText(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_RECENT_EMPLOYMENT_DATES"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.dates_of_most_recent_employment_text)
            ?: ""
    
    fun getRecentContractDatesText(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_RECENT_CONTRACT_DATES"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.dates_of_most_recent_contract_text)
            ?: ""
    
    fun getEligibleEmployeeMessage(context: Context): String =
        LabelStore.getLabels()["ERR_MOBILE_ELIGIBLE_EMP_HB_MESSAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.eligible_emp_msg)
            ?: ""
    
    fun getDateSubmittedLabel(context: Context): String =
        LabelStore.getLabels()["LBL_DATE_SUBMITTED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_candidates_filter_date_submitted)
            ?: ""
    
    fun getCancellationReasonLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_REASON_FOR_CANCELLATION"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.reason_for_cancellation)
            ?: ""
    
    /**
     * The server label is uppercased before the blank check. The bundled fallback is returned with
     * its own casing.
     */
    fun getInterviewCompletedUpper(context: Context): String {
        val label = LabelStore.getLabels()["LBL_STATUS_REASON_INTERVIEW_COMPLETED"]
            ?.uppercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.interview_completed_all_caps)
            ?: ""
    }
    
    fun getBillRateUom(context: Context): String =
        LabelStore.getLabels()["LBL_REQUISITION_BILL_RATE_UOM"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.bill_rate_uom)
            ?: ""
    
    fun getExpenseAmountLabel(context: Context): String =
        LabelStore.getLabels()["LBL_REQUISITION_EXPENSE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.expense_amount)
            ?: ""
    
    fun getCustomFieldsTitle(context: Context): String =
        LabelStore.getLabels()["LBL_CUSTOM_FIELDS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_custom_field_list_title)
            ?: ""
    
    fun getRequestedByMspLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_MSP_INTERVIEW_REQUEST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.requested_by_msp)
            ?: ""
    
    fun getInterviewConfirmedLabel(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_CONFIRMED_INTERVIEW"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.interview_confirmed)
            ?: ""
    
    fun getEducationLabel(context: Context): String =
        LabelStore.getLabels()["LBL_EDUCATION"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_jobdetail_education)
            ?: ""
    
    fun getFromLabel(context: Context): String =
        LabelStore.getLabels()["LBL_BILLING_FROM"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.from)
            ?: ""
    
    /**
     * The colon is added only after the blank check, so a blank label falls back instead of
     * becoming ":". The bundled text gets no colon added here.
     */
    fun getTotalHoursLabel(context: Context): String {
        val label = LabelStore.getLabels()["LBL_BILLING_TOTAL_HOURS1"]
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
        val label = LabelStore.getLabels()["LBL_BILLING_MATERIALS"]
            ?.lowercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.materials)?.lowercase(LabelStore.getLocale(context))
            ?: ""
    }
    
    fun getMileageLabel(context: Context): String =
        LabelStore.getLabels()["LBL_BILLING_MILEAGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mileage)
            ?: ""
    
    /**
     * For example, "prorated" becomes "/prorated". The slash is added only to the server label,
     * and the bundled text is returned as written.
     */
    fun getProratedSuffix(context: Context): String {
        val label = LabelStore.getLabels()["LBL_VARIABLE_PRORATED"]
            ?.takeIf { it.isNotBlank() }
            ?.let { "/$it" }
        
        return label
            ?: context.resources?.getString(R.string.bill_rate_var_prorate)
            ?: ""
    }
    
    fun getBillRateUnits(context: Context): String =
        LabelStore.getLabels()["LBL_REQUISITION_QUOTE_BILL_RATE_UNITS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.bill_rate_units)
            ?: ""
    
    fun getEntireDayOffText(context: Context): String =
        LabelStore.getLabels()["LBL_FULLDAY_OFF"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.txt_you_have_requested_entire_day_off)
            ?: ""
    
    fun getVideoLabel(context: Context): String =
        LabelStore.getLabels()["LBL_VIDEO"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.video)
            ?: ""
    
    /**
     * The server label is uppercased with the locale from LabelStore, but the bundled fallback
     * always uses English rules. The two paths can therefore differ for letters with
     * locale-specific casing.
     */
    fun getVideoLabelUpper(context: Context): String {
        val label = LabelStore.getLabels()["LBL_VIDEO"]
            ?.uppercase(LabelStore.getLocale(context))
            ?.takeIf { it.isNotBlank() }
        
        return label
            ?: context.resources?.getString(R.string.video)?.uppercase(java.util.Locale.ENGLISH)
            ?: ""
    }
    
    fun getNonTravelLabel(context: Context): String =
        LabelStore.getLabels()["LBL_NON_TRAVEL"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.non_travel_txt)
            ?: ""
    
    /**
     * Every " :" in the server label is removed, so "Expense :" becomes "Expense". The blank check
     * runs before this, so a label that is only " :" is returned as an empty string rather than
     * falling back.
     */
    fun getExpenseCardTitle(context: Context): String {
        val rawLabel = LabelStore.getLabels()["LBL_BILLING_TYPE_EXPENSE"]?.takeIf { it.isNotBlank() }
        val label = rawLabel?.let { it.replace(" :", "") }
        
        return label
            ?: context.resources?.getString(R.string.expense_card_title).toString()
    }
    
    fun getApprovalsTitle(context: Context): String =
        LabelStore.getLabels()["LBL_APPROVALS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_detail_approvals_btn_title)
            ?: ""
    
    fun getProjectsTitle(context: Context): String =
        LabelStore.getLabels()["LBL_PROJECTS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_project_tab_title)
            ?: ""
    
    fun getBillingApprovedStatus(context: Context): String =
        LabelStore.getLabels()["LBL_BILLING_STATUS_APPROVED"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_approved)
            ?: ""
    
    fun getApproveConfirmationTitle(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_OK_APPROVE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_billing_approve_confirmation_title)
            ?: ""
    
    fun getNoActiveEngagementsMessage(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_NO_ACTIVE_ENGAGEMENTS"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_project_list_empty_msg)
            ?: ""
    
    fun getTapToRequestLink(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_TAP_TO_REQUEST"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here_msg_link)
            ?: ""
    
    fun getCopyToAllAlertMessage(context: Context): String =
        LabelStore.getLabels()["LBL_MOBILE_ABLE_TO_CHANGE"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.label_apply_copy_to_all_alert_msg)
            ?: ""
    
    /**
     * Escaped "\n" sequences are turned into line breaks only in the server label. The bundled
     * resource is returned unchanged.
     */
    fun getInvoluntaryOption(context: Context): String {
        val rawMessage = LabelStore.getLabels()["LBL_MOBILE_INVOLUNTARY"]?.takeIf { it.isNotBlank() }
        val replacedMessage = rawMessage?.replace("\\n", "\n")
        
        return replacedMessage
            ?: context.resources?.getString(R.string.meal_break_involuntary_option)
            ?: ""
    }
    
    fun getTotalPaymentLabel(context: Context): String =
        LabelStore.getLabels()["LBL_TOTAL_PAYMENT"]?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.total_payment)
            ?: ""
}
