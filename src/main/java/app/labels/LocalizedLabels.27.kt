package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

// Label getters: the server-provided label when present and not blank, otherwise the bundled string resource.
object LocalizedLabels {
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
        // because the colon comes from getBillingIdLabel. With the bundled string, any colon must
        // already be part of the resource.
        return getBillingIdLabel(context) + " " + value
    }

    fun getBillingIdLabel(context: Context): String {
        val billingId = LabelStore.labels()["LBL_BILLING_ID"]
        // The colon is appended only to the server label, never to the bundled string.
        return if (billingId.isNullOrBlank()) {
            (context.resources?.getString(R.string.billingID) ?: "")
        } else {
            "$billingId:"
        }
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

    fun getNoCandidatesText(context: Context): String {
        return LabelStore.labels()["LBL_MOBILE_NO_CANDIDATES"]?.takeIf { it.isNotBlank() } ?: context.resources?.getString(R.string.mgr_posting_suplr_no_candidates) ?: ""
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

}
