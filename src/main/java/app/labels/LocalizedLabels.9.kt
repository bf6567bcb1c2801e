package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Labels come from the server label map; when a label is missing or blank,
 * the bundled string resource is used instead.
 */
object LocalizedLabels {

    fun getWorkerLocationLabel(context: Context): String {
        // A server value that is missing, empty or whitespace-only falls back to the bundled
        // resource. A non-String value under this key makes the cast throw instead of falling
        // back. The result is never null: "" is returned when no resources are available.
        var str = LabelStore.pages["LBL_REQUISITION_WORKER_LOCATION"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.workforce_eng_engagement_worker_location)
        }
        return str ?: ""
    }

    fun getAddMoreLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_ADDING_MORE"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.add_more)
        }
        return str ?: ""
    }

    fun getCableLabel(context: Context): String {
        var str = LabelStore.pages["LBL_EXPENSE_TYPE_CABLE"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.cable)
        }
        return str ?: ""
    }

    fun getDesignationLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_DISIGNATION"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.designation_text)
        }
        return str ?: ""
    }

    fun getFamilyInEmployLabel(context: Context): String {
        var str = LabelStore.pages["LBL_HAS_FAMILY_IN_EMPLOY"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.family_members_working_for_client_text)
        }
        return str ?: ""
    }

    fun getGoogleSignInWelcomeLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_SUPPORT_GOOGLE_SIGN_IN"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.google_signin_welcome_msg1)
        }
        return str ?: ""
    }

    fun getInterviewerLabel2(context: Context): String {
        var str = (LabelStore.pages["LBL_REQUISITION_INTERVIEWER"] as String?)?.uppercase(LabelStore.localeFor(context))
        // Case conversion never turns non-blank text blank, so converting before this check is the
        // same as converting after it.
        if (str.isNullOrBlank()) {
            // Bundled English text is uppercased with Locale.ENGLISH so that a device locale
            // cannot change the letters.
            str = context.resources?.getString(R.string.interviewer)?.uppercase(Locale.ENGLISH)
        }
        return str ?: ""
    }

    fun getTimeEntryNotSupportedLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_TIME_ENTRY_NOT_SUPPORTED"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.label_time_card_entry_not_supported_for_this_engagement)
        }
        return str ?: ""
    }

    fun getPreviousEmploymentLabel(context: Context): String {
        var str = LabelStore.pages["LBL_PREVIOUS_EMPLOYMENT"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.mgr_candidate_prev_employment_header)
        }
        return str ?: ""
    }

    fun getMaxBillRateLabel(context: Context): String {
        var str = LabelStore.pages["LBL_REQUISITION_MAX_BILL_RATE"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.mgr_posting_detail_header_req_max_bill_rate)
        }
        return str ?: ""
    }

    fun getMoreInformationLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_MORE_INFORMATION"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.more_information)
        }
        return str ?: ""
    }

    fun getPendingApprovalLabel(context: Context): String {
        // The server label is lowercased with the user's locale, so a label sent in capitals is
        // shown in lower case.
        var str = (LabelStore.pages["LBL_INVOICING_PENDING_APPROVAL"] as String?)?.lowercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            // lowercase() with no argument uses Locale.ROOT. The server branch above uses the
            // user's locale instead.
            str = context.resources?.getString(R.string.pending_approval_caps)?.lowercase()
        }
        return str ?: ""
    }

    fun getProposedBySupplierLabel(context: Context): String {
        // Only the server text is uppercased here. The fallback resource is returned exactly as
        // stored.
        var str = (LabelStore.pages["LBL_MOBILE_PROPOSED_BY_SUPPLIER"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.interview_proposed_by_supplier_caps)
        }
        return str ?: ""
    }

    fun getRejectLabel(context: Context): String {
        var str = LabelStore.pages["LBL_REJECT"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.reject)
        }
        return str ?: ""
    }

    /**
     * Context may be null. A non-blank server label still works without one, and localeFor
     * receives the null context as is. If the server label is blank and there is no context, the
     * result is "".
     */
    fun getConfirmPasswordLabel(context: Context?): String {
        var str = (LabelStore.pages["LBL_USERS_CONFIRM_PASSWORD"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context?.resources?.getString(R.string.reset_password_confirm_password)?.uppercase(Locale.ENGLISH)
        }
        return str ?: ""
    }

    fun getSequentialLabel(context: Context): String {
        var str = (LabelStore.pages["LBL_SEQUENTIAL"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.sequential)?.uppercase(Locale.ENGLISH)
        }
        return str ?: ""
    }

    fun getStartLabel2(context: Context): String {
        // Only the server text is uppercased. The "start" resource is returned unchanged.
        var str = (LabelStore.pages["LBL_START"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.start)
        }
        return str ?: ""
    }

    fun getTimeCardLabel(context: Context): String {
        var str = LabelStore.pages["LBL_BILLING_APPROVAL_TYPE_TIMECARD"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.time_card)
        }
        return str ?: ""
    }

    fun getNoResultsLabel(context: Context): String {
        var str = LabelStore.pages["LBL_NO_RESULTS_FOUND"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.wcf_error_for_nonfree_text_search_data_fetch)
        }
        return str ?: ""
    }

    fun getInitialAmountLabel(context: Context): String {
        var str = LabelStore.pages["LBL_REQUISITION_INITIAL_AMOUNT"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.workforce_eng_initial_amount)
        }
        return str ?: ""
    }

    fun getAddNewLabel(context: Context): String {
        var str = LabelStore.pages["LBL_ADD_NEW"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.add_new_expense)
        }
        return str ?: ""
    }

    fun getApproverListLabel(context: Context): String {
        // Uppercasing applies to the server label alone. The fallback resource is used as stored.
        var str = (LabelStore.pages["LBL_APPROVAL_APPROVER_LIST"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.approver_list_tab_test)
        }
        return str ?: ""
    }

    fun getCalculatedLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_CALCULATED"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.calculated)
        }
        return str ?: ""
    }

    /**
     * With a null context, only the server label can supply text. Otherwise the result is "".
     */
    fun getCompleteLabel(context: Context?): String {
        var str = LabelStore.pages["LBL_COMPLETE"] as String?
        if (str.isNullOrBlank()) {
            str = context?.resources?.getString(R.string.complete)
        }
        return str ?: ""
    }

    fun getDesiredRateLabel(context: Context): String {
        // Example: server "DESIRED RATE" is lowercased to "desired rate", and capitalize()
        // uppercases only the first character, giving "Desired rate". The bundled fallback is
        // returned without this change.
        var str = (LabelStore.pages["LBL_MOBILE_DESIRED_RATE"] as String?)?.lowercase(LabelStore.localeFor(context))?.capitalize()
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.talent_desired_rate_text)
        }
        return str ?: ""
    }

    fun getEngLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_ENG_NO"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.label_eng)
        }
        return str ?: ""
    }

    fun getFaxLabel(context: Context): String {
        var str = LabelStore.pages["LBL_EXPENSE_TYPE_FAX"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.fax)
        }
        return str ?: ""
    }

    fun getGoogleSignInTextLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_GOOGLE_SIGN_IN_TEXT"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.google_signin_welcome_msg2)
        }
        return str ?: ""
    }

    fun getInterviewerToCallLabel(context: Context): String {
        var str = (LabelStore.pages["LBL_MOBILE_INTERVIEWER_TO_CALL"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.interviewer_to_call_text)?.uppercase(Locale.ENGLISH)
        }
        return str ?: ""
    }

    fun getTimeCardNotSupportedLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_TIME_CARD_NOT_SUPPORTED"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.label_time_card_not_supported_message)
        }
        return str ?: ""
    }

    fun getNewCandidatesLabel(context: Context): String {
        var str = LabelStore.pages["LBL_NEW_CANDIDATES"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.mgr_candidate_request_page_title)
        }
        return str ?: ""
    }

    fun getProjectLabel(context: Context, projectName: String): String {
        // A non-blank server label is joined to the project name by a bare hyphen, so "Project"
        // and "Alpha" become "Project-Alpha".
        var str: String? = LabelStore.pages["LBL_BILLING_TYPE_PROJECT"] as String?
        str = if (str.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_header_req_proj)?.let {
                String.format("$it -", projectName)
            }
        } else {
            "$str-$projectName"
        }
        return str ?: ""
    }

    fun getMoreOptionsLabel(context: Context): String {
        var str = (LabelStore.pages["LBL_SEARCH_MORE_OPTIONS"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.more_options)?.uppercase(Locale.ENGLISH)
        }
        return str ?: ""
    }

    fun getOneOnOneLabel(context: Context): String {
        // The server label is wrapped between "1-" and "-1", so "on" becomes "1-ON-1". Uppercasing
        // happens before the blank check.
        val str: String
        val tmpStr = (LabelStore.pages["LBL_RADIO_BTN_ON"] as String?)?.uppercase(LabelStore.localeFor(context))
        if (!tmpStr.isNullOrBlank()) {
            str = "1-$tmpStr-1"
        } else {
            str = context.resources?.getString(R.string.interview_type_1_on_1).toString()
        }
        return str
    }

    fun getPendingApprovalRoutingLabel(context: Context): String {
        var str = LabelStore.pages["LBL_BILLING_STATUS_REASON_PENDING_APPROVAL"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.pending_approval_routing)
        }
        return str ?: ""
    }

    fun getScopeOfWorkLabel(context: Context): String {
        var str = LabelStore.pages["LBL_REQUISITION_QUOTE_SCOPE_OF_WORK"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.proposed_scope_of_work)
        }
        return str ?: ""
    }

    /**
     * The server bullet list is used only when the first two labels are both non-blank. Otherwise
     * the whole message comes from the bundled resource. With a null context in that case, the
     * result is "".
     */
    fun getPasswordCriteriaMessage(context: Context?): String {
        val str1 = LabelStore.pages["LBL_CONTAIN_8_CHARS"] as String?
        val str2 = LabelStore.pages["LBL_CHAR_COMBINATION"] as String?
        val str3 = LabelStore.pages["LBL_PWD_DIFF_THAN_LAST_6"] as String?
        val str4 = LabelStore.pages["LBL_PWD_DIFF_IN_12_MONTHS"] as String?
        val str5 = LabelStore.pages["LBL_PWD_NO_SPACE"] as String?
        return if (!(str1.isNullOrBlank()) && !(str2.isNullOrBlank())) {
            MessageFormat.format(
                "\u2022 $str1\n" +
                        "\u2022 $str2\n" +
                        "\u2022 $str3\n" +
                        "\u2022 $str4\n" +
                        "\u2022 $str5}"
            )
        } else {
            context?.resources?.getString(R.string.reset_password_criteria_set)?.let { String.format(it) }
                ?: ""
        }
    }

    fun getSequentialInterviewLabel(context: Context): String {
        var str = LabelStore.pages["LBL_MOBILE_SEQUENTIAL_INTERVIEW"] as String?
        if (str.isNullOrBlank()) {
            str = context.resources?.getString(R.string.sequential_interview)
        }
        return str ?: ""
    }

}
