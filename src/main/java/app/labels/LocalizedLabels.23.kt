package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Each getter prefers the server label from LabelStore. It falls back to the bundled string
 * resource when the label is absent, empty or whitespace-only. If no resources are reachable, it
 * returns "". The class keeps no state, so every call reads LabelStore again.
 */
class LocalizedLabels {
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
        val nOn1 = LabelStore.labels()["LBL_RADIO_BTN_ON"]
        val interview = LabelStore.labels()["LBL_REQUISITION_INTERVIEW"]

        // Both labels are needed. For example, "on" and "Interview" give "1-on-1 Interview". If
        // either is missing or blank, the bundled text is used in full.
        return if (nOn1 == null || nOn1.isBlank() ||
            interview == null || interview.isBlank()) {
            context.resources?.getString(R.string.interview_1_on_1).toString()
        } else "1-$nOn1-1 $interview"
    }

}
