package app.labels

import android.content.Context
import app.text.normalizeText
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Lookups that return a localized label or message for a given context, falling back to resource
// strings when the label store has no value or only a blank one.
object LocalizedLabels {

    fun getAddNotes(context: Context): String {
        // A key that is absent, or present with only whitespace, falls back to the resource
        // string. With no resources available the result is "", never null.
        val label = LabelStore.labels()["LBL_MOBILE_ADD_NOTES"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.add_notes) ?: ""
        }
        return label
    }

    fun getAddNoteUpper(context: Context): String {
        // The store label is uppercased with the context's label locale, and the resource fallback
        // with English rules. The blank check runs on the uppercased text, so a whitespace-only
        // value falls through to the resource.
        val label = LabelStore.labels()["LBL_ADD_NOTE"]
            ?.uppercase(LabelStore.localeFor(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.add_note)?.uppercase(Locale.ENGLISH)
            ?: ""
        return label
    }

    fun getAttachmentNotFoundMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ATTACHMENT_NOT_FOUND"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.msg_attachment_not_found) ?: ""
        }
        return label
    }

    fun getBillingDestination(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_DESTINATION"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.destination) ?: ""
        }
        return label
    }

    fun getBillingState(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_STATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.state) ?: ""
        }
        return label
    }

    fun getBillingUnit(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_UNIT"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.unit) ?: ""
        }
        return label
    }

    fun getBillingUnits(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_UNITS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.units) ?: ""
        }
        return label
    }

    fun getChooseWorkDateInfo(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_CHOOSE_WORK_DATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.calendar_info_txt) ?: ""
        }
        return label
    }

    /**
     * The context may be null. With no usable store label the result is then "".
     */
    fun getCodeFromHelpdeskMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_CODE_FROM_HELPDESK"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.reset_password_get_code_from_helpdesk) ?: ""
        }
        return label
    }

    /**
     * Returns the label for the Google Sign-In "sharing your device" info text, with fallback.
     */
    fun getSharingDeviceInfo(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SHARING_DEVICE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.google_signin_info_para2_1) ?: ""
        }
        return label
    }
    
    /**
     * Returns the label for the no custom fields found message, with escaped line breaks turned into
     * real ones, with fallback.
     */
    fun getNoCustomFieldsFoundMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_NONE_FOUND_CUSTOM_FIELDS_ADD_TAP"]
            ?.takeIf { it.isNotBlank() }?.replace("\\n", "\n") ?: run {
            context.resources?.getString(R.string.wcf_error_for_normal_data_fetch) ?: ""
        }
        return label
    }

    /**
     * Returns the label for the Google Sign-In disabled info text (para 3), with fallback.
     */
    fun getGoogleSignInDisabledInfo(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_DISABLE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.google_signin_info_para3) ?: ""
        }
        return label
    }
    fun getCommentsOptionalLabel(context: Context): String {
        val comments = LabelStore.labels()["LBL_COMMENTS"]
        val optional = LabelStore.labels()["LBL_OPTIONAL"]
        // Both labels must be non-blank to build the combined text. Otherwise the single prebuilt
        // resource string is used. "Comments" and "Optional" give "Comments \n (Optional)", with
        // spaces on both sides of the line break.
        return if (!comments.isNullOrBlank() && !optional.isNullOrBlank()) {
            "$comments \n ($optional)"
        } else {
            context.resources?.getString(R.string.optional_comments_text).toString()
        }
    }

    fun getCompleted(context: Context): String {
        val label = LabelStore.labels()["LBL_COMPLETED"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.completed) ?: ""
        }
        return label
    }

    fun getCompletedInterview(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_COMPLETED_INTERVIEW"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.completed_interview) ?: ""
        }
        return label
    }

    fun getDesiredRate(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_DESIRED_RATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.talent_desired_hourly_rate_text) ?: ""
        }
        return label
    }

    fun getFeedbackHeader(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_FEEDBACK"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.feedback_description_header) ?: ""
        }
        return label
    }

    fun getInterviewFeedbackLower(context: Context?): String {
        // The blank check runs after lowercasing and normalizeText, so a label that becomes blank
        // there falls back too. The resource fallback is normalized but not lowercased. A null
        // context with no usable label yields "".
        val label = LabelStore.labels()["LBL_INTERVIEW_FEEDBACK"]
            ?.lowercase(LabelStore.localeFor(context))
            ?.normalizeText()
            ?.takeIf { it.isNotBlank() }
            ?: context?.resources?.getString(R.string.feedback)?.normalizeText()
            ?: ""
        return label
    }

    fun getInterviewing(context: Context): String {
        val label = LabelStore.labels()["LBL_INTERVIEWING"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.interviewing) ?: ""
        }
        return label
    }

    /**
     * Returns the label asking to provide answers, with fallback.
     */
    fun getProvideAnswer(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROVIDE_ANSWER"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.label_provide_answers) ?: ""
        }
        return label
    }

    fun getInvoiceOption(context: Context): String {
        val label = LabelStore.labels()["LBL_INVOICE_OPTION"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.workforce_eng_invoiceOption) ?: ""
        }
        return label
    }
    
    /**
     * Returns the label for when the worker's engagement starts, with fallback.
     */
    fun getWorkerEngagementStarts(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_WORKER_ENGAGEMENT_STARTS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.eng_starts_for_worker) ?: ""
        }
        return label
    }

    fun getJobDetailsButton(context: Context): String {
        val label = LabelStore.labels()["LBL_JOB_DETAILS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_posting_detail_job_btn_title) ?: ""
        }
        return label
    }

    fun getJobDetailsLower(context: Context): String {
        // Only the store label is lowercased. The resource string is returned unchanged.
        val label = LabelStore.labels()["LBL_JOB_DETAILS"]
            ?.lowercase(LabelStore.localeFor(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.workforce_eng_job_details)
            ?: ""
        return label
    }

    fun getMoveAndScale(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_MOVE_AND_SCALE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.move_and_scale) ?: ""
        }
        return label
    }

    /**
     * Returns the "No Resume" message followed by the qualification section label, falling back to
     * the default string when either is missing.
     */
    fun getNoResumeMessage(context: Context): String {
        val noResume = LabelStore.labels()["LBL_MOBILE_NO_RESUME"]
        val qualificationInfo = LabelStore.labels()["LBL_MOBILE_QUALIFICATION_SECTION"]
        // If either part is missing or blank, the whole message comes from one resource string
        // rather than mixing sources.
        if (noResume.isNullOrBlank() || qualificationInfo.isNullOrBlank()) {
            return context.resources?.getString(R.string.mgr_candidate_resume_url_not_found) ?: ""
        } else {
            // The two labels are joined with a single space, e.g. "No resume." and "See
            // qualifications." give "No resume. See qualifications."
            return "$noResume $qualificationInfo"
        }
    }

    fun getOpenUpper(context: Context): String {
        // The resource fallback is used as stored, not uppercased here, so it must already be in
        // capitals.
        val label = LabelStore.labels()["LBL_OPEN"]
            ?.uppercase(LabelStore.localeFor(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.open_all_caps)
            ?: ""
        return label
    }

    fun getPendingInvoicingReason(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_STATUS_REASON_PENDING_INVOICING"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.pending_invoicing) ?: ""
        }
        return label
    }

    fun getPendingOnboardingCount(context: Context, count: Int): String {
        // Uppercasing happens before the blank check, so a blank store value still falls back to
        // the resource string.
        val label = LabelStore.labels()["LBL_PENDING_ONBOARDING"]?.uppercase(LabelStore.localeFor(context))
        return if (!label.isNullOrBlank()) {
            // %d uses the default locale, not the label locale. A label "PENDING ONBOARDING" with
            // count 4 gives "PENDING ONBOARDING ( 4 )". The resource fallback is returned as is,
            // without the count.
            String.format("%s ( %d )", label, count)
        } else {
            context.resources?.getString(R.string.pending_count_all_caps) ?: ""
        }
    }

    /**
     * Returns the "provide reason" label marked as required, with fallback.
     */
    fun getProvideReasonLabel(context: Context): String {
        val provide = LabelStore.labels()["LBL_MOBILE_PROVIDE_REASON"]
        val required = LabelStore.labels()["LBL_SINGLE_WORD_REQUIRED"]
        // Both labels must be non-blank. "Provide reason" and "Required" give "Provide reason
        // (Required)".
        return if (!provide.isNullOrBlank() && !required.isNullOrBlank()) {
            "$provide ($required)"
        } else {
            context.resources?.getString(R.string.provide_reason_required_label).toString()
        }
    }

    fun getRequisitionInterviewersUpper(context: Context): String {
        // The resource fallback is not uppercased. A null result from missing resources becomes ""
        // on return.
        val label = LabelStore.labels()["LBL_REQUISITION_INTERVIEWERS"]
            ?.uppercase(LabelStore.localeFor(context))
            ?.takeIf { it.isNotBlank() }
            ?: context.resources?.getString(R.string.interviewers_label)
        return label ?: ""
    }

    fun getRequisitionStartDate(context: Context): String {
        val label = LabelStore.labels()["LBL_REQUISITION_A_START_DATE"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_anti_start_date) ?: ""
        }
        return label
    }

    fun getResumeReview(context: Context): String {
        val label = LabelStore.labels()["LBL_RESUME_REVIEW"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.mgr_candidate_resume_review) ?: ""
        }
        return label
    }

    fun getResetPasswordMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_RESET_PASSWORD_1"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.reset_psw_msg) ?: ""
        }
        return label
    }

    fun getRejectItemsMessage(context: Context, count: Int): String {
        val pattern = LabelStore.labels()["LBL_MOBILE_CONFIRM_REJECT_ITEMS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.reject_request_msg_multiple)
        }
        // The pattern follows MessageFormat rules: "{0}" takes the count, and single quotes act as
        // quoting, so a lone apostrophe in the label is dropped. "Reject {0} items?" with 3
        // becomes "Reject 3 items?", and 1000 is grouped by the default locale, e.g. "1,000".
        return java.text.MessageFormat.format(pattern, count)
    }

    fun getCancelSecurityQuestionsMessage(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_CANCEL_SECURITY_QUESTIONS"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.set_security_question_exit_dlg_msg) ?: ""
        }
        return label
    }

    fun getTimecardsPendingApproval(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_TIMECARDS_PENDING_APPROVAL"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecards_pending_approval) ?: ""
        }
        return label
    }

    fun getTimecardApprovalTypeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_APPROVAL_TYPE_TIMECARD"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecard_label) ?: ""
        }
        return label
    }

    fun getTotalAmountLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_TOTAL_AMOUNT"]
            ?.takeIf { it.isNotBlank() }
            ?.plus(":")
            ?: context.resources?.getString(R.string.label_total_amount)
        return label ?: ""
    }

    fun getTimecardSubmittedErrorMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_TIME_CARD_SUBMITAL_ERROR_MSG"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.timecard_already_submitted_error_message) ?: ""
        }
        return label
    }

    fun getUnsupportedTimecardTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_UNSUPPORTED_TIMECARD"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.label_time_card_not_supported_title) ?: ""
        }
        return label
    }

    fun getWebAccessOnlyLabel(context: Context): String {
        // The " - " prefix is added only to the store label, so "Web Access Only" becomes " - Web
        // Access Only". The resource fallback is returned without it.
        val label = LabelStore.labels()["LBL_MOBILE_WEB_ACCESS_ONLY"]?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: run {
            context.resources?.getString(R.string.web_access_only) ?: ""
        }
        return label
    }
    fun getStartTypingResultsHint(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_START_TYPE_TO_RESULTS"]?.takeIf { it.isNotBlank() } ?: run {
            context.resources?.getString(R.string.start_typing_to_see_results) ?: ""
        }
        return label
    }

    /**
     * Returns the label for the calendar helpdesk error, or empty string.
     */
    fun getWorkCalendarHelpdeskError(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_CONTACT_HELPDESK_FOR_WORK_CALENDAR"]?.takeIf { it.isNotBlank() } ?: run {
            context?.resources?.getString(R.string.calendar_configure_error) ?: ""
        }
        return label
    }

}
