package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.DecimalFormat
import java.text.Format
import java.text.MessageFormat
import java.util.Locale

// Label getters: each reads a server-provided label and falls back to the bundled string resource.
object LocalizedLabels {

    fun getStatusCaps(context: Context): String {
        // A value under this key that is not a String throws ClassCastException at the cast. An
        // absent, empty or whitespace-only label falls back to the bundled resource.
        val status = LabelStore.labels()["LBL_STATUS"] as String?
        val statusCaps = status?.uppercase(LabelStore.locale(context))
        return if (statusCaps.isNullOrBlank()) {
            // The server label is uppercased with LabelStore's locale, but the bundled fallback
            // always uses Locale.US. Locale-sensitive letters, such as the Turkish dotted i, can
            // therefore differ between the two paths.
            context.resources?.getString(R.string.status)?.uppercase(locale = Locale.US) ?: ""
        } else statusCaps
    }

    fun getSupplier(context: Context): String {
        val supplier = LabelStore.labels()["LBL_SUPPLIER"] as String?
        return if (supplier.isNullOrBlank()) {
            context.resources?.getString(R.string.supplier) ?: ""
        } else supplier
    }

    fun getDate(context: Context): String {
        val date = LabelStore.labels()["LBL_DATE"] as String?
        return if (date.isNullOrBlank()) {
            context.resources?.getString(R.string.date) ?: ""
        } else date
    }

    fun getDuties(context: Context): String {
        val duties = LabelStore.labels()["LBL_REQUISITION_DUTIES"] as String?
        return if (duties.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_duties) ?: ""
        } else duties
    }

    fun getDaysLeft2(context: Context): String {
        val daysLeft = LabelStore.labels()["LBL_DAYS_LEFT"] as String?
        val daysLeftCaps = daysLeft?.uppercase(LabelStore.locale(context))
        return if (daysLeftCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_workforce_listing_2d_days_left) ?: ""
        } else "%1d $daysLeftCaps"
    }

    fun getApproval(context: Context): String {
        val approval = LabelStore.labels()["LBL_APPROVAL"] as String?
        return if (approval.isNullOrBlank()) {
            context.resources?.getString(R.string.request_approval_text) ?: ""
        } else approval
    }

    fun getSourcing(context: Context): String {
        val sourcing = LabelStore.labels()["LBL_SOURCING"] as String?
        return if (sourcing.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_srcing_title) ?: ""
        } else sourcing
    }

    /**
     * The context may be null. In that case the fallback path has no resources to read.
     */
    fun getUsernameRequiredLabel(context: Context?): String {
        val usernameLabel = LabelStore.labels()["LBL_USERNAME"] as String?
        val singleReqLabel = LabelStore.labels()["LBL_SINGLE_WORD_REQUIRED"] as String?
        return if (usernameLabel.isNullOrBlank() && singleReqLabel.isNullOrBlank()) {
            context?.resources?.getString(R.string.forgot_pssword_usrname_required).toString()
        } else {
            val usernameRequiredLabel = "$usernameLabel ($singleReqLabel)"
            usernameRequiredLabel
        }
    }

    fun getPasswordRequirements(context: Context?): String {
        val passwordRequirements =
            LabelStore.labels()["LBL_PASSWORD_REQUIREMENTS"] as String?
        return if (passwordRequirements.isNullOrBlank()) {
            // A null context yields an empty string instead of throwing.
            context?.resources?.getString(R.string.password_do_not_meet_requirements) ?: ""
        } else passwordRequirements
    }

    fun getPreviousSixPasswords(context: Context?): String {
        val sixPrPassword = LabelStore.labels()["LBL_MOBILE_PASSWORD_VALIDATION_2"] as String?
        return if (sixPrPassword.isNullOrBlank()) {
            context?.resources?.getString(R.string.previous_6_pwd) ?: ""
        } else sixPrPassword
    }

    fun getUsernameHint(context: Context): String {
        val username = LabelStore.labels()["LBL_MOBILE_USERNAME_HINT"] as String?
        return if (username.isNullOrBlank()) {
            context.resources?.getString(R.string.forgot_password_hint) ?: ""
        } else username
    }

    fun getServerErrorMessage(context: Context): String {
        val serverError = LabelStore.labels()["LBL_MOBILE_SERVER_ERROR"] as String?
        return if (serverError.isNullOrBlank()) {
            context.resources?.getString(R.string.some_error_occurred_in_server_please_try_again_msg) ?: ""
        } else serverError
    }

    fun getPasswordChangedMessage(context: Context): String {
        val passwordChangeMsg = LabelStore.labels()["LBL_MOBILE_PWD_SET"] as String?
        return if (passwordChangeMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.password_changed_successfully_msg) ?: ""
        } else passwordChangeMsg
    }

    fun getTechnicalErrorMessage(context: Context): String {
        val technicalError = LabelStore.labels()["LBL_MOBILE_TECHNICAL_ERROR"] as String?
        val technicalError1 = LabelStore.labels()["LBL_MOBILE_TECHNICAL_ERROR_1"] as String?
        return if (technicalError.isNullOrBlank() && technicalError1.isNullOrBlank()) {
            context.resources?.getString(R.string.no_internet_conn_msg).toString()
        } else {
            "$technicalError $technicalError1"
        }
    }

    fun getValidationErrorMessage(context: Context): String {
        val validationError = LabelStore.labels()["LBL_MOBILE_FIX_FIELDS"] as String?
        return if (validationError.isNullOrBlank()) {
            context.resources?.getString(R.string.validation_error_msg) ?: ""
        } else validationError
    }

    fun getPrimaryPhone(context: Context): String {
        val primaryPhone =
            LabelStore.labels()["LBL_MOBILE_PRIMARY_PHONE_FOR_JOB_INVITATIONS"] as String?
        return if (primaryPhone.isNullOrBlank()) {
            context.resources?.getString(R.string.primary_phone) ?: ""
        } else primaryPhone
    }

    fun getSecurityAnswerError(context: Context?): String {
        val securityAnswerError =
            LabelStore.labels()["LBL_MOBILE_ANSWER_VALIDATION"] as String?
        return if (securityAnswerError.isNullOrBlank()) {
            context?.resources?.getString(R.string.security_answer_min_chars_Error) ?: ""
        } else securityAnswerError
    }

    fun getPasswordResetExpired(context: Context): String {
        val expiredPasswordLink =
            LabelStore.labels()["LBL_MOBILE_PASSWORD_RESET_EXPIRED"] as String?
        return if (expiredPasswordLink.isNullOrBlank()) {
            context.resources?.getString(R.string.forgot_password_link_invalid_title) ?: ""
        } else expiredPasswordLink
    }

    fun getInterested(context: Context): String {
        val interested = LabelStore.labels()["LBL_MOBILE_INTERESTED"] as String?
        val interestedCaps = interested?.lowercase(LabelStore.locale(context))?.capitalize()
        return if (interestedCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.talent_btn_interested_text) ?: ""
        } else interestedCaps
    }

    fun getRequestId(context: Context): String {
        // The label is followed by " #" so the request number can be appended, as in "Request #".
        val requestId = LabelStore.labels()["LBL_REQUEST"].toString() + " #"
        return if (requestId.isBlank()) {
            context.resources?.getString(R.string.request_id) ?: ""
        } else requestId
    }

    fun getLastNameHint(context: Context): String {
        val lastName = LabelStore.labels()["LBL_MOBILE_ENTER_LAST_NAME"] as String?
        return if (lastName.isNullOrBlank()) {
            context.resources?.getString(R.string.second_name_hint) ?: ""
        } else lastName
    }

    fun getInterestedCaps(context: Context): String {
        val interested = LabelStore.labels()["LBL_MOBILE_INTERESTED"] as String?
        val interestedCaps = interested?.uppercase(LabelStore.locale(context))
        return if (interestedCaps.isNullOrBlank()) {
            context.resources?.getString(R.string.interested_all_caps) ?: ""
        } else interestedCaps
    }

    fun getRetypePassword(context: Context): String {
        val retypePassword = LabelStore.labels()["LBL_MOBILE_RETYPE_PASSWORD"] as String?
        return if (retypePassword.isNullOrBlank()) {
            context.resources?.getString(R.string.re_type_new_password_hint) ?: ""
        } else retypePassword
    }


    fun getTotalBilled(context: Context): String {
        val totalBilled = LabelStore.labels()["LBL_TOTAL_BILLED"] as String?
        return if (totalBilled.isNullOrBlank()) {
            context.resources?.getString(R.string.total_billed_colon) ?: ""
        } else totalBilled
    }

    fun getAccrued(context: Context): String {
        val accrued = LabelStore.labels()["LBL_ACCRUED"] as String?
        return if (accrued.isNullOrBlank()) {
            context.resources?.getString(R.string.accrued) ?: ""
        } else accrued
    }

    fun getAccruedHours(context: Context): String {
        val accrued = LabelStore.labels()["LBL_ACCRUED"] as String?
        val billingHours = LabelStore.labels()["LBL_BILLING_HOURS"] as String?
        return if (accrued.isNullOrBlank() || billingHours.isNullOrBlank()) {
            context.resources?.getString(R.string.accrued_hours).toString()
        } else {
            "$accrued $billingHours"
        }
    }

    fun getAllocations(context: Context): String {
        val allocations = LabelStore.labels()["LBL_BILLING_ALLOCATIONS"] as String?
        return if (allocations.isNullOrBlank()) {
            context.resources?.getString(R.string.allocations) ?: ""
        } else allocations
    }

    fun formatActionItemsCount(context: Context, number: Int): String {
        // The pattern "00" pads only to a minimum of two digits and never truncates longer
        // numbers.
        val decimalFormat: Format = DecimalFormat("00")
        val actionItems = LabelStore.labels()["LBL_MOBILE_ACTION_ITEMS_COUNT"] as String?
        return if (actionItems.isNullOrBlank()) {
            // Only the server label gets the padded number. The bundled resource receives the raw
            // Int through getString's format arguments.
            context.resources?.getString(
                R.string.you_have_action_items_msg,
                number
            )?.format()
        } else {
            // MessageFormat fills {0} with the number padded to two digits, so 5 becomes "05" and
            // 123 stays "123". A single apostrophe in the server label starts a quoted section, so
            // a literal one must be written as two.
            MessageFormat.format(actionItems, decimalFormat.format(number))
        } ?: ""
    }

    fun getPastTimecardEmptyMessage(context: Context): String {
        val pastTimecardsEmptyMsg =
            LabelStore.labels()["LBL_MOBILE_PAST_TIMECARD_HISTORY"] as String?
        return if (pastTimecardsEmptyMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_no_time_cards_results_msg) ?: ""
        } else pastTimecardsEmptyMsg
    }

    fun getBelvaLiaCount(context: Context, number: Int): String {
        val decimalFormat: Format = DecimalFormat("00")
        val actionItems = LabelStore.labels()["LBL_MOBILE_NEW_TALENT_COUNT"] as String?
        return if (actionItems.isNullOrBlank()) {
            context.resources?.getString(R.string.you_have_new_talent_msg, number)
                ?.format()
        } else {
            // Same padding as formatActionItemsCount, so 7 new talents is inserted as "07".
            MessageFormat.format(actionItems, decimalFormat.format(number))
        } ?: ""
    }

    fun getWorkerPositionsCaps(context: Context): String {
        val workerPositions = LabelStore.labels()["LBL_WORKER_POSITIONS"] as String?
        return if (workerPositions.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_positions_caps) ?: ""
        } else workerPositions
    }

    fun getNoActionItemsMessage2(context: Context): String {
        val actionItemsMsg = LabelStore.labels()["LBL_MOBILE_NO_ACTION_ITEMS_TO_APPROVE"] as String?
        return if (actionItemsMsg.isNullOrBlank()) {
            context.resources?.getString(R.string.you_have_no_action_items_to_approve_) ?: ""
        } else actionItemsMsg
    }

    fun getTotalBillingItems(context: Context): String {
        val totalBillingItems =
            LabelStore.labels()["LBL_MOBILE_TOTAL_BILLING_ITEMS"] as String?
        return if (totalBillingItems.isNullOrBlank()) {
            context.resources?.getString(R.string.total_billing_items_) ?: ""
        } else totalBillingItems
    }

    fun getRequestedSourcing(context: Context): String {
        val requestedSourcing =
            LabelStore.labels()["LBL_MOBILE_REQUESTED_SOURCING"] as String?
        return if (requestedSourcing.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_srcing_req_srcing) ?: ""
        } else requestedSourcing
    }

    fun getNoFeedbackText(context: Context): String {
        val noFeedbackTitle = LabelStore.labels()["LBL_MOBILE_NO_WORKER_FEEDBACK"] as String?
        val msg = noFeedbackTitle.toString().replace("\\n", "\n")
        return if (noFeedbackTitle.isNullOrBlank()) {
            context.resources?.getString(R.string.no_feedback_empty_text) ?: ""
        } else msg
    }

    fun getCopyPreviousWeek(context: Context): String {
        val copyPrevWeek = LabelStore.labels()["LBL_MOBILE_COPY_PREV_WEEK"] as String?
        return if (copyPrevWeek.isNullOrBlank()) {
            context.resources?.getString(R.string.label_copy_previous_week) ?: ""
        } else copyPrevWeek
    }

    fun getAllocateHours(context: Context): String {
        val allocateHr = LabelStore.labels()["LBL_MOBILE_ALLOCATE_HOURS"] as String?
        return if (allocateHr.isNullOrBlank()) {
            context.resources?.getString(R.string.allocate_hours_text) ?: ""
        } else allocateHr
    }

    fun getDayLeft2(context: Context): String {
        val dayLeftValue = LabelStore.labels()["LBL_MOBILE_DAY_LEFT"] as String?
        val dayLeftValueCaps = dayLeftValue?.uppercase(LabelStore.locale(context))
        return if (!dayLeftValueCaps.isNullOrBlank()) {
            "%1d $dayLeftValueCaps"
        } else context.resources?.getString(R.string.mgr_workforce_listing_1d_day_left) ?: ""
    }

    fun getDailyValuesApplied(context: Context): String {
        val dailyValApplied = LabelStore.labels()["LBL_MOBILE_DAY_VALUES_APPLIED"] as String?
        return if (dailyValApplied.isNullOrBlank()) {
            context.resources?.getString(R.string.label_daily_values_applied_successfully) ?: ""
        } else dailyValApplied
    }

    fun getDutiesCaps(context: Context): String {
        val dutiesCaps = LabelStore.labels()["LBL_REQUISITION_DUTIES"] as String?
        val duties = dutiesCaps?.uppercase(LabelStore.locale(context))
        return if (duties.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_duties) ?: ""
        } else duties
    }

    fun getCustomFieldsCaps(context: Context): String {
        val customFieldsCaps = LabelStore.labels()["LBL_CUSTOM_FIELDS"] as String?
        val customFields = customFieldsCaps?.uppercase(LabelStore.locale(context))
        return if (customFields.isNullOrBlank()) {
            context.resources?.getString(R.string.custom_fields_all_caps_text) ?: ""

        } else customFields
    }

    fun getLabelArray(context: Context): Array<String> {
        // Entries keep this fixed order: notifications, settings, feedback, about, support,
        // logout. Reordering them shifts the index of each label in the returned array.
        val labelArray = arrayOf(
            getNotificationsHeader(context),
            getSettings(context),
            getFeedbackLabel(context),
            getAboutLabel(context),
            getSupportCenter(context),
            getLogout(context)
        )

        return labelArray

    }

    fun getApprovalRequest(context: Context): String {
        val headCount = LabelStore.labels()["LBL_HEADCOUNT_APPROVAL"] as String?
        return if (headCount.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_approval_label_request_approval) ?: ""
        } else headCount
    }

}
