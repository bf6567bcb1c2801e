package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale
import app.text.n_2

// Builds localized UI labels from the label store, falling back to bundled resource strings
// when a label is missing or blank.
object LocalizedLabels {

    /**
     * An empty or whitespace-only stored label counts as missing and falls back to the bundled
     * string. When the context has no resources, the result is "" rather than null.
     */
    fun getPositionAvailableAmount(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_POSITION_AVAILABLE_AMOUNT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_position_available_amount) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored result is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getSendCandidateNotesText(context: Context): String {
        val sendCandidate = LabelStore.labels()["LBL_MOBILE_INFO_SEND_CANDIDATE"]
        val addUsingNotes = LabelStore.labels()["LBL_MOBILE_ADD_USING_NOTES"]
        val tapStarted = LabelStore.labels()["LBL_MOBILE_TAP_STARTED"]
        // All three labels must be non-blank. Otherwise the combined text comes from the single
        // bundled hint. The stored labels are joined as "A B \n C", which puts a line break
        // between the second and third.
        return if (!sendCandidate.isNullOrBlank() && !addUsingNotes.isNullOrBlank() && !tapStarted.isNullOrBlank()) {
            "$sendCandidate $addUsingNotes \n $tapStarted".uppercase(LabelStore.locale(context))
        } else {
            "${context.resources?.getString(R.string.add_notes_hint)}".uppercase(Locale.ENGLISH)
        }
    }

    fun getAssignProjectCode(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ASSIGN_PROJECT_CODE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.assign_project_code_text) ?: ""
        } else {
            label
        }
    }

    fun getConfirmInterviewTime(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_CONFIRM_INTERVIEW_TIME"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.confirm_interview_time) ?: ""
        } else {
            label
        }
    }

    fun getDestinationHint(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_CITY_STATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.destination_hint) ?: ""
        } else {
            label
        }
    }

    fun getSurveyInfoText(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SURVEY"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.feedback_info_text) ?: ""
        } else {
            label
        }
    }

    fun getGoogleSignInTurnedOffMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_GOOGLE_SIGN_IN_TURNED_OFF"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.google_unlink_success_msg) ?: ""
        } else {
            label
        }
    }

    fun getEnterValidEmailMessage(context: Context?): String {
        // The stored label is uppercased with the label store's locale before the blank check. The
        // bundled fallback is uppercased with Locale.ENGLISH, so device locale case rules (such as
        // Turkish dotted and dotless i) never change it. A null context gives "".
        val label = LabelStore.labels()["ERR_ENTER_VALID_EMAIL"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.enter_valid_email)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * This uses the same key as getWeekEndingHeader but returns the label unchanged.
     */
    fun getWeekEndingLabel2(context: Context): String {
        val label = LabelStore.labels()["LBL_WEEK_ENDING"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.label_week_ending) ?: ""
        } else {
            label
        }
    }

    fun getHoursPerWeekLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_HOURS_PER_WEEK"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_hrs_week) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored label is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getMeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ME"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.me)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * Both stored labels become part of the MessageFormat pattern, so a quote or brace inside them
     * is read as pattern syntax, not literal text. For example, "Allocation" and "Billing Hours"
     * with completed 3 and total "8" give "Allocation 3 - 8 Billing Hours". MessageFormat formats
     * completed with the default locale's grouping, so 1234 may show as "1,234".
     */
    fun formatAllocationText(context: Context, completed: Int, total: String): String {
        val allocationPrefix = LabelStore.labels()["LBL_ALLOCATION"]
        val billingHours = LabelStore.labels()["LBL_BILLING_HOURS"]
        // Both labels must be present, or the whole text comes from the resource, whose string
        // receives completed and total as format arguments.
        return if (!allocationPrefix.isNullOrBlank() && !billingHours.isNullOrBlank()) {
            MessageFormat.format("$allocationPrefix {0} - {1} $billingHours", completed, total)
        } else {
            "${context.resources?.getString(R.string.multirate_alloc_text, completed, total)}"
        }
    }

    fun getOvertimeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_APPROVAL_OT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.ot_label) ?: ""
        } else {
            label
        }
    }

    /**
     * Each part must be non-blank. Otherwise the single combined resource string is used instead
     * of mixing stored and bundled text.
     */
    fun getPendingSourcingText(context: Context): String {
        val pendingStatus = getPendingStatus(context)
        val sourcing = getSourcing(context)
        return if (pendingStatus.isNotBlank() && sourcing.isNotBlank()) {
            "$pendingStatus $sourcing"
        } else {
            "${context.resources?.getString(R.string.pending_sourcing)}"
        }
    }

    /**
     * The colon is added only to the stored label. The resource fallback is returned as it is.
     */
    fun getBillingPurposeLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_PURPOSE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.purpose_text) ?: ""
        } else {
            "$label:"
        }
    }

    fun getRejectionReasonText(context: Context): String {
        val label = LabelStore.labels()["LBL_REJECTION_REASON"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.rejection_reason_text) ?: ""
        } else {
            label
        }
    }

    /**
     * A null context gives "". Only the stored label uses the label store's locale for
     * uppercasing.
     */
    fun getSubmitNewPasswordLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_MOBILE_SUBMIT_NEW_PASSWORD"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.reset_password_submit_new_password)
                ?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * Only the stored label is uppercased here. The resource fallback is returned unchanged.
     */
    fun getSettingsLabel(context: Context?): String {
        val label = LabelStore.labels()["LBL_SETTINGS"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context?.resources?.getString(R.string.settings_all_caps) ?: ""
        } else {
            label
        }
    }

    fun getStatusDraftHeader(context: Context): String {
        val label = LabelStore.labels()["LBL_STATUS"]?.uppercase(LabelStore.locale(context))
        val draftLabel = LabelStore.labels()["LBL_DRAFT"]?.uppercase(LabelStore.locale(context))
        // Both labels are needed, for example "STATUS: DRAFT". If either is missing or blank, the
        // whole header comes from the resource.
        return if (!label.isNullOrBlank() && !draftLabel.isNullOrBlank()) {
            "$label: $draftLabel"
        } else {
            "${context.resources?.getString(R.string.status_draft_header)}"
        }
    }

    fun getClientHolidayMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_CLIENT_HOLIDAY_MESSAGE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.client_holiday_message) ?: ""
        } else {
            label
        }
    }

    fun getUnsavedDataAlert(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_DATA_LOST_TEXT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.unsaved_data_alert) ?: ""
        } else {
            label
        }
    }

    /**
     * This shares the LBL_WEEK_ENDING key with getWeekEndingLabel2 but uppercases it and adds a
     * colon, for example "week ending" becomes "WEEK ENDING:". The resource fallback gets neither
     * change.
     */
    fun getWeekEndingHeader(context: Context): String {
        val label = LabelStore.labels()["LBL_WEEK_ENDING"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.week_ending_label) ?: ""
        } else {
            "$label:"
        }
    }

    fun getProjectDurationLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PROJECT_DURATION"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_project_duration) ?: ""
        } else {
            label
        }
    }

    fun getNotesSignature(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.add_notes_signature) ?: ""
        } else {
            label
        }
    }

    fun getAttachedReceiptLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ATTACHED_RECEIPT"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.attached_receipt) ?: ""
        } else {
            label
        }
    }

    /**
     * The blank check uses the raw stored value, not the result of n_2.o. A null from either
     * branch becomes "".
     */
    fun getJailbrokenDetectedMessage(context: Context?): String {
        val defaultValue = LabelStore.labels()["LBL_JAILBROKEN_DETECTED"]
        val message = defaultValue?.let { n_2.o(it) }
        return if (defaultValue.isNullOrBlank()) {
            context?.resources?.getString(R.string.LBL_JAILBROKEN_DETECTED)
        } else {
            message
        } ?: ""
    }

    fun getEngagementEndDateLabel(context: Context): String {
        // The key is spelled "ENAGEMENT" as it stands in the label store. A corrected spelling
        // would miss it and always fall back.
        val label = LabelStore.labels()["LBL_ENAGEMENT_END_DATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.engagement_end_date) ?: ""
        } else {
            label
        }
    }

    fun getInterviewFeedbackLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_INTERVIEW_FEEDBACK"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.feedback_caps) ?: ""
        } else {
            label
        }
    }

    /**
     * A null context or missing resources give "".
     */
    fun getPasswordValidationText(context: Context?): String {
        val defaultValue = LabelStore.labels()["LBL_MOBILE_PASSWORD_VALIDATION_1"]
        return if (defaultValue.isNullOrBlank()) {
            context?.resources?.getString(R.string.have_8_char) ?: ""
        } else {
            // Escaped "\n" sequences in the stored label become real line breaks
            defaultValue.replace("\\n", "\n")
        }
    }

    fun getInvalidEmailMessage2(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_ENTER_VALID_EMAIL"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.invalid_email_text) ?: ""
        } else {
            label
        }
    }

    /**
     * Only the stored label is uppercased. The resource fallback is returned unchanged.
     */
    fun getWorkedLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_WORKED"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.label_worked) ?: ""
        } else {
            label
        }
    }

    fun getValidStartDateMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_SELECT_VALID_START_DATE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_candidate_valid_start_date) ?: ""
        } else {
            label
        }
    }

    fun getPositionsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_POSITIONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_pos_info_positions) ?: ""
        } else {
            label
        }
    }

    /**
     * The stored label is uppercased with the label store's locale. The fallback is uppercased
     * with Locale.ENGLISH.
     */
    fun getWorkerContactOtherLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_WORKER_CONTACT_OTHER"]?.uppercase(LabelStore.locale(context))
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.other)?.uppercase(Locale.ENGLISH) ?: ""
        } else {
            label
        }
    }

    /**
     * This reads the same overtime key as getOvertimeLabel. The pair joins with no spaces, for
     * example "OT/DT".
     */
    fun getOvertimeSlashDateText(context: Context): String {
        val overtime = LabelStore.labels()["LBL_BILLING_APPROVAL_OT"]
        val doubleTime = LabelStore.labels()["LBL_BILLING_APPROVAL_DT"]
        return if (!overtime.isNullOrBlank() && !doubleTime.isNullOrBlank()) {
            "$overtime/$doubleTime"
        } else {
            "${context.resources?.getString(R.string.ot_slash_dt)}"
        }
    }

    fun getPushNotificationsLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_PUSH_NOTIFICATIONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.push_notifications) ?: ""
        } else {
            label
        }
    }

    fun getRejectionReasonsTitle(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_REJECTION_REASONS"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_quote_candidate_rejection_reasons_page_title) ?: ""
        } else {
            label
        }
    }

    fun getResetPasswordInstructions(context: Context): String {
        val label = LabelStore.labels()["LBL_MOBILE_INSTRUCTIONS_RESET_PASSWORD"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.reset_pwd_help_txt) ?: ""
        } else {
            label
        }
    }

    fun getStatusNotesLabel(context: Context): String {
        val label = LabelStore.labels()["LBL_BILLING_STATUS_NOTES"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.status_notes) ?: ""
        } else {
            label
        }
    }

    fun getStartTimeMessage(context: Context): String {
        val label = LabelStore.labels()["LBL_START_TIME_MESSAGE"]
        return if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.the_start_time_selected_is_before_the_work_period_start_time_or_after_the_time_span_end_time_please_refer_to_work_period) ?: ""
        } else {
            label
        }
    }

    fun getPrefixedLabel(context: Context, suffix: String): String =
        getWeekEndingColonLabel(context) + suffix
}
