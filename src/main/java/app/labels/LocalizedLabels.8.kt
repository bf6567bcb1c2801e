package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

// Localized labels and messages: a label from the label store is used when it is not blank,
// otherwise the bundled resource string is returned.
object LocalizedLabels {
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
    fun getFieldLabels(context: Context) = arrayOf(getRescheduleInterviewLabel(context),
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
}
