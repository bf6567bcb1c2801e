package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Labels come from the server-provided label map; a missing or blank entry falls back to the bundled string resource.
object LocalizedLabels {
    /**
     * Both branches append one trailing space, so callers can put this directly before the
     * following text.
     */
    fun getNewLabel(context: Context): String {
        // Each lookup casts the raw map value, so a non-String value under a key throws
        // ClassCastException rather than falling back.
        val label = LabelSource.getLabels()["LBL_NEW"] as String?
        return if (!label.isNullOrBlank()) label + " " else context.resources?.getString(R.string.new_Lbl) + " "
    }

    /**
     * Only a missing, null or blank server value reaches the resource. If resources are
     * unavailable, the result is "".
     */
    fun getPaidBreakLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_PAID_BREAK"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_break) ?: ""
    }

    fun getMaintenanceAlert(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_WAND_ALERT_2"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.pn_maintenance_etc) ?: ""
    }

    fun getRequisitionQuoteSummary(context: Context): String {
        val label = LabelSource.getLabels()["LBL_REQUISITION_QUOTE_SUMMARY"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.quote_summary_caps) ?: ""
    }

    fun getRemoveSavedExpensesMessage(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_LOCAL_SAVED_EXPENSES"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.remove_saved_expenses_msg) ?: ""
    }

    /**
     * LBL_SAVE also feeds the save-button text, but each method falls back to a different
     * resource.
     */
    fun getSaveLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_SAVE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save) ?: ""
    }

    fun getSignInWithGoogleLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_SIGN_IN_GOOGLE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.sign_in_with_google) ?: ""
    }

    /**
     * LBL_MOBILE_STEP_OF is used as a MessageFormat pattern, with {0} as the current step and {1}
     * as the total. For example, "Step {0} of {1}" becomes "Step 3 of 4". MessageFormat treats
     * single quotes as escapes, so an apostrophe in the server text must be doubled to show. A
     * null context with no server label yields "".
     */
    fun getStepThreeOfFour(context: Context?): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_STEP_OF"] as String?
        return if (!label.isNullOrBlank()) MessageFormat.format(label, "3", "4") else context?.resources?.getString(R.string.step_three_of_four) ?: ""
    }

    fun getToLabel(context: Context): String {
        // The server label is lowercased in the label locale and padded with a space on each side.
        // The fallback resource is returned exactly as stored, with no padding added here.
        val to = (LabelSource.getLabels()["LBL_TO"] as String?)?.lowercase(LabelSource.getLocale(context))
        return if (!to.isNullOrBlank()) " " + to + " " else context.resources?.getString(R.string.to_text) ?: ""
    }

    fun getUpdateSecurityQuestionsSubtitle(context: Context?): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_SECURITY_QUESTIONS_TEXT2"] as String?
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.update_security_questions_subtitle) ?: ""
    }

    fun getMyProjectsLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_MY_PROJECTS"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.workforce_tab_title_my_projects) ?: ""
    }

    fun getAddUnitsToBeginText(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_ADD_UNITS_TO_BEGIN"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.add_units_to_begin) ?: ""
    }

    fun getBiWeeklyLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_BI_WEEKLY"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.bi_weekly) ?: ""
    }

    fun getContractorManagerLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_CONTRACTOR_MANAGER"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.contractor_manager) ?: ""
    }

    fun getDoneLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_DONE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_done) ?: ""
    }

    fun getEntirePeriodNotWorked(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_PERIOD_NOT_WORKED"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.entire_service_period_not_worked) ?: ""
    }

    fun getFirstMealPeriodTitle(context: Context): String {
        val label = LabelSource.getLabels()["LBL_FIRST_MEAL_PERIOD"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.first_meal_break_title) ?: ""
    }

    fun getHoursShortText(context: Context): String {
        val label = LabelSource.getLabels()["LBL_HRS3"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.hours_short_text) ?: ""
    }

    fun getAddNewCustomCodeLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_ADD_NEW_CUSTOM_CODE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_add_new_custom_code) ?: ""
    }

    /**
     * The server branch uppercases the whole result in the label locale, param1 included. For
     * example, "Approver" and "Jane" become "APPROVER JANE". The fallback fills {0} of the
     * resource pattern with param1 and does not uppercase it here.
     */
    fun getApproverSectionHeader(context: Context, param1: String): String {
        // The raw value is checked as a CharSequence and then joined via toString().
        val approver = LabelSource.getLabels()["LBL_APPROVAL_APPROVER"]
        return if (!(approver as CharSequence?).isNullOrBlank()) (approver.toString() + " " + param1).uppercase(
            LabelSource.getLocale(context)
        ) else MessageFormat.format(context.resources?.getString(R.string.mgr_posting_approval_detail_section_header), param1) ?: ""
    }

    fun getRequestInformationTitle(context: Context): String {
        // Uppercasing happens before the blank check, so a blank server value still falls back to
        // the resource.
        val reqInfo = (LabelSource.getLabels()["LBL_REQUEST_INFORMATION"] as String?)?.uppercase(LabelSource.getLocale(context))
        return if (!reqInfo.isNullOrBlank()) reqInfo else context.resources?.getString(R.string.mgr_posting_detail_req_info_title) ?: ""
    }

    /**
     * The server branch builds "(param1 label )", keeping a space before the closing parenthesis.
     * For example, "4" and "review" give "(4 review )". The fallback passes param1 as the
     * resource's format argument instead.
     */
    fun getSupplierReviewValue(context: Context, param1: String): String {
        val review = LabelSource.getLabels()["LBL_REVIEW"]
        return if (!(review as CharSequence?).isNullOrBlank()) "(" + param1 + " " + review + " )" else context.resources?.getString(R.string.mgr_supplier_review_value, param1) ?: ""
    }

    fun getNewPasswordSavedMessage(context: Context?): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_NEW_PASSWORD_SAVED"] as String?
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.new_password_saved) ?: ""
    }

    fun getPaidByUnitsLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_PAID_BY_UNITS"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_by_units) ?: ""
    }

    fun getPolicyViolationLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_POLICY_VIOLATION"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.policy_violation) ?: ""
    }

    fun getRemoveSavedExpensesTitle(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_REMOVE_SAVED_EXPENSES"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.remove_saved_expenses_title) ?: ""
    }

    fun getSaveDraftButtonText(context: Context): String {
        val label = LabelSource.getLabels()["LBL_BTN_SAVE_DRAFT"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save_as_draft_btn_txt) ?: ""
    }

    /**
     * This uses the same pattern as the step-three label, with {0}=4 and {1}=4. Changing the
     * pattern's placeholders affects both steps.
     */
    fun getStepFourOfFour(context: Context?): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_STEP_OF"] as String?
        return if (!label.isNullOrBlank()) MessageFormat.format(label, "4", "4") else context?.resources?.getString(R.string.step_four_of_four) ?: ""
    }

    fun getTodayLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_TODAY"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.today) ?: ""
    }

    fun getUpdateSecurityQuestionsTitle(context: Context?): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_UPDATE_SECURITY_QUESTIONS"] as String?
        return if (!label.isNullOrBlank()) label else context?.resources?.getString(R.string.update_security_questions_title) ?: ""
    }

    fun getWorkedAllWorkPeriodLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_WORKED_ALL"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_worked_all_work_period) ?: ""
    }

    fun getMyWorkersLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_MY_WORKERS"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.workforce_tab_title_my_workers) ?: ""
    }

    fun getAddVideoConferenceDetailsText(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_ADD_VIDEO_CONFERENCE_DETAILS"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.add_video_conference_details_text) ?: ""
    }

    fun getBillAmountLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_BILL_AMOUNT"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.bill_amount) ?: ""
    }

    /**
     * The count is placed before the server label, so 3 and "Selected" give "3 Selected". The
     * fallback passes the count as the resource's format argument.
     */
    fun getSelectedCountLabel(context: Context, selectedCount: Int): String {
        val label = LabelSource.getLabels()["LBL_SELECTED"] as String?
        return if (!label.isNullOrBlank()) "$selectedCount " + label else context.resources?.getString(R.string.card_selected, selectedCount) ?: ""
    }

    /**
     * This reads the same key as the plain contractor manager label and appends ":" with no space
     * before it.
     */
    fun getContractorManagerWithColon(context: Context): String {
        val manager = LabelSource.getLabels()["LBL_CONTRACTOR_MANAGER"] as String?
        return if (!manager.isNullOrBlank()) manager + ":" else context.resources?.getString(R.string.contractor_manager_colon).toString()
    }

    fun getDontApplyLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_DONT_APPLY"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_dont_apply) ?: ""
    }

    fun getNoCustomFieldsMessage(context: Context): String {
        val label = LabelSource.getLabels()["ERR_MOBILE_NO_CF_COPY_LAST_WP"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.label_there_is_no_custom_fields_msg) ?: ""
    }

    fun getFirstNameLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_USERS_FIRST_NAME"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.first_name) ?: ""
    }

    /**
     * The server label is lowercased with the label locale, while the fallback is always
     * lowercased with Locale.ENGLISH.
     */
    fun getBillingHoursLabel(context: Context): String {
        val billingHours = (LabelSource.getLabels()["LBL_BILLING_HOURS"] as String?)?.lowercase(LabelSource.getLocale(context))
        return if (!billingHours.isNullOrBlank()) billingHours else context.resources?.getString(R.string.hours)?.lowercase(Locale.ENGLISH) ?: ""
    }

    /**
     * The server label gets a spaced " : " suffix, so "Billing ID" becomes "Billing ID : ".
     */
    fun getBillingIdLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_BILLING_ID"] as String?
        return if (!label.isNullOrBlank()) label + " : " else context.resources?.getString(R.string.label_billing_id).toString()
    }

    fun getStatusLabel4(context: Context): String {
        val label = LabelSource.getLabels()["LBL_STATUS"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.mgr_posting_approval_detail_status) ?: ""
    }

    fun getRequestTypeLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_REQUEST_TYPE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.mgr_posting_detail_req_info_type) ?: ""
    }

    /**
     * This follows the same "(param1 label )" shape as the singular review value, but reads
     * LBL_REVIEWS and the plural resource.
     */
    fun getSupplierReviewsValue(context: Context, param1: String): String {
        val reviews = LabelSource.getLabels()["LBL_REVIEWS"]
        return if (!(reviews as CharSequence?).isNullOrBlank()) "(" + param1 + " " + reviews + " )" else context.resources?.getString(R.string.mgr_supplier_reviews_value, param1) ?: ""
    }

    fun getPaidDailyLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_MOBILE_PAID_DAILY"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.paid_daily) ?: ""
    }

    fun getPositionLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_POSITION"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.position) ?: ""
    }

    fun getRentalLabel(context: Context): String {
        val label = LabelSource.getLabels()["LBL_EXPENSE_TYPE_RENTAL"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.rental) ?: ""
    }

    fun getSaveButtonText(context: Context): String {
        val label = LabelSource.getLabels()["LBL_SAVE"] as String?
        return if (!label.isNullOrBlank()) label else context.resources?.getString(R.string.save_btn_txt) ?: ""
    }
}
