package app.labels

import android.content.Context
import android.content.res.Resources
import app.text.StringUtils
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Label getters: each reads a label from LabelStore and falls back to a string resource
// when the label is missing or blank.
object LocalizedLabels {
    fun getDaysOpen(context: Context): String {
        // A stored value that is not a String makes this cast throw ClassCastException rather than
        // fall back. A null or absent value is allowed and uses the resource.
        val label = LabelStore.getLabels()["LBL_DAYS_OPEN"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            // The safe call covers a null Resources, and the caller then gets "" instead of an
            // exception.
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_Days_open) ?: ""
        }
        return label
    }

    fun getQuoteDetail(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_QUOTE_DETAIL"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.workforce_quote_detail) ?: ""
        }
        return label
    }

    fun getYouOrSomeone(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_YOU_OR_SOMEONE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.with_you_or_someone_else) ?: ""
        }
        return label
    }

    /**
     * With a null context and no usable label, the result is "". It is never null.
     */
    fun getNoContentMessage(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_NO_CONTENT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.list_empty_msg) ?: ""
        }
        return label
    }

    fun getUsersEmail(context: Context): String {
        val label = LabelStore.getLabels()["LBL_USERS_EMAIL"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_email) ?: ""
        }
        return label
    }

    fun getSameAsMobile(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_SAME_AS_MOBILE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.same_as_mobile) ?: ""
        }
        return label
    }

    fun getAddUnits(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_ADD_UNITS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.add_units_text) ?: ""
        }
        return label
    }

    fun getAddUnit(context: Context): String {
        val label = LabelStore.getLabels()["LBL_ADD_UNIT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.add_unit_text) ?: ""
        }
        return label
    }

    fun getOvertimeHours(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_OVERTIME_HOURS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.label_over_time_hours) ?: ""
        }
        return label
    }

    fun getApprovedDateTime(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_APPROVED_DATE_TIME"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_date_apprvd) ?: ""
        }
        return label
    }

    /**
     * A nullable context is accepted, and the result is "" when there is neither a label nor a
     * context.
     */
    fun getSignInWithFingerprint(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_SIGN_IN_WITH_FINGERPRINT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.sign_in_with_fingerprint) ?: ""
        }
        return label
    }

    fun getUpdateRequest(context: Context): String {
        // The label is upper-cased with the locale from LabelStore, but the fallback is
        // upper-cased with Locale.ENGLISH. For example, a lowercase "i" in a Turkish-locale label
        // becomes a dotted "İ", while the fallback always gets a plain "I".
        val label = LabelStore.getLabels()["LBL_UPDATE_REQUEST"] as String?
        val upperCaseLabel = if (label != null) label.uppercase(LabelStore.getLocale(context)) else null
        // Upper-casing never turns a non-blank string blank, so checking after conversion matches
        // checking the raw label.
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context.resources?.getString(R.string.update_request)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    /**
     * Both labels must be non-blank to use them. They are joined with single spaces, so param "5"
     * gives "<expMessage> 5 <interviewHours>". If either label is missing or blank, both are
     * ignored.
     */
    fun formatPasswordExpMessage(context: Context?, param: String): String {
        val expMessage = LabelStore.getLabels()["LBL_PASSWORD_EXP_MESSAGE"] as String?
        val interviewHours = LabelStore.getLabels()["LBL_INTERVIEW_HOURS"] as String?

        return if (expMessage != null && !StringUtils.isBlank(expMessage) &&
            interviewHours != null && !StringUtils.isBlank(interviewHours)
        ) {
            "$expMessage $param $interviewHours"
        } else {
            // The resource is a java.util.Formatter pattern with param as its only argument. A
            // pattern needing more arguments throws MissingFormatArgumentException. The result is
            // "" only when context or its resources is null.
            context?.resources?.getString(R.string.forgot_password_decription_subtext)?.let { format ->
                String.format(format, param)
            } ?: ""
        }
    }

    fun getBillingDays60Plus(context: Context): String {
        val suffix = LabelStore.getLabels()["LBL_BILLING_DAYS"] as String?
        return if (suffix == null || StringUtils.isBlank(suffix)) {
            context.resources?.getString(R.string.label_60_days)
        } else {
            "60+ $suffix"
        } ?: ""
    }

    fun getCostCenter(context: Context): String {
        val label = LabelStore.getLabels()["LBL_COST_CENTER"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_cost_center) ?: ""
        }
        return label
    }

    fun getStepTwoOfFour(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_STEP_OF"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.step_two_of_four) ?: ""
        }
        // MessageFormat puts "2" in {0} and "4" in {1}, so "Step {0} of {1}" gives "Step 2 of 4".
        // A single quote in the label starts a quoted section and must be doubled to show. A
        // malformed pattern throws IllegalArgumentException.
        return MessageFormat.format(label, "2", "4")
    }

    fun getReviews(context: Context): String {
        val label = LabelStore.getLabels()["LBL_REVIEWS"] as String?
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The label is upper-cased, but this fallback resource is returned as stored. Any
            // capitals must come from the resource text itself.
            return context.resources?.getString(R.string.mgr_supplier_review_header) ?: ""
        }
        return upperCaseLabel
    }

    fun getRequisitionResult(context: Context): String {
        val label = LabelStore.getLabels()["LBL_REQUISITION_RESULT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_approval_detail_result) ?: ""
        }
        return label
    }

    fun getRemovePhoneNumberConfirmation(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_NUMBER_REMOVE_CONFIRMATION"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.remove_phone_number) ?: ""
        }
        return label
    }

    fun getCodeResentMessage(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_CODE_RESENT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.new_code_sent) ?: ""
        }
        return label
    }

    fun getHoursShort(context: Context): String {
        val label = LabelStore.getLabels()["LBL_HRS2"] as String?
        val upperCaseLabel = label?.uppercase(Locale.ROOT)
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context.resources?.getString(R.string.hours_short_text_small)?.uppercase(Locale.ROOT) ?: ""
        }
        return upperCaseLabel
    }

    fun getTo(context: Context): String {
        val label = LabelStore.getLabels()["LBL_TO"] as String?
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The label uses the LabelStore locale, but the fallback is upper-cased with
            // Locale.ENGLISH.
            return context.resources?.getString(R.string.mgr_workforce_approval_to)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    fun getContactsDeniedMessage(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_CANNOT_ACCESS_CONTACTS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.contact_denial_msg) ?: ""
        }
        return label
    }

    fun getWithdrawn(context: Context): String {
        val label = LabelStore.getLabels()["LBL_WITHDRAWN"] as String?
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // As with getReviews, only the label is upper-cased here. The fallback is returned
            // exactly as the resource holds it.
            return context.resources?.getString(R.string.withdrawn_all_caps) ?: ""
        }
        return upperCaseLabel
    }

    fun getSignIn(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_SIGN_IN"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.signin_btn_txt) ?: ""
        }
        return label
    }

    fun getUpdateProfile(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_UPDATE_PROFILE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.update_profile_title) ?: ""
        }
        return label
    }

    fun getProjects(context: Context): String {
        val label = LabelStore.getLabels()["LBL_PROJECTS"] as String?
        val formattedLabel = label?.lowercase(LabelStore.getLocale(context))
            ?.let { StringUtils.capitalize(it, LabelStore.getLocale(context)) }
        if (formattedLabel == null || StringUtils.isBlank(formattedLabel)) {
            return context.resources?.getString(R.string.mgr_supplier_projects) ?: ""
        }
        return formattedLabel
    }

    fun getSupplierReviews(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_SUPPLIER_REVIEWS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_supplier_review_page_title) ?: ""
        }
        return label
    }

    fun getSolvoZa(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_PROJECT_WORKERS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.workforce_project_workers) ?: ""
        }
        return label
    }

    fun getEnterRequiredFields(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_ENTER_REQUIRED_FIELDS"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.enter_reqd_fields) ?: ""
        }
        return label
    }

    fun getBaseRate(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_BASE_RATE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.base_rate) ?: ""
        }
        return label
    }

    fun getQuoteDueDate(context: Context): String {
        val label = LabelStore.getLabels()["LBL_QUOTE_DUE_DATE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.quote_due_date_title) ?: ""
        }
        return label
    }

    fun getRfiResponses(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_RFI_RESPONSES"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.rfi_responses_label) ?: ""
        }
        return label
    }

    fun getLocation(context: Context): String {
        val label = LabelStore.getLabels()["LBL_LOCATION"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_loc) ?: ""
        }
        return label
    }

    fun getJobOpportunities(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_JOB_OPPORTUNITIES"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.job_opportunities) ?: ""
        }
        return label
    }

    fun getEnterNotes(context: Context): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_ENTER_NOTES"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.label_please_enter_notes) ?: ""
        }
        return label
    }

    fun getRemoveNumber(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_REMOVE_NUMBER1"] as String?
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            return context?.resources?.getString(R.string.remove_number)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }

    fun getStepTwoOfTwo(context: Context?): String {
        // This reads the same key as getStepTwoOfFour, so one label pattern serves both step
        // counts. Here {0} and {1} both become "2".
        val label = LabelStore.getLabels()["LBL_MOBILE_STEP_OF"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.step_two_of_two) ?: ""
        }
        return MessageFormat.format(label, "2", "2").toString()
    }

    fun getHiringManager(context: Context): String {
        val label = LabelStore.getLabels()["LBL_HIRING_MANAGER"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.mgr_posting_detail_req_info_hire_mgr) ?: ""
        }
        return label
    }

    fun getBillingDays30Plus(context: Context): String {
        val suffix = LabelStore.getLabels()["LBL_BILLING_DAYS"] as String?
        return if (suffix == null || StringUtils.isBlank(suffix)) {
            context.resources?.getString(R.string.label_30_days)
        } else {
            "30+ $suffix"
        } ?: ""
    }

    fun getRejectConfirmationMessage(context: Context?): String {
        val label = LabelStore.getLabels()["LBL_MOBILE_CONFIRM_PERMANENT_REJECT"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context?.resources?.getString(R.string.reject_request_msg_detail_page) ?: ""
        }
        return label
    }

    fun getQuoteEstimate(context: Context): String {
        val label = LabelStore.getLabels()["LBL_QUOTE_ESTIMATE"] as String?
        if (label == null || StringUtils.isBlank(label)) {
            return context.resources?.getString(R.string.quote_estimate) ?: ""
        }
        return label
    }

    fun getHours(context: Context): String {
        // This key is also the trailing label in formatPasswordExpMessage. Changing its text
        // changes both places.
        val label = LabelStore.getLabels()["LBL_INTERVIEW_HOURS"] as String?
        val upperCaseLabel = label?.uppercase(LabelStore.getLocale(context))
        if (upperCaseLabel == null || StringUtils.isBlank(upperCaseLabel)) {
            // The fallback is upper-cased with Locale.ENGLISH regardless of the locale used for
            // the label.
            return context.resources?.getString(R.string.hours)?.uppercase(Locale.ENGLISH) ?: ""
        }
        return upperCaseLabel
    }
}
