package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Getters that look up a localized label by key, with a fallback string from
// resources when the label is missing or blank.
@Suppress("unused")
object LocalizedLabels {

    /**
     * Returns "Double Time Hours" label.
     * Key: LBL_MOBILE_DOUBLETIME_HOURS
     */
    fun getDoubleTimeHours(context: Context): String {
        // A blank server label counts as missing, and the resource string is used instead. If
        // resources is null the result is "", so callers never receive null.
        return LabelStore.labels["LBL_MOBILE_DOUBLETIME_HOURS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_double_time_hours_space)
            ?: ""
    }

    /**
     * Returns "Manually Add User" label.
     * Key: LBL_MOBILE_MANUALLY_ADD_USER
     */
    fun getManualAddUser(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_MANUALLY_ADD_USER"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.manually_add_user)
            ?: ""
    }

    /**
     * Returns "Approvers List" label.
     * Key: LBL_MOBILE_APPROVERS_LIST
     */
    fun getApproversList(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_APPROVERS_LIST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_posting_approvers_list_title)
            ?: ""
    }

    /**
     * Returns the 3-label array for request list rendering.
     * Order: DaysOpen, RequestStatus, RequestType.
     */
    fun getLabelArray2(context: Context): Array<String> {
        // Callers read this array by position, so index 0 is days open, 1 is request status, and 2
        // is request type. Reordering these calls changes what each position shows.
        return arrayOf(
            getDaysOpenLabel(context),
            getRequestStatus(context),
            getRequestType(context)
        )
    }

    /**
     * Returns "No Filled Project Workers" message.
     * Key: LBL_MOBILE_NO_FILLED_PROJECT_WORKERS
     */
    fun getNoFilledSolvoZa(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_NO_FILLED_PROJECT_WORKERS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_filled_project_workers)
            ?: ""
    }

    /**
     * Returns "No Project Billing" message.
     * Key: LBL_MOBILE_NO_PROJECT_BILLING
     */
    fun getNoTelvaRoMessage(context: Context): String {
        val key = "LBL_MOBILE_NO_PROJECT_BILLING"
        var value = LabelStore.labels[key]
        if (!value.isNullOrBlank()) {
            // Server labels can carry a literal backslash followed by n. This turns each one into
            // a real line break, so "No billing\\nfor this project" shows as two lines. The
            // resource fallback skips this step.
            value = value.replace("\\n", "\n")
        } else {
            value = context.resources?.getString(R.string.no_project_billing_message)
        }
        return value ?: ""
    }

    /**
     * Returns "Two factor register success message".
     * Key: LBL_TWO_FACTOR_REGISTER_SUCCESS
     */
    fun getTwoFactorRegisterSuccess(context: Context?): String {
        // This getter accepts a null context and then returns "" when the server label is missing
        // or blank.
        return LabelStore.labels["LBL_TWO_FACTOR_REGISTER_SUCCESS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_complete_msg)
            ?: ""
    }

    /**
     * Returns "Request for interview" button label (UPPERCASE).
     * Key: LBL_REQUEST_INTERVIEW
     */
    fun getRequestInterview2(context: Context): String {
        // The server label is uppercased with the locale from LabelStore, and the resource
        // fallback with Locale.ENGLISH, so the fallback never depends on the device locale. For
        // example, "interview" always becomes "INTERVIEW", never "İNTERVIEW" as it would under
        // Turkish rules. Uppercasing before the blank check is harmless because a blank string
        // stays blank.
        return LabelStore.labels["LBL_REQUEST_INTERVIEW"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.request_interview)?.uppercase(Locale.ENGLISH) ?: ""
    }

    /**
     * Returns "Security" label.
     * Key: LBL_MOBILE_SECURITY
     */
    fun getSecurity(context: Context?): String {
        return LabelStore.labels["LBL_MOBILE_SECURITY"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.security_section_title)
            ?: ""
    }

    /**
     * Returns "Sourcing - Resume Review" label for status display,
     * combined from the sourcing and resume review labels.
     */
    fun getSourcingResumeReview(context: Context): String {
        val sourcing = getSourcing(context)
        val resumeReview = getResumeReview(context)

        // The combined resource is used whole whenever either part is blank, so server text and
        // resource text are never mixed in one string. Two non-blank parts "Sourcing" and "Resume
        // Review" give "Sourcing - Resume Review".
        return if (sourcing.isBlank() || resumeReview.isBlank()) {
            context.resources?.getString(R.string.sourcing_resume_review).toString()
        } else {
            "$sourcing - $resumeReview"
        }
    }

    /**
     * Returns "Supplier Details" label.
     * Key: LBL_MOBILE_SUPPLIER_DETAILS
     */
    fun getSupplierDetails(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_SUPPLIER_DETAILS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.supplier_details)
            ?: ""
    }

    /**
     * Returns "Total Expense" label.
     * Key: LBL_TOTAL_EXPENSE
     */
    fun getTotalExpense(context: Context): String {
        return LabelStore.labels["LBL_TOTAL_EXPENSE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.total_expense)
            ?: ""
    }

    /**
     * Returns "Variance" label.
     * Key: LBL_VARIANCE
     */
    fun getVariance(context: Context): String {
        return LabelStore.labels["LBL_VARIANCE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.variance)
            ?: ""
    }

    /**
     * Returns "Information is wrong" label.
     * Key: LBL_MOBILE_WRONG_INFORMATION
     */
    fun getWrongInformation(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_WRONG_INFORMATION"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.worker_validation_no)
            ?: ""
    }

    /**
     * Returns "You have one new talent" label.
     * Key: LBL_MOBILE_SINGLE_NEW_TALENT_COUNT
     */
    fun getSingleBelvaLiaCount(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_SINGLE_NEW_TALENT_COUNT"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.you_have_one_new_talent_msg)
            ?: ""
    }

    /**
     * Returns "Identity Questions" label.
     * Key: LBL_MOBILE_IDENTITY_QUESTIONS
     */
    fun getIdentityQuestions(context: Context?): String {
        return LabelStore.labels["LBL_MOBILE_IDENTITY_QUESTIONS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.answer_security_question_sub_title)
            ?: ""
    }

    /**
     * Returns rate per week suffix label ("/" + label, else the resource string).
     * Key: LBL_WEEK
     */
    fun getWeekRate(context: Context): String {
        val key = "LBL_WEEK"
        val value = LabelStore.labels[key]
        // The "/" is added only to the server label, and the resource fallback is returned as is.
        // For example, "week" gives "/week".
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.bill_rate_per_week)
        } else {
            "/$value"
        } ?: ""
    }

    /**
     * Returns "We Like You" label.
     * Key: LBL_MOBILE_WE_LIKE_YOU
     */
    fun getWeLikeYou(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_WE_LIKE_YOU"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.excellent_rating_msg)
            ?: ""
    }

    /**
     * Returns "Often Exceeds" label.
     * Key: LBL_MOBILE_OFTEN_EXCEEDS
     */
    fun getOftenExceeds(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_OFTEN_EXCEEDS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.four_often_exceeds)
            ?: ""
    }

    /**
     * Returns "Interview is cancelled" message.
     * Key: LBL_MOBILE_INTERVIEW_IS_CANCELED
     */
    fun getInterviewCanceled(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_INTERVIEW_IS_CANCELED"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.interview_canceled)
            ?: ""
    }

    /**
     * Returns "Enter Time" label.
     * Key: LBL_MOBILE_ENTER_TIME
     */
    fun getEnterTime(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_ENTER_TIME"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_enter_time)
            ?: ""
    }

    /**
     * Returns "Material" label.
     * Key: LBL_MATERIAL
     */
    fun getMaterial(context: Context): String {
        return LabelStore.labels["LBL_MATERIAL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.material)
            ?: ""
    }

    /**
     * Returns "Approvals (count)" label with count appended.
     * Key: LBL_APPROVALS
     */
    fun getApprovalsCount(context: Context, count: String): String {
        val key = "LBL_APPROVALS"
        val value = LabelStore.labels[key]
        return if (value.isNullOrBlank()) {
            // The resource fallback is itself used as a MessageFormat pattern, and count fills its
            // {0}.
            MessageFormat.format(
                context.resources?.getString(R.string.mgr_posting_approvls_list_count_title),
                count
            )
        } else {
            // The label text becomes part of the MessageFormat pattern, so any quotes or braces in
            // it follow MessageFormat rules. Only {0} is filled. For example, "Approvals" with
            // count "3" gives "Approvals  (3)", with two spaces before the parenthesis.
            MessageFormat.format("$value  ({0})", count)
        }
    }

    /**
     * Returns "No Pending Project Workers" message.
     * Key: LBL_MOBILE_NO_PENDING_PROJECT_WORKERS
     */
    fun getNoPendingSolvoZa(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_NO_PENDING_PROJECT_WORKERS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_pending_project_workers)
            ?: ""
    }

    /**
     * Returns "No Results Found" message with "Try again" label appended.
     * Keys: LBL_NO_RESULTS_FOUND + LBL_MOBILE_TRY_AGAIN
     */
    fun getNoResultsFound(context: Context): String {
        val noResultsFound = LabelStore.labels["LBL_NO_RESULTS_FOUND"]
        val tryAgain = LabelStore.labels["LBL_MOBILE_TRY_AGAIN"]

        // Both keys must be non-blank. Otherwise the whole resource string is used instead of half
        // a server message. "No results found." and "Try again." join with one space into "No
        // results found. Try again."
        return if (noResultsFound.isNullOrBlank() || tryAgain.isNullOrBlank()) {
            context.resources?.getString(R.string.no_results_found).toString()
        } else {
            "$noResultsFound $tryAgain"
        }
    }

    /**
     * Returns "User's Email" label.
     * Key: LBL_USERS_EMAIL
     */
    fun getUsersEmail2(context: Context?): String {
        return LabelStore.labels["LBL_USERS_EMAIL"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_email)
            ?: ""
    }

    /**
     * Returns "Processed Warning" label template.
     * Key: LBL_PROCESSED_WARNING
     */
    fun getProcessedWarning(context: Context): String {
        val key = "LBL_PROCESSED_WARNING"
        val value = LabelStore.labels[key]
        // The result is still a template with unfilled placeholders, and the caller must supply
        // the three values. The server label is passed through MessageFormat, so its quote and
        // brace rules apply to the label text.
        return if (value.isNullOrBlank()) {
            context.resources?.getString(
                R.string.you_already_submitted_time_for_this_day_please_review_before_making_revisions_format_text
            )
        } else {
            // Turns the label's {0}, {1} and {2} into %s placeholders.
            MessageFormat.format(value, "%s", "%s", "%s")
        } ?: ""
    }

    /**
     * Returns "See All" label.
     * Key: LBL_SEE_ALL
     */
    fun getSeeAll(context: Context): String {
        return LabelStore.labels["LBL_SEE_ALL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.see_all)
            ?: ""
    }

    /**
     * Returns "Sourcing - Interviewing" label for status display,
     * combined from the sourcing and interviewing labels.
     */
    fun getSourcingInterviewing(context: Context): String {
        val sourcing = getSourcing(context)
        val interviewing = getInterviewing(context)

        // Same rule as the resume-review variant: the whole resource is used if either part is
        // blank, otherwise the result is "A - B".
        return if (sourcing.isBlank() || interviewing.isBlank()) {
            context.resources?.getString(R.string.sourcing_interviewing).toString()
        } else {
            "$sourcing - $interviewing"
        }
    }

    /**
     * Returns "Total Expense" label in uppercase.
     * Key: LBL_TOTAL_EXPENSE
     */
    fun getTotalExpenseInCaps(context: Context): String {
        // Only the server label is uppercased here. The fallback is a separate resource returned
        // without any case change.
        return LabelStore.labels["LBL_TOTAL_EXPENSE"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.total_expense_in_caps) ?: ""
    }

    /**
     * Returns the worker label with a leading space and trailing ": ";
     * the fallback resource string is returned as is.
     * Key: LBL_WORKER
     */
    @Suppress("DEPRECATION")
    fun getWorker2(context: Context): String {
        // capitalize changes only the first character, and it runs before the blank check, which
        // it cannot affect. For example, "worker" gives " Worker: ", while the resource fallback
        // gets no added space or colon.
        val value = LabelStore.labels["LBL_WORKER"]?.capitalize()
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_).toString()
        } else {
            " $value: "
        }
    }

    /**
     * Returns "Answer Security Questions" header.
     * Key: LBL_MOBILE_ANSWER_SECURITY_QUESTIONS
     */
    fun getAnswerSecurityQuestions(context: Context?): String {
        return LabelStore.labels["LBL_MOBILE_ANSWER_SECURITY_QUESTIONS"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.answer_security_question_title)
            ?: ""
    }

    /**
     * Returns rate per project suffix label ("/" + label, else the resource string).
     * Key: LBL_RATE_APPLICATION_TYPE_PROJECT_BASED
     */
    fun getRateProjectBased(context: Context): String {
        val key = "LBL_RATE_APPLICATION_TYPE_PROJECT_BASED"
        val value = LabelStore.labels[key]
        // The "/" is prefixed only to the server label, for example "project" gives "/project".
        // The resource string is returned unchanged.
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.bill_rate_project_based)
        } else {
            "/$value"
        } ?: ""
    }

    /**
     * Returns "Edit Request" label.
     * Key: LBL_MOBILE_EDIT_REQUEST
     */
    fun getEditRequest(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_EDIT_REQUEST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.edit_request)
            ?: ""
    }

    /**
     * Returns "Frequency" label.
     * Key: LBL_FREQUENCY
     */
    fun getFrequency(context: Context): String {
        return LabelStore.labels["LBL_FREQUENCY"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.frequency)
            ?: ""
    }

    /**
     * Returns "First time here" label.
     * Key: LBL_MOBILE_FIRST_TIME_HERE
     */
    fun getFirstTimeHere(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_FIRST_TIME_HERE"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_first_time_here)
            ?: ""
    }

    /**
     * Returns "Billing materials" label.
     * Key: LBL_BILLING_MATERIALS
     */
    fun getBillingMaterials(context: Context): String {
        return LabelStore.labels["LBL_BILLING_MATERIALS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.material_list_caps)
            ?: ""
    }

    /**
     * Returns "No Custom Fields" message.
     * Key: LBL_MOBILE_NO_CUSTOM_FIELDS
     */
    fun getNoCustomFields(context: Context): String {
        val key = "LBL_MOBILE_NO_CUSTOM_FIELDS"
        var value = LabelStore.labels[key]
        if (!value.isNullOrBlank()) {
            // Same literal "\\n" to newline conversion as the other message getters. It applies
            // only to the server label.
            value = value.replace("\\n", "\n")
        } else {
            value = context.resources?.getString(R.string.mgr_posting_cus_field_list_empty_msg)
        }
        return value ?: ""
    }

    /**
     * Returns "No Worker Positions" message.
     * Key: LBL_MOBILE_NO_WORKER_POSITIONS
     */
    fun getNoWorkerPositions(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_NO_WORKER_POSITIONS"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.mgr_workforce_no_worker_positions)
            ?: ""
    }

    /**
     * Returns "No" label.
     * Key: LBL_NO
     */
    fun getNo2(context: Context?): String {
        return LabelStore.labels["LBL_NO"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.no_text)
            ?: ""
    }

    /**
     * Returns "User's Email" label in uppercase.
     * Key: LBL_USERS_EMAIL
     */
    fun getUsersEmailInCaps(context: Context?): String {
        return LabelStore.labels["LBL_USERS_EMAIL"]?.uppercase(LabelStore.getLocale(context))
            ?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.pwd_recovery_email)?.uppercase(Locale.ENGLISH)
            ?: ""
    }

    /**
     * Returns "Enter Email" label.
     * Key: LBL_MOBILE_ENTER_EMAIL
     */
    fun getEnterEmail(context: Context): String {
        return LabelStore.labels["LBL_MOBILE_ENTER_EMAIL"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.profile_email_hint)
            ?: ""
    }

    /**
     * Returns "Request" label.
     * Key: LBL_REQUEST
     */
    fun getRequest(context: Context): String {
        return LabelStore.labels["LBL_REQUEST"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.request_text)
            ?: ""
    }

    /**
     * Returns SSL certificate expired message.
     * Key: LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_EXPIRED
     */
    fun getSslExpiredMessage(context: Context?): String {
        val key = "LBL_MOBILE_SECURITY_CERTIFICATE_PROBLEM_EXPIRED"
        var value = LabelStore.labels[key]
        if (!value.isNullOrBlank()) {
            // Literal "\\n" sequences in the server label become line breaks. The resource
            // fallback is returned untouched.
            value = value.replace("\\n", "\n")
        } else {
            value = context?.resources?.getString(R.string.ssl_expired_msg)
        }
        return value ?: ""
    }

    /**
     * Returns "Total hours" label.
     * Key: LBL_BILLING_TOTAL_HOURS1
     */
    fun getTotalHours(context: Context): String {
        return LabelStore.labels["LBL_BILLING_TOTAL_HOURS1"]?.takeUnless { it.isBlank() }
            ?: context.resources?.getString(R.string.label_total_hours)
            ?: ""
    }

    /**
     * Returns "Verify Password Text" label.
     * Key: LBL_VERIFY_PASSWORD_TEXT
     */
    fun getVerifyPasswordText(context: Context?): String {
        return LabelStore.labels["LBL_VERIFY_PASSWORD_TEXT"]?.takeUnless { it.isBlank() }
            ?: context?.resources?.getString(R.string.re_enter_password)
            ?: ""
    }

    /**
     * Returns "Total Amount" label with the amount appended.
     * Key: LBL_BILLING_TOTAL_AMOUNT
     */
    fun getBillingTotalAmount(context: Context, amount: String): String {
        val key = "LBL_BILLING_TOTAL_AMOUNT"
        val value = LabelStore.labels[key]
        // The resource fallback receives amount as its format argument. The server branch joins
        // with ": " instead, so "Total Amount" and "1,200.00" give "Total Amount: 1,200.00".
        return if (value.isNullOrBlank()) {
            context.resources?.getString(
                R.string.workforce_billing_approve_confirmation_description,
                amount
            )
        } else {
            "$value: $amount"
        } ?: ""
    }

}
