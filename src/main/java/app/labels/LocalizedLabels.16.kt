package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale
import app.util.DeviceUtils

// Lookups that return a localized label for a key, falling back to a string resource
// when the key is missing or blank.
object LocalizedLabels {

    /**
     * Every lookup here follows the same order: the stored label first, then the string resource
     * if the key is absent or only whitespace. An empty string is returned only when neither
     * source gives text, so callers never receive null.
     */
    fun getEnterCodeFromHelpdesk(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_ENTER_CODE_FROM_HELPDESK"]
        // isNullOrBlank treats a label of spaces the same as a missing key, so a whitespace-only
        // entry never reaches the screen.
        if (label.isNullOrBlank()) {
            // When the context is null, this step yields null, and the method then returns ""
            // unless the store supplied text.
            label = context?.resources?.getString(R.string.enter_code_from_helpdesk)
        }
        // The empty-string default keeps the return type non-null for callers that set text
        // directly.
        return label ?: ""
    }

    fun getHourUpperCase(context: Context): String {
        // Stored labels are cased with the label locale, because case mapping differs by language;
        // Turkish dotted and dotless i is one example. A blank label stays blank after
        // uppercasing, so the blank check below still applies.
        var label = LabelStore.labels()["LBL_HOUR"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            // The bundled fallback text is cased with Locale.ENGLISH so that the device's default
            // locale cannot change the mapping.
            label = context.resources?.getString(R.string.hour)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getLeaveTimeUpdatesResave(context: Context): String {
        var label = LabelStore.labels()["LBL_LEAVE_TIME_UPDATES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.leave_time_updates_found_please_review_and_resave_the_timecard)
        }
        return label ?: ""
    }

    fun getNoCandidatesToReview(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_NO_CANDIDATE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_new_talent_nocandidates_to_review_msg)
        }
        return label ?: ""
    }

    fun getProjectDescription(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_PROJECT_DESCRIPTION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_proj_des_btn_title)
        }
        return label ?: ""
    }

    fun getPastProjects(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PAST_PROJECTS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_past_projects_all_caps_text)
        }
        return label ?: ""
    }

    fun getOutstandingTimecard(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_OUTSTANDING_TIMECARD"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.outstanding_timecard_title_msg)
        }
        return label ?: ""
    }

    /**
     * Both stored labels must be non-blank to build the combined text. If either one is missing,
     * the whole string comes from the single resource instead of mixing sources.
     */
    fun getPhoneNumberOptional(context: Context): String {
        val phoneNumber = LabelStore.labels()["LBL_PHONE_NUMBER"]
        val optional = LabelStore.labels()["LBL_OPTIONAL"]
        // With "Phone number" and "optional" stored, the result is "PHONE NUMBER (OPTIONAL)". The
        // parentheses are fixed here, not taken from the labels.
        return if (!phoneNumber.isNullOrBlank() && !optional.isNullOrBlank()) {
            "$phoneNumber ($optional)".uppercase(LabelStore.locale(context))
        } else {
            context.resources?.getString(R.string.phone_number_optional_label).toString().uppercase(Locale.ENGLISH)
        }
    }

    /**
     * The count arrives as a String, so MessageFormat inserts it verbatim and applies no locale
     * digit grouping. For example, count "3" with label "Quotes" gives "3 Quotes".
     */
    fun getQuoteCount(context: Context, count: String): String {
        val label = LabelStore.labels()["LBL_QUOTE"]
        val text = if (label.isNullOrBlank()) {
            context.resources?.getString(R.string.quote_count, count)
        } else {
            // The stored label is spliced into the pattern rather than passed as an argument.
            // MessageFormat therefore parses its text, so a brace in it reads as a placeholder and
            // a single quote starts quoted text.
            MessageFormat.format("{0} $label", count)
        }
        return text ?: ""
    }

    fun getRemindMeLater(context: Context): String {
        var label = LabelStore.labels()["LBL_REMIND_ME_LATER"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.remind_me_later_button)
        }
        return label ?: ""
    }

    fun getReviewTimes(context: Context): String {
        var label = LabelStore.labels()["LBL_REVIEW_TIMES"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.review_times)
        }
        return label ?: ""
    }

    /**
     * This method also takes a nullable context, so it can be called where no context is at hand.
     * In that case it still returns the stored text when present and "" otherwise.
     */
    fun getServerMaintenanceError(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_ERROR_503"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.server_maintenance_error_message)
        }
        return label ?: ""
    }

    fun getStep(context: Context?): String {
        var label = LabelStore.labels()["LBL_BIZVAL_STEP"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.step)
        }
        return label ?: ""
    }

    fun getTimecardSubmittalConfirmation(context: Context): String {
        var label = LabelStore.labels()["LBL_TIME_CARD_SUBMITAL_CONFIRMATION_MSG"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.timecard_submital_confirmation_message)
        }
        return label ?: ""
    }

    fun getUpdatePasswordRecoveryOptions(context: Context): String {
        var label = LabelStore.labels()["LBL_UPDATE_PWD_RECOVERY_OPTIONS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.update_password_recovery_options_title)
        }
        return label ?: ""
    }

    fun getBillingWho(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_WHO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.who)
        }
        return label ?: ""
    }

    fun getRequisitionStatusFilled(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_STATUS_FILLED"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_manager_filled)
        }
        return label ?: ""
    }

    fun getBalanceAmount(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_BALANCE_AMOUNT"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.balance_amount)
        }
        return label ?: ""
    }

    fun getCandidateToCall(context: Context): String {
        var label = LabelStore.labels()["LBL_CANDIDATE_TO_CALL"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.candidate_to_call_text)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getContinueToWand(context: Context?): String {
        var label = LabelStore.labels()["LBL_BTN_CONTINUE_TO_WAND"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.back_to_home)
        }
        return label ?: ""
    }

    fun getDiversityInformation(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_DIVERSITY_INFORMATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.diversity_information)
        }
        return label ?: ""
    }

    fun getEnterFullName(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ENTER_FULL_NAME"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.enter_full_name)
        }
        return label ?: ""
    }

    fun getHourLowerCase(context: Context): String {
        // This follows the same locale split as getHourUpperCase, but lowercases instead. Both
        // read the same stored LBL_HOUR key.
        var label = LabelStore.labels()["LBL_HOUR"]?.lowercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.hour)?.lowercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getJobInvitationText(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_JOB_INVITATION_TEXT"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.tn_update_settings_to_receive_job_invitation)
        }
        return label ?: ""
    }

    fun getLeaveTimeUpdatesRevisit(context: Context): String {
        var label = LabelStore.labels()["LBL_LEAVE_TIME_UPDATES_LIST"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.leave_time_updates_found_please_revisit_the_timecard)
        }
        return label ?: ""
    }

    fun getDateRequested(context: Context?): String {
        var label = LabelStore.labels()["LBL_DATE_REQUESTED"]?.uppercase(LabelStore.locale(context))
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.date_requested_label)?.uppercase(Locale.ENGLISH)
        }
        return label ?: ""
    }

    fun getProjectDetails(context: Context): String {
        var label = LabelStore.labels()["LBL_REQUISITION_PROJECT_DETAILS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_posting_detail_project_page_title)
        }
        return label ?: ""
    }

    fun getPortfolio(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PORTFOLIO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.mgr_supplier_portfolio_all_caps_text)
        }
        return label ?: ""
    }

    fun getPhoneNumberRemoved(context: Context?): String {
        var label = LabelStore.labels()["LBL_MOBILE_PHONE_NUMBER_REMOVED"]
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.phone_number_removed_successfully)
        }
        return label ?: ""
    }

    fun getQuoteDetails(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_QUOTE_DETAILS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.quote_details)
        }
        return label ?: ""
    }

    fun getRemoveAllocation(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_REMOVE_ALLOCATION"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.label_remove_allocation)
        }
        return label ?: ""
    }

    fun getRfiDueDate(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_DUE_DATE_RFI"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.rfi_due_date_title)
        }
        return label ?: ""
    }

    fun getBillingSick(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_SICK"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.sick)
        }
        return label ?: ""
    }

    /**
     * The step position and total are fixed at 1 and 4 here. The fallback resource is a separate
     * complete string, so changing these numbers does not change it.
     */
    fun getStepOneOfFour(context: Context?): String {
        // The stored label is a MessageFormat pattern whose {0} and {1} take the step number and
        // the step total.
        val label = LabelStore.labels()["LBL_MOBILE_STEP_OF"]
        return if (!label.isNullOrBlank()) {
            // With the label "Step {0} of {1}" this gives "Step 1 of 4". The arguments are strings
            // so that no number formatting is applied.
            MessageFormat.format(label, "1", "4")
        } else {
            context?.resources?.getString(R.string.step_one_of_four) ?: ""
        }
    }

    fun getUpdatePhoto(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_UPDATE_PHOTO"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.update_photo)
        }
        return label ?: ""
    }

    fun getBillingWhy(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_WHY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.why)
        }
        return label ?: ""
    }

    fun getProjectPositions(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_PROJECT_POSITIONS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.workforce_project_positions)
        }
        return label ?: ""
    }

    fun getAddType(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_ADD_TYPE"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.add_type_all_caps_text)
        }
        return label ?: ""
    }

    fun getBalanceUnits(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_BALANCE_UNITS"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.balance_units)
        }
        return label ?: ""
    }

    fun getContinue(context: Context?): String {
        var label = LabelStore.labels()["LBL_CONTINUE"]?.uppercase(DeviceUtils.getCurrentLocale())
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(R.string.continue_btn_label)
        }
        return label ?: ""
    }

    fun getDiversityTrackingEmpty(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_WORKER_DIVERSITY_WAND"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.diversity_tracking_empty_message)
        }
        return label ?: ""
    }

    fun getEnterName(context: Context): String {
        var label = LabelStore.labels()["LBL_MOBILE_NAME_ENTER"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.enter_name)
        }
        return label ?: ""
    }

    fun getHourly(context: Context): String {
        var label = LabelStore.labels()["LBL_BILLING_HOURLY"]
        if (label.isNullOrBlank()) {
            label = context.resources?.getString(R.string.hourly)
        }
        return label ?: ""
    }
}
