package app.labels

import android.content.Context
import android.content.res.Resources
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Each getter prefers the server-supplied label from LabelStore and falls back to the bundled
 * string resource when that label is missing or blank. A null resource lookup ends as "" rather
 * than null, so callers always get a non-null String.
 */
object LocalizedLabels {
    fun getFullName(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_FULL_NAME")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.full_name)
        }
        return str ?: ""
    }

    fun getAlvoViaError(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_INTERVIEW_DETAILS_NOT_FOUND")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.interview_detail_error)
        }
        return str ?: ""
    }

    fun getForgotUsername(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_FORGOT_USERNAME")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_forgot_user_name)
        }
        return str ?: ""
    }

    fun getMealPeriodTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_MEAL_PERIOD")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.meal_break_title)
        }
        return str ?: ""
    }

    fun getAttachmentsButtonTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_RFI_ATTACHMENTS")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_detail_attach_btn_title)
        }
        return str ?: ""
    }

    fun getCandidatesLowercase(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_INTERVIEW_CANDIDATES")?.lowercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_suplr_candidates)?.lowercase(
                LabelStore.getLocale(context)
            )
        }
        return str ?: ""
    }

    fun getMilestone(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MILESTONE")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.milestone)
        }
        return str ?: ""
    }

    fun getNonTravelDetails(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_NON_TRAVEL_DETAILS")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.non_travel_details)
        }
        return str ?: ""
    }

    fun formatCodeSentMessage(context: Context?, param: String): String {
        val label = LabelStore.getLabels()
            .get("LBL_CODE_SENT_TO_MOBILE2")
        return if (label != null && !label.isBlank()) {
            // The server label holds no placeholder, so " {0}" is appended and param lands after
            // the label with one space, e.g. label "Code sent to" and "555-0100" give "Code sent
            // to 555-0100". MessageFormat treats apostrophes and braces inside the label as
            // pattern syntax.
            MessageFormat.format("$label {0}", param)
        } else {
            val defaultLabel =
                context?.resources?.getString(R.string.recovery_mobile_registration_pre_field_text)
            if (defaultLabel != null) {
                // The bundled fallback uses printf-style placeholders (%s), unlike the
                // MessageFormat {0} path above. The two sources need different placeholder syntax.
                String.format(defaultLabel, param)
            } else {
                ""
            }
        }
    }

    fun getSslUntrustedMessage(context: Context?): String {
        val label = LabelStore.getLabels()
            .get("LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_AUTHORITY")
        // Turn literal "\n" sequences from the label into real line breaks
        var message = label.toString().replace("\\n", "\n")
        // When label is null, toString() above yields the text "null". It is replaced here by the
        // resource, so that text never reaches callers. The "\n" unescaping applies only to the
        // server label, not to the resource string.
        if (label == null || label.isBlank()) {
            message = context?.resources?.getString(R.string.ssl_untrusted_msg)
        }
        return message ?: ""
    }

    fun getTotalReceiptAmount(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_TOTAL_RECEIPT_AMOUNT")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.total_receipt_amount)
        }
        return str ?: ""
    }

    fun getBillingApprovedStatus2(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_BILLING_STATUS_APPROVED")?.lowercase(Locale.ROOT)?.capitalize()
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.workforce_billing_approved)?.lowercase(Locale.ROOT)
                ?.capitalize()
        }
        return str ?: ""
    }

    fun getApplyToAllTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_APPLY_TO_WHOLE")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_appy_copy_to_all_alert_title)
        }
        return str ?: ""
    }

    fun getChoosePhoto(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_CHOOSE_PHOTO")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.choose_photo)
        }
        return str ?: ""
    }

    fun getDayLabel(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_DAY")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_day)
        }
        return str ?: ""
    }

    fun formatExpenseEntry(context: Context, index: Int): String {
        val label = LabelStore.getLabels().get("LBL_MOBILE_EXPENSE_ENTRY")
        return if (label != null && !label.isBlank()) {
            // The server pattern receives the Int itself, so MessageFormat applies number
            // formatting with grouping, e.g. 1234 becomes "1,234" in an English locale. The
            // fallback passes index.toString(), which stays "1234".
            MessageFormat.format(label, index)
        } else {
            val defaultLabel = context.resources?.getString(
                R.string.expense_entry,
                index.toString()
            )
            defaultLabel ?: ""
        }
    }

    fun getFirstLastName(context: Context): String {
        val firstname = LabelStore.getLabels().get("LBL_USERS_FIRST_NAME")
        val lastName = LabelStore.getLabels().get("LBL_USERS_LAST_NAME")
        // Both names must be non-blank to use the server labels. If either is missing, the whole
        // value comes from the resource, even when the other label is present. Order is first,
        // then last, joined by ", ".
        return if (firstname != null && !firstname.isBlank() && lastName != null && !lastName.isBlank()
        ) {
            "$firstname, $lastName"
        } else {
            context.resources?.getString(R.string.first_name_last_name).toString()
        }
    }

    fun getDurationOptions(context: Context?): Array<String> {
        // A null context yields an empty array, not null.
        return if (context != null) {
            // There are 14 fixed entries: 15, 30 and 45 minutes, then 1 hour, then half-hour steps
            // from 1.5 to 6 hours. The numbers are literals, so the decimal point is "." whatever
            // the locale. Only the 1-hour entry uses getHourUpperText; the others use getHours.
            arrayOf(
                "15 ${getMinutesUpper(context)}",
                "30 ${getMinutesUpper(context)}",
                "45 ${getMinutesUpper(context)}",
                "1 ${getHourUpperText(context)}",
                "1.5 ${getHours(context)}",
                "2 ${getHours(context)}",
                "2.5 ${getHours(context)}",
                "3 ${getHours(context)}",
                "3.5 ${getHours(context)}",
                "4 ${getHours(context)}",
                "4.5 ${getHours(context)}",
                "5 ${getHours(context)}",
                "5.5 ${getHours(context)}",
                "6 ${getHours(context)}"
            )
        } else {
            emptyArray()
        }
    }

    fun getForgotUsernameMessage(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_FORGOT_USERNAME_ASSISTANCE")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_forgot_user_name_msg)
        }
        return str ?: ""
    }

    fun getVoluntaryOption(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_VOLUNTARY_CHOICE")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.meal_break_voluntary_option)
        }
        return str ?: ""
    }

    fun getCandidatesButtonTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_INTERVIEW_CANDIDATES")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_detail_candidate_btn_title)
        }
        return str ?: ""
    }

    fun getSuppliersHeader(context: Context): String {
        // Both the server label and the resource are uppercased with the LabelStore locale.
        var str: String? = LabelStore.getLabels().get("LBL_SUPPLIERS")?.uppercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_suplr_list_section_title)?.uppercase(
                LabelStore.getLocale(context)
            )
        }
        return str ?: ""
    }

    fun getMilestonesListCaps(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_BILLING_MILESTONES")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.milestone_list_caps)
        }
        return str ?: ""
    }

    fun getNonTravelTotal(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_NON_TRAVEL_TOTAL")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.non_travel_total)
        }
        return str ?: ""
    }

    fun getPasswordRecoveryOptions(context: Context?): String {
        var str: String? = LabelStore.getLabels().get("LBL_PASSWORD_RECOVERY_OPTIONS")
        if (str == null || str.isBlank()) {
            // With a null context and no usable server label, the result is "".
            str = context?.resources?.getString(R.string.password_recovery_options)
        }
        return str ?: ""
    }

    fun getProjectLabel(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_BILLING_TYPE_PROJECT")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.project)
        }
        return str ?: ""
    }

    fun getRequestedUpperCase(context: Context?): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_REQUESTED")?.uppercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            str = context?.resources?.getString(R.string.requested_all_caps)
        }
        return str ?: ""
    }

    fun getAuthenticateAccountText(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_MOBILE_AUTHENTICATE_ACCOUNT")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.sso_reg_option_fragment_header_text_para1)
        }
        return str ?: ""
    }

    fun getSupportCenter(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_SUPPORT_CENTER")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.support_center)
        }
        return str ?: ""
    }

    fun getTotalUnits(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_BILLING_TOTAL_UNITS")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_total_units)
        }
        return str ?: ""
    }

    fun getViewAttachments(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_MOBILE_VIEW_ATTACHMENTS")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.view_attachments)
        }
        return str ?: ""
    }

    fun getPendingUpperCase(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_PENDING")?.uppercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.workforce_billing_pending)?.uppercase(
                LabelStore.getLocale(context)
            )
        }
        return str ?: ""
    }

    fun getRequestingText(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_MOBILE_REQUESTING")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.approval_change_order_is_requesting)
        }
        return str ?: ""
    }

    fun getCityLabel(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_BILLING_CITY")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.city)
        }
        return str ?: ""
    }

    fun formatDayOpen(context: Context, param1: String): String {
        val label = LabelStore.getLabels().get("LBL_MOBILE_DAY_OPEN")
        return if (label != null && !label.isBlank()) {
            "$param1 $label".uppercase(LabelStore.getLocale(context))
        } else {
            val defaultLabel = context.resources?.getString(R.string._day_open)
            MessageFormat.format(defaultLabel, param1).uppercase(LabelStore.getLocale(context))
        } ?: ""
    }

    fun getEmailAddressUpper(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_EMAIL_ADDRESS")?.uppercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            val resources = context.resources
            // Only the server label was uppercased above. This resource string is returned
            // unchanged.
            str = resources?.getString(R.string.email_address)
        }
        return str ?: ""
    }

    fun getFullWeekOff(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_FULLWEEK_OFF")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.entire_period_off_text_for_hourly_detail_screen)
        }
        return str ?: ""
    }

    fun getFeedbackUpper(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_INTERVIEW_FEEDBACK")?.uppercase(LabelStore.getLocale(context))
        if (str == null || str.isBlank()) {
            val resources = context.resources
            // As with the other Upper getters, no case conversion is applied to the resource
            // fallback.
            str = resources?.getString(R.string.feedback_caps)
        }
        return str ?: ""
    }

    fun getHelpDeskMessage(context: Context): String {
        var str: String? =
            LabelStore.getLabels().get("LBL_MOBILE_HERE_TO_HELP")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.label_help_desk_msg)
        }
        return str ?: ""
    }

    fun getCustomFieldsButtonTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_CUSTOM_FIELDS")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_detail_cus_fields_btn_title)
        }
        return str ?: ""
    }

    fun getSupplierListTitle(context: Context): String {
        var str: String? = LabelStore.getLabels().get("LBL_SUPPLIER_LIST")
        if (str == null || str.isBlank()) {
            val resources = context.resources
            str = resources?.getString(R.string.mgr_posting_suplr_list_title)
        }
        return str ?: ""
    }
}
