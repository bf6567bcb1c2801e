package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Each label prefers the server-provided text in LabelStore and falls back to a bundled string
 * resource. Apart from the overload used by the upper-case getters, getters taking a nullable
 * Context return "" when neither source is available.
 */
object LocalizedLabels {
    fun getInterviewMethodLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_INTERVIEW_METHOD",
            defaultResourceId = R.string.interview_method,
            context = context
        )
    }

    fun getEmailRegisteredMessage(context: Context?) : String {
        return getLabel(
            labelKey = "LBL_EMAIL_REGISTERED_SUCCESS",
            defaultResourceId = R.string.email_registered_successfully,
            context = context
        )
    }

    fun getHireWorkerLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_TITLE_HIRE_WORKER",
            defaultResourceId = R.string.create_new_labor_request,
            uppercase = true,
            context = context
        )
    }

    /**
     * Same key and resource as getInterviewMethodLabel, differing only in upper-casing.
     */
    fun getInterviewMethodUpperCaseLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_INTERVIEW_METHOD",
            defaultResourceId = R.string.interview_method,
            uppercase = true,
            context = context
        )
    }
    fun getPasswordRecoveryWelcome(context: Context?, param: String): String {
        // labels() values are read with as? String, so a non-String value is treated as missing.
        val labels = LabelStore.instance.labels()
        val hi = labels["LBL_HI"] as? String
        val infoText2 = labels["LBL_PASSWORD_RECOVERY_INFO_TEXT2"] as? String
        // Both server labels must be non-blank. Otherwise the whole bundled string is used, so
        // server and bundled text are never mixed.
        if (!hi.isNullOrBlank() && !infoText2.isNullOrBlank()) {
            // Both label texts become part of the MessageFormat pattern, so any braces or single
            // quotes inside them are read as pattern syntax. Only {0} is filled, with param.
            return MessageFormat.format("$hi {0}, $infoText2", param)
        }
        // The bundled fallback is filled with String.format, so it uses printf-style placeholders,
        // unlike the {0} in the server path. A null context gives "".
        return context?.resources?.getString(R.string.password_recovery_option_welcome)?.let { String.format(it, param) } ?: ""
    }

    fun getPasswordRecoveryPrompt(context: Context?, param: String): String {
        val labels = LabelStore.instance.labels()
        val hi = labels["LBL_HI"] as? String
        val infoText1 = labels["LBL_PASSWORD_RECOVERY_INFO_TEXT1"] as? String
        if (!hi.isNullOrBlank() && !infoText1.isNullOrBlank()) {
            // Only "$hi {0}," goes through MessageFormat. infoText1 is appended afterwards, so its
            // characters stay literal. Example: hi "Hi", param "Ana", infoText1 "Enter your code"
            // gives "Hi Ana, Enter your code".
            return MessageFormat.format("$hi {0},", param) + " " + infoText1
        }
        return context?.resources?.getString(R.string.password_recovery_pre_field_copy2)?.let { String.format(it, param) } ?: ""
    }

    fun getReceiptLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_RECEIPT",
            defaultResourceId = R.string.receipt_label,
            context = context
        )
    }

    fun getReceiptTotalLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_RECEIPT_TOTAL",
            defaultResourceId = R.string.receipt_total,
            context = context
        )
    }

    fun getTelvaRoExpenseLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_PROJECT_BILLING_EXPENSE",
            defaultResourceId = R.string.label_project_billing_expense,
            context = context
        )
    }

    fun getBillingDurationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_DURATION",
            defaultResourceId = R.string.mgr_posting_detail_fin_info_duration,
            context = context
        )
    }

    fun getBillingCurrencyLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_CURRENCY",
            defaultResourceId = R.string.mgr_posting_detail_fin_info_currency,
            context = context
        )
    }

    fun getReceiptRequiredNote(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_RECEIPTS_TEXT",
            defaultResourceId = R.string.expense_receipt_required_note,
            context = context
        )
    }

    fun getNoPreviousWorkdayText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NO_PREVIOUS_WORKDAY",
            defaultResourceId = R.string.label_no_previous_workday_found,
            context = context
        )
    }

    fun getNoReviewTimeText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NO_REVIEW_TIME",
            defaultResourceId = R.string.action_time_empty_screen_text,
            context = context
        )
    }

    fun getBillingHoursLabel2(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_HOURS",
            defaultResourceId = R.string.label_hours,
            context = context
        )
    }

    fun getViewQuoteDetailsLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_VIEW_QUOTE_DETAILS",
            defaultResourceId = R.string.mgr_posting_suplr_view_quote,
            context = context
        )
    }

    fun getTalentNetworkDescription(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_TALENT_NETWORK_TEXT",
            defaultResourceId = R.string.talent_network_notif_desc,
            context = context
        )
    }

    fun getNotInterestedInvitationText(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_HM_NOTIFIED",
            defaultResourceId = R.string.talent_network_job_invitation_sent_not_interested_text,
            context = context
        )
    }

    fun getQuoteAmountLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_QUOTE_AMOUNT",
            defaultResourceId = R.string.quote_amount,
            uppercase = true,
            context = context
        )
    }

    fun getEmailVerificationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SEND_VERIFICATION_EMAIL",
            defaultResourceId = R.string.send_verification_email,
            context = context
        )
    }

    fun getEditVEmailLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_EDIT_EMAIL",
            defaultResourceId = R.string.label_edit_email,
            context = context
        )
    }

    fun getPayprBusinessTitleLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_ASSIGNMENT_SHIFT_MGR",
            defaultResourceId = R.string.time_card_payroll_hm_title,
            context = context
        )
    }

    fun getMobileNotRegisteredText(context: Context?): String {
        return getLabel(
            labelKey = "LBL_MOBILE_NOT_REGISTERED",
            defaultResourceId = R.string.mobile_not_registered,
            context = context
        )
    }

    fun getUsbDebuggingErrorMessage(context: Context?): String {
        return getLabel(
            labelKey = "LBL_USB_DEBUGGING_ON_ERROR_MESSAGE",
            defaultResourceId = R.string.debugging_enabled_warning_message,
            context = context
        )
    }

    fun getClientSupervisorLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_CLIENT_SUPERVISOR",
            defaultResourceId = R.string.client_supervisor_text,
            context = context
        )
    }

    fun getTravelLabel(context: Context?): String {
        return getLabel(
            labelKey = "LBL_BILLING_TRAVEL",
            defaultResourceId = R.string.travel_text,
            context = context
        )
    }

    fun getSavedStatusLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_BILLING_STATUS_SAVED",
            defaultResourceId = R.string.workforce_billing_saved,
            context = context
        )
    }

    fun getSsoSignInLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SIGN_IN_WITH_SSO",
            defaultResourceId = R.string.sso_sign_in,
            context = context
        )
    }

    fun getSelectDurationLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_SELECT_DURATION",
            defaultResourceId = R.string.select_duration,
            uppercase = true,
            context = context
        )
    }

    fun getRequiredFieldsMessage(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_VALID_DATA",
            defaultResourceId = R.string.required_fields_data_empty_msg,
            context = context
        )
    }

    fun localizeExpenseCategory(context: Context, mCategory: String): String {
        var localizedCategory = mCategory
        // Matching is case-insensitive and against whole English names, so "Auto" never matches
        // "Auto Mileage". Any category not listed is returned unchanged.
        if ("Auto".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getAutoCategory(context)
        } else if ("Communications".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.communications(context)
        } else if ("Miscellaneous".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getMiscellaneous(context)
        } else if ("Meals".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getMeals(context)
        } else if ("Entertainment".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.entertainment(context)
        } else if ("Auto Mileage".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.autoMileage(context)
        } else if ("Lodging".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.lodging(context)
        } else if ("Travel Fare".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getTravelFare(context)
        } else if ("Parking".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getParkingCategory(context)
        } else if ("Tolls".equals(mCategory, ignoreCase = true)) {
            localizedCategory = AppLabel.getTollExpense(context)
        }
        return localizedCategory
    }

    fun localizeAssignmentType(context: Context, type: String): String {
        var localizedType = type
        // Matching is case-insensitive on the whole string, so "Project" does not catch "Project
        // Worker". Unlisted types are returned as given.
        if ("Staffing - Supplier Sourced".equals(type, ignoreCase = true)) {
            localizedType = AppLabel.getStaffingSupplierSourcedLabel(context)
        } else if ("Payroll".equals(type, ignoreCase = true)) {
            localizedType = AppLabel.getPayrollLabel(context)
        } else if ("Project".equals(type, ignoreCase = true)) {
            localizedType = AppLabel.getProjectLabel(context)
        } else if ("Project - Business Validation".equals(type, ignoreCase = true)) {
            localizedType = AppLabel.getProjectBusinessValidationLabel(context)
        } else if ("Managed services".equals(type, ignoreCase = true)) {
            localizedType = AppLabel.getManagedServicesLabel(context)
        } else if ("Project Worker".equals(type, ignoreCase = true)) {
            // This one has no label of its own. It joins the project and worker labels with a
            // single space.
            localizedType = AppLabel.getProjectLabel(context) + " " + AppLabel.getWorkerLabel(context)
        }
        return localizedType
    }

    fun getSearchResultSourceLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_SEARCH_RESULT_YOURSOURCE",
            defaultResourceId = R.string.talent_network,
            context = context
        )
    }

    fun getTrainExpenseTypeLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_EXPENSE_TYPE_TRAIN",
            defaultResourceId = R.string.train,
            context = context
        )
    }

    fun getRejectedUpperCaseLabel(context: Context): String {
        val store = LabelStore.instance
        // Upper-casing runs before the blank check. It uses the label store's locale for the
        // context, so locale-specific case rules apply.
        val label = (store.labels()["LBL_REJECTED"] as? String)?.uppercase(store.getLocale(context))
        if (!label.isNullOrBlank()) {
            return label
        }
        // Unlike the upper-case getLabel, this fallback is upper-cased in the label store's locale
        // rather than English.
        return context.resources?.getString(R.string.workforce_billing_rejected)?.uppercase(store.getLocale(context)) ?: ""
    }

    fun getNoRequestsToReviewText(context: Context): String {
        val label = LabelStore.instance.labels()["LBL_MOBILE_NO_REQUESTS_TO_REVIEW"] as? String
        // Server labels carry line breaks as the two characters "\n"
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.action_requests_empty_text)
        } else {
            label.replace("\\n", "\n")
        }
        return text ?: ""
    }

    fun getCandidateHireApprovalLabel(context: Context): String {
        return getLabel(
            labelKey = "LBL_MOBILE_CANDIDATE_HIRE_APPROVAL",
            defaultResourceId = R.string.approval_for_candidate_hire,
            context = context
        )
    }

    fun getBillingLineItemLabel(context: Context): String {
        val label = LabelStore.instance.labels()["LBL_MOBILE_BILLING_LINE_ITEM"] as? String
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.billing_line_item_text)
        } else {
            "\n $label #"
        }
        return text ?: ""
    }

    fun getDaysOpenLabel(context: Context, param1: String): String {
        val store = LabelStore.instance
        val label = store.labels()["LBL_DAYS_OPEN"] as? String
        if (!label.isNullOrBlank()) {
            // The count goes before the label, e.g. param1 "3" and label "days open" give "3 DAYS
            // OPEN".
            return "$param1 $label".uppercase(store.getLocale(context))
        }
        // The bundled pattern takes param1 as MessageFormat argument {0}.
        val pattern = context.resources?.getString(R.string._days_open)
        return MessageFormat.format(pattern, param1).uppercase(store.getLocale(context))
    }

    fun getSendCodeToEmailLabel(context: Context?): String {
        return getLabel(
            labelKey = "LBL_SEND_CODE_TO_EMAIL",
            defaultResourceId = R.string.email_password_reset_code,
            context = context
        )
    }

    fun getExpensePolicyBannerMessage(context: Context, expenseType: String, threshold: String): String {
        val label = LabelStore.instance.labels()["LBL_EXPENSE_POLICY_BANNER_MESSAGE"] as? String
        val text = if (label.isNullOrBlank()) {
            // The bundled string is filled through getString's format arguments. The server label
            // instead uses MessageFormat with {0} for expenseType and {1} for threshold.
            context.resources?.getString(R.string.expense_policy_banner_message, expenseType, threshold)
        } else {
            // Single quotes are doubled so MessageFormat keeps them as literal text
            MessageFormat.format(label.replace("'", "''"), expenseType, threshold)
        }
        return text ?: ""
    }

    fun getNotInterestedUpperCaseLabel(context: Context): String {
        val store = LabelStore.instance
        val label = store.labels()["LBL_MOBILE_BREAK_NOT_INTERESTED"] as? String
        val text = if (label.isNullOrBlank()) {
            // The bundled string is returned without upper-casing or line-break replacement.
            context.resources?.getString(R.string.not_interested_all_caps)
        } else {
            // The "\\n" replacement must run before upper-casing. Otherwise the escape becomes
            // "\N" and no longer matches.
            label.replace("\\n", "\n").uppercase(store.getLocale(context))
        }
        return text ?: ""
    }

    /**
     * Returns the server-provided label for [labelKey], or the bundled string resource
     * when the label is missing or blank.
     */
    private fun getLabel(labelKey: String, defaultResourceId: Int, context: Context?): String {
        val label = LabelStore.instance.labels()[labelKey] as? String
        // A blank server label counts as missing, the same as an absent key or a non-String value.
        // With a null context the result is "".
        val text = if (label.isNullOrBlank()) context?.resources?.getString(defaultResourceId) else label
        return text ?: ""
    }

    /**
     * Upper-cased variant: the server label is upper-cased in the app's label locale,
     * the bundled fallback in English.
     */
    private fun getLabel(labelKey: String, defaultResourceId: Int, uppercase: Boolean, context: Context): String {
        // When uppercase is false, the text is returned exactly as the plain overload gives it.
        if (!uppercase) {
            return getLabel(labelKey, defaultResourceId, context)
        }
        val store = LabelStore.instance
        // Upper-casing happens before the blank check. An all-whitespace label stays blank and
        // falls through to the bundled string.
        val label = (store.labels()[labelKey] as? String)?.uppercase(store.getLocale(context))
        if (!label.isNullOrBlank()) {
            return label
        }
        return context.resources?.getString(defaultResourceId)?.uppercase(Locale.ENGLISH) ?: ""
    }
}
