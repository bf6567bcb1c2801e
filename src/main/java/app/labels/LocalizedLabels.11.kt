package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale
import app.text.n_2

// Label lookups that read a key from the label store and fall back to the app's own string
// resources, with upper-casing and prefix handling for some labels.
object LocalizedLabels {

    fun getUnitsLabel(context: Context): String {
        // Label-store text is upper-cased with the store's locale, while the resource fallback
        // below uses Locale.ENGLISH, so the same resource always upper-cases the same way whatever
        // the device locale.
        var label = (LabelStore.getLabels()["LBL_BILLING_UNITS"] as String?)?.uppercase(LabelStore.getLocale(context))
        // Upper-casing keeps blankness, so a missing, empty or whitespace-only store label still
        // falls back to the resource.
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.units)?.uppercase(Locale.ENGLISH)
        }
        // Returns an empty string only when the store has no usable label and the resource lookup
        // yields null.
        return label ?: ""
    }

    fun getWeekEndingLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_WEEK_ENDING"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.week_ending)
        }
        return label ?: ""
    }

    fun getJobTitleLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_REQUISITION_JOB_TITLE"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_job_title)
        }
        return label ?: ""
    }

    fun getSharedWithSupplierText(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_SHARED_WITH_SUPPLIER"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_notes_description)
        }
        return label ?: ""
    }

    fun getArchivedInvitesLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_ARCHIVED_INVITES"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.archived_invites_all_caps)
        }
        return label ?: ""
    }

    fun getCallInitiatedByLabel(context: Context): String {
        var label = (LabelStore.getLabels()["LBL_CALL_INITIATED_BY"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.call_initiated_by_text)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getConfirmAllCapsLabel(context: Context): String {
        // Only the store label is upper-cased. The resource fallback is returned as it stands.
        var label = (LabelStore.getLabels()["LBL_BILLING_CONFIRM"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.confirm_all_caps_text)
        }
        return label ?: ""
    }

    fun getDestinationLabel(context: Context): String {
        var label = (LabelStore.getLabels()["LBL_BILLING_DESTINATION"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.destination)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getEngagementLabel(context: Context): String {
        // Shares its key with getEngagementCapsLabel. Here the store text keeps its own case.
        var label = LabelStore.getLabels()["LBL_ENGAGEMENT"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.engagement)
        }
        return label ?: ""
    }

    fun getFeedbackSubtitle(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_LOVE_TO_READ_FEEDBACK"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.feedback_dialog_sub_title)
        }
        return label ?: ""
    }

    fun getGoogleSignInNotRecommendedText(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_GOOGLE_SIGN_IN_NOT_RECOMMEND"] as String?
        // Literal "\n" sequences are stripped from the stored label
        var text: String? = label.toString().replace("\\n", "")
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.google_signin_info_para2_3)
        }
        return text ?: ""
    }

    fun getInterviewsLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_INTERVIEWS"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.interviews_all_caps_text)
        }
        return label ?: ""
    }

    fun getTotalPercentLabel(context: Context): String {
        val label = LabelStore.getLabels()["LBL_BILLING_TOTAL"] as String?
        var text = "$label %"
        // A blank store label also discards the suffixed text, so a label like " " never shows as
        // "  %".
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.label_total_percent).toString()
        }
        return text
    }

    fun getInterviewCandidatesTitle(context: Context): String {
        var label = LabelStore.getLabels()["LBL_INTERVIEW_CANDIDATES"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_supplier_page_title)
        }
        return label ?: ""
    }

    fun getDaysPerWeekLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_REQUISITION_DAYS_PER_WEEK"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_days_week)
        }
        return label ?: ""
    }

    fun getInvalidEmailMessage(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_INVALID_EMAIL"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.msg_invalid_email_id)
        }
        return label ?: ""
    }

    fun getOptionalHint(context: Context): String {
        var label = LabelStore.getLabels()["LBL_OPTIONAL"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.optional_hint)
        }
        return label ?: ""
    }

    fun getPendingOnboardingLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_PENDING_ONBOARDING"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.pending_onboarding)
        }
        return label ?: ""
    }

    /**
     * A null context is allowed. When the store label is blank and there is no context, an empty
     * string is returned.
     */
    fun getProfileLabel(context: Context?): String {
        var label = LabelStore.getLabels()["LBL_PROFILE"] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.public_profile_title)
        }
        return label ?: ""
    }

    fun getNewPasswordLabel(context: Context?): String {
        var label = LabelStore.getLabels()["LBL_USERS_NEW_PASSWORD"] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.reset_password_new_password)
        }
        return label ?: ""
    }

    fun getSecurityQuestionsSubtitle(context: Context?): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_SECURITY_QUESTIONS_TEXT1"] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.set_security_questions_subtitle)
        }
        return label ?: ""
    }

    fun getStatusLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_STATUS"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.status)
        }
        return label ?: ""
    }

    fun getPrefixedUnitsLabel(context: Context, param: String): String {
        // Unlike getUnitsLabel, neither the store label nor the resource text is upper-cased here,
        // and the parameter always comes first with one space. For example, "40" and "Units" give
        // "40 Units".
        val label = LabelStore.getLabels()["LBL_BILLING_UNITS"] as String?
        return if (label.isNullOrBlank()) {
            "$param ${context.resources?.getString(R.string.units)}"
        } else {
            "$param $label"
        }
    }

    fun getNewAmountLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_REQUISITION_NEW_AMOUNT"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_eng_new_amount)
        }
        return label ?: ""
    }

    fun getGotItLabel(context: Context): String {
        var label = (LabelStore.getLabels()["LBL_OK_GOT_IT"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_notes_got_it)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getAsOfLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_AS_OF"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.as_of)
        }
        return label ?: ""
    }

    fun getConfirmLabel(context: Context): String {
        // Shares its key with getConfirmAllCapsLabel but keeps the store text's own case and falls
        // back to a different resource.
        var label = LabelStore.getLabels()["LBL_BILLING_CONFIRM"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.confirm_btn_txt)
        }
        return label ?: ""
    }

    fun getInvalidDestinationMessage(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_INVALID_DESTINATION"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.destination_empty_msg)
        }
        return label ?: ""
    }

    fun getEngagementCapsLabel(context: Context?): String {
        // The context may be null. With a blank store label and no context, the result is an empty
        // string.
        var label = (LabelStore.getLabels()["LBL_ENGAGEMENT"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            // The resource fallback is not upper-cased here. Only the store label goes through
            // uppercase.
            label = context?.resources?.getString(R.string.engagement_caps)
        }
        return label ?: ""
    }

    fun getFeedbackTitle(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_WAND_APP_REVIEW"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.feedback_dialog_title)
        }
        return label ?: ""
    }

    fun getPasscodeWarningText(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_PASSCODE_WARNING"] as String?
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.google_signin_info_para2_2)
        } else {
            " $label"
        }
        return text ?: ""
    }

    fun getInvalidEmailError(context: Context?): String {
        var label = LabelStore.getLabels()["ERR_ENTER_VALID_EMAIL"] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.invalid_email_address)
        }
        return label ?: ""
    }

    fun getUseMyDefaultScheduleLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_USE_DEFAULT_SCHEDULE"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_use_my_default_schedule)
        }
        return label ?: ""
    }

    fun getAvailabilityExistsMessage(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_AVAILABILITY_EXIST"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_candidate_time_slot_already_exists_message)
        }
        return label ?: ""
    }

    fun getHoursPerDayLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_REQUISITION_HOURS_PER_DAY"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_pos_info_hrs_day)
        }
        return label ?: ""
    }

    fun getInvalidPhoneMessage(context: Context): String {
        var label = LabelStore.getLabels()["LBL_MOBILE_INVALID_PHONE_NO"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.msg_invalid_phone_number)
        }
        return label ?: ""
    }

    fun getOriginalLabel(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_ORIGINAL"] as String?
        var text = "$label "
        if (label.isNullOrBlank()) {
            text = context.resources?.getString(R.string.original).toString()
        }
        return text
    }

    // Joins the pending status and approval request labels, or uses the resource text when either is blank
    fun getPendingApprovalRequestLabel(context: Context): String {
        val pendingStatus = getPendingStatus(context)
        val approvalRequest = getApprovalRequest(context)
        // Both parts must be non-blank. If either is blank, the whole combined resource text
        // replaces them, so a half store, half resource label is never shown. For example,
        // "Pending" and "Approval Request" give "Pending Approval Request".
        return if (pendingStatus.isNotBlank() && approvalRequest.isNotBlank()) {
            "$pendingStatus $approvalRequest"
        } else {
            context.resources?.getString(R.string.pending_request_approval).toString()
        }
    }

    fun getPurposeLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_BILLING_PURPOSE"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.purpose)
        }
        return label ?: ""
    }

    fun getRejectionReasonLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_REJECTION_REASON"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rejection_reason)
        }
        return label ?: ""
    }

    /**
     * Reads the same key as getNewPasswordLabel but upper-cases it. The store text uses the
     * store's locale and the resource text uses Locale.ENGLISH.
     */
    fun getNewPasswordCapsLabel(context: Context?): String {
        var label = (LabelStore.getLabels()["LBL_USERS_NEW_PASSWORD"] as String?)?.uppercase(LabelStore.getLocale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.reset_password_new_password)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    // Prefixes the upper-cased draft label with the status label
    fun getDraftStatusLabel(context: Context): String {
        val statusPrefix = getStatusLabel3(context)
        val draft = (LabelStore.getLabels()["LBL_DRAFT"] as String?)?.uppercase(LabelStore.getLocale(context))
        // The resource header is used only when both parts are blank. Otherwise the two are joined
        // with no separator, so any spacing has to come from the status prefix.
        val text = if (draft.isNullOrBlank() && statusPrefix.isNullOrBlank()) {
            context.resources?.getString(R.string.status_draft_header)
        } else {
            statusPrefix + draft
        }
        return text ?: ""
    }

    fun getUnitsWorkedLabel(context: Context): String {
        var label = LabelStore.getLabels()["LBL_BILLING_UNITS_WORKED"] as String?
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.units_worked)
        }
        return label ?: ""
    }

    fun getWeekEndingColonLabel(context: Context): String {
        val label = LabelStore.getLabels()["LBL_WEEK_ENDING"] as String?
        val weekEnding = label?.let { n_2.o(it) }
        var text: String? = "$weekEnding:"
        if (weekEnding.isNullOrBlank()) {
            text = context.resources?.getString(R.string.week_ending_label)
        }
        return text ?: ""
    }
}
