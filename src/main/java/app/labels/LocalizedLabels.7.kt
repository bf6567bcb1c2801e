package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Looks up localized label text, falling back to the app's resource strings when the
// label store has no entry or only a blank one.
object LocalizedLabels {

    /**
     * A blank store entry counts as missing, so whitespace-only text never reaches the UI.
     */
    fun getCommentsLabel(context: Context): String {
        val comments: String? = LabelStore.getLabels()["LBL_COMMENTS"]
        if (comments == null || comments.isBlank()) {
            return context.resources?.getString(R.string.optional_comments).orEmpty()
        }
        // The trailing space is added only to store text, so callers get "Comments " from the
        // store but the resource string exactly as defined.
        return "$comments "
    }

    fun getExpenseLabelWithColon(context: Context): String {
        val labelExpense: String? = LabelStore.getLabels()["LBL_BILLING_TYPE_EXPENSE"]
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
        val billingEnd: String? = LabelStore.getLabels()["LBL_BILLING_END"]
        if (billingEnd == null || billingEnd.isBlank()) {
            return context.resources?.getString(R.string.end).orEmpty()
        }
        return billingEnd
    }

    fun getBillingEndUpper(context: Context): String {
        val billingEnd: String? = LabelStore.getLabels()["LBL_BILLING_END"]?.uppercase(LabelStore.getLocale(context))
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
        val regMobileSuccess: String? = LabelStore.getLabels()["LBL_MOBILE_REGISTER_MOBILE_SUCCESS"]
        if (regMobileSuccess == null || regMobileSuccess.isBlank()) {
            return context?.resources?.getString(R.string.mobile_registered_successfully_in_isEdit).orEmpty()
        }
        return regMobileSuccess
    }

    fun getCodeExpiredMessage(context: Context?): String {
        val codeExpired: String? = LabelStore.getLabels()["LBL_MOBILE_CODE_EXPIRED"]
        if (codeExpired == null || codeExpired.isBlank()) {
            return context?.resources?.getString(R.string.code_expired_text).orEmpty()
        }
        return codeExpired
    }

    fun getCheckForCodeMessage(context: Context): String {
        val verificationNeededMsg1: String? = LabelStore.getLabels()["LBL_MOBILE_CHECK_FOR_CODE"]
        if (verificationNeededMsg1 == null || verificationNeededMsg1.isBlank()) {
            return context.resources?.getString(R.string.sso_verification_needed_details_text_2).orEmpty()
        }
        return verificationNeededMsg1
    }

    fun getAccountAuthenticationHeader(context: Context): String {
        val accountAuthenticationHeader: String? = LabelStore.getLabels()["LBL_MOBILE_ACCOUNT_AUTHENTICATION"]
        if (accountAuthenticationHeader == null || accountAuthenticationHeader.isBlank()) {
            return context.resources?.getString(R.string.sso_verification_needed_header_text).orEmpty()
        }
        return accountAuthenticationHeader
    }

    fun getMobileStatisticsTitle(context: Context?): String {
        val mobileStatistics: String? = LabelStore.getLabels()["LBL_MOBILE_STATISTICS"]
        if (mobileStatistics == null || mobileStatistics.isBlank()) {
            return context?.resources?.getString(R.string.mobile_statistics_title).orEmpty()
        }
        return mobileStatistics
    }

    fun getMeetsExpectationsLabel(context: Context): String {
        val workforceEngMeetExpectation: String? = LabelStore.getLabels()["LBL_MOBILE_MEETS_EXPECTATIONS"]
        if (workforceEngMeetExpectation == null || workforceEngMeetExpectation.isBlank()) {
            return context.resources?.getString(R.string.three_meets_expectations).orEmpty()
        }
        return workforceEngMeetExpectation
    }

    fun getDayLeftLabel(context: Context): String {
        val workforceEngDayLeft: String? = LabelStore.getLabels()["LBL_MOBILE_DAY_LEFT"]
        if (workforceEngDayLeft == null || workforceEngDayLeft.isBlank()) {
            return context.resources?.getString(R.string.workforce_eng_day_left).orEmpty()
        }
        return workforceEngDayLeft
    }

    fun getDaysLeftLabel(context: Context): String {
        val workforceEngDaysLeft: String? = LabelStore.getLabels()["LBL_DAYS_LEFT"]
        if (workforceEngDaysLeft == null || workforceEngDaysLeft.isBlank()) {
            return context.resources?.getString(R.string.workforce_eng_days_left).orEmpty()
        }
        return workforceEngDaysLeft
    }

    fun getTimezoneSelectUpper(context: Context): String {
        // Store text uses the label store's locale for uppercasing. The resource fallback is
        // uppercased with Locale.ENGLISH instead.
        val selectTimezoneText: String? = LabelStore.getLabels()["LBL_MOBILE_TIMEZONE_SELECT"]?.uppercase(LabelStore.getLocale(context))
        if (selectTimezoneText == null || selectTimezoneText.isBlank()) {
            return context.resources?.getString(R.string.select_time_zone_text)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return selectTimezoneText
    }

    fun getUsbDebuggingMessage(context: Context?): String {
        val disableUSBDebuggingMsg: String? = LabelStore.getLabels()["LBL_TURN_OFF_USB_DEBUGGING"]
        if (disableUSBDebuggingMsg == null || disableUSBDebuggingMsg.isBlank()) {
            return context?.resources?.getString(R.string.turn_off_usb_debugging).orEmpty()
        }
        return disableUSBDebuggingMsg
    }

    fun getSelectLanguageLabel(context: Context?): String {
        val selectLanguage: String? = LabelStore.getLabels()["LBL_MOBILE_SELECT_LANGUAGE"]
        if (selectLanguage == null || selectLanguage.isBlank()) {
            return context?.resources?.getString(R.string.select_a_language).orEmpty()
        }
        return selectLanguage
    }

    fun getCategoryLabel(context: Context): String {
        val category: String? = LabelStore.getLabels()["LBL_CATEGORY"]
        if (category == null || category.isBlank()) {
            return context.resources?.getString(R.string.mgr_proj_desc_category).orEmpty()
        }
        return category
    }

    fun getDeleteEntryConfirm(context: Context): String {
        val deleteConfirm: String? = LabelStore.getLabels()["LBL_MOBILE_DELETE_ENTRY_CONFIRM"]
        if (deleteConfirm == null || deleteConfirm.isBlank()) {
            return context.resources?.getString(R.string.delete_expense_msg).orEmpty()
        }
        return deleteConfirm
    }

    fun getDeleteExpenseTitle(context: Context): String {
        val deleteExpense: String? = LabelStore.getLabels()["LBL_MOBILE_DELETE_EXPENSE"]
        if (deleteExpense == null || deleteExpense.isBlank()) {
            return context.resources?.getString(R.string.delete_expense_title).orEmpty()
        }
        return deleteExpense
    }

    fun getPasswordStrengthLabel(context: Context?): String {
        val pwdStrengthTxt: String? = LabelStore.getLabels()["LBL_MOBILE_PASSWORD_STRENGTH"]
        if (pwdStrengthTxt == null || pwdStrengthTxt.isBlank()) {
            return context?.resources?.getString(R.string.pwd_strength_label).orEmpty()
        }
        return pwdStrengthTxt
    }

    fun getRescheduleInterviewSuccess(context: Context): String {
        val interviewRescheduleSuccess: String? = LabelStore.getLabels()["LBL_MOBILE_INTERVIEW_REQUEST_SUCCESS"]
        if (interviewRescheduleSuccess == null || interviewRescheduleSuccess.isBlank()) {
            return context.resources?.getString(R.string.reschedule_interview_success).orEmpty()
        }
        return interviewRescheduleSuccess
    }

    fun getPostingForUpper(context: Context): String {
        // As with the timezone label, the two sources are uppercased with different locales.
        val postingFor: String? = LabelStore.getLabels()["LBL_POSTING_FOR"]?.uppercase(LabelStore.getLocale(context))
        if (postingFor == null || postingFor.isBlank()) {
            return context.resources?.getString(R.string.approvals_for)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return postingFor
    }

    fun getDayPercentLabel(context: Context): String {
        val labelDay: String? = LabelStore.getLabels()["LBL_DAY"]
        // The percent prefix applies only to store text. For example, "Day" gives "% Day".
        // Otherwise the whole value comes from label_percent_day.
        var firstWord = "% $labelDay"
        if (labelDay == null || labelDay.isBlank()) {
            firstWord = context.resources?.getString(R.string.label_percent_day).toString()
        }
        return firstWord
    }

    fun getPasswordMismatchMessage(context: Context?): String {
        val passwordsMismatch: String? = LabelStore.getLabels()["LBL_MOBILE_PASSWORD_MISMATCH"]
        if (passwordsMismatch == null || passwordsMismatch.isBlank()) {
            return context?.resources?.getString(R.string.passwords_do_not_match).orEmpty()
        }
        return passwordsMismatch
    }

    fun getWandPasswordLabel(context: Context?): String {
        val orgName: String? = LabelStore.getLabels()["LBL_MOBILE_WAND_PASSWORD"]
        if (orgName == null || orgName.isBlank()) {
            return context?.resources?.getString(R.string.wand_password).orEmpty()
        }
        return orgName
    }

    fun getCancelledLabel(context: Context): String {
        // This key is looked up exactly as written, without the LBL_ prefix the other keys use.
        val canceled: String? = LabelStore.getLabels()["CANCELLED"]
        if (canceled == null || canceled.isBlank()) {
            return context.resources?.getString(R.string.interview_status_cancelled).orEmpty()
        }
        return canceled
    }

    fun getBillingApprovalPeriodLabel(context: Context): String {
        val labelPeriod: String? = LabelStore.getLabels()["LBL_BILLING_APPROVAL_PERIOD"]
        // Same shape as the day label. For example, "Period" gives "% Period", and a missing or
        // blank entry uses label_percent_period unchanged.
        var firstWord = "% $labelPeriod"
        if (labelPeriod == null || labelPeriod.isBlank()) {
            firstWord = context.resources?.getString(R.string.label_percent_period).toString()
        }
        return firstWord
    }

    fun getNotificationsHeader(context: Context?): String {
        val notificationsHeader: String? = LabelStore.getLabels()["LBL_HEADER_NOTIFICATIONS"]
        if (notificationsHeader == null || notificationsHeader.isBlank()) {
            return context?.resources?.getString(R.string.notification_header).orEmpty()
        }
        return notificationsHeader
    }

    fun getNotEnterPasswordMessage(context: Context): String {
        val enterPasswordContent: String? = LabelStore.getLabels()["LBL_MOBILE_NOT_ENTER_PASSWORD"]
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
        val signInAgainMessage: String? = LabelStore.getLabels()["LBL_MOBILE_GOOGLE_SIGN_IN_AGAIN"]
        if (signInAgainMessage == null || signInAgainMessage.isBlank()) {
            return context.resources?.getString(R.string.google_signin_act_removed_msg).orEmpty()
        }
        return signInAgainMessage
    }

    fun getAttentionLabel(context: Context): String {
        val attentionLb: String? = LabelStore.getLabels()["LBL_ATTENTION"]
        if (attentionLb == null || attentionLb.isBlank()) {
            return context.resources?.getString(R.string.this_expense).orEmpty()
        }
        return attentionLb
    }

    fun getResendCodeLabel(context: Context?): String {
        val resendCodeLabel: String? = LabelStore.getLabels()["LBL_RESEND_CODE"]
        if (resendCodeLabel == null || resendCodeLabel.isBlank()) {
            return context?.resources?.getString(R.string.resend_code).orEmpty()
        }
        return resendCodeLabel
    }

    fun getTripDetailsLabel(context: Context): String {
        val tripDetails: String? = LabelStore.getLabels()["LBL_MOBILE_TRIP_DETAILS"]
        if (tripDetails == null || tripDetails.isBlank()) {
            return context.resources?.getString(R.string.trip_details).orEmpty()
        }
        return tripDetails
    }

    fun getBusLabel(context: Context): String {
        val bus: String? = LabelStore.getLabels()["LBL_EXPENSE_TYPE_BUS"]
        if (bus == null || bus.isBlank()) {
            return context.resources?.getString(R.string.bus).orEmpty()
        }
        return bus
    }

    fun getInterviewWithUpper(context: Context): String {
        val interviewWith: String? = LabelStore.getLabels()["LBL_INTERVIEW_WITH"]?.uppercase(LabelStore.getLocale(context))
        if (interviewWith == null || interviewWith.isBlank()) {
            return context.resources?.getString(R.string.mgr_candidate_interview_event_title)?.uppercase(Locale.ENGLISH).orEmpty()
        }
        return interviewWith
    }

    fun getAddExpenseLabel(context: Context): String {
        val addExpenseLabel: String? = LabelStore.getLabels()["LBL_MOBILE_ADD_EXPENSE"]
        if (addExpenseLabel == null || addExpenseLabel.isBlank()) {
            return context.resources?.getString(R.string.add_expense).orEmpty()
        }
        return addExpenseLabel
    }

    fun getExpensesUpper(context: Context): String {
        // Only store text is uppercased here. The expenses resource is returned as defined.
        val expenses: String? = LabelStore.getLabels()["LBL_BILLING_EXPENSES"]?.uppercase(LabelStore.getLocale(context))
        if (expenses == null || expenses.isBlank()) {
            return context.resources?.getString(R.string.expenses).orEmpty()
        }
        return expenses
    }

    fun getFinancialsUpper(context: Context): String {
        // This shares LBL_FINANCIALS and its fallback resource with getFinancialsTitle. Only the
        // store text is uppercased here.
        val financialsUpper: String? = LabelStore.getLabels()["LBL_FINANCIALS"]?.uppercase(LabelStore.getLocale(context))
        if (financialsUpper == null || financialsUpper.isBlank()) {
            return context.resources?.getString(R.string.mgr_posting_detail_fin_info_title).orEmpty()
        }
        return financialsUpper
    }

    fun getBusinessPurposeLabel(context: Context): String {
        val businessPurpose: String? = LabelStore.getLabels()["LBL_MOBILE_BILLING_TRIP_PURPOSE"]
        if (businessPurpose == null || businessPurpose.isBlank()) {
            return context.resources?.getString(R.string.business_purpose).orEmpty()
        }
        return businessPurpose
    }

    fun getBusinessPurposeColonUpper(context: Context): String {
        // This shares its key with getBusinessPurposeLabel. The colon is appended after
        // uppercasing, so "Trip purpose" becomes "TRIP PURPOSE:".
        val businessPurpose: String? = LabelStore.getLabels()["LBL_MOBILE_BILLING_TRIP_PURPOSE"]?.uppercase(LabelStore.getLocale(context))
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
        val financials: String? = LabelStore.getLabels()["LBL_FINANCIALS"]
        if (financials == null || financials.isBlank()) {
            return context.resources?.getString(R.string.mgr_posting_detail_fin_info_title).orEmpty()
        }
        return financials
    }

    fun getDeliverablesLabel(context: Context): String {
        val deliverables: String? = LabelStore.getLabels()["LBL_DELIVERABLES"]
        if (deliverables == null || deliverables.isBlank()) {
            return context.resources?.getString(R.string.mgr_proj_details_deliverables).orEmpty()
        }
        return deliverables
    }

    fun getEnableLabel(context: Context): String {
        val enabled: String? = LabelStore.getLabels()["LBL_MOBILE_ENABLE"]
        if (enabled == null || enabled.isBlank()) {
            return context.resources?.getString(R.string.google_signin_enable_btn).orEmpty()
        }
        return enabled
    }

    fun getDeleteButtonLabel(context: Context): String {
        val deleteBtn: String? = LabelStore.getLabels()["LBL_BTN_DELETE"]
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
        val expenseRedflag: String? = LabelStore.getLabels()["LBL_EXPENSE_VALIDATION_REDFLAG_TEMPLATE"]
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
}
