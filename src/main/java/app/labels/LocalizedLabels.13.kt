package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Lookups that return a localized label string for a given context, with fallbacks to the string resources.
object LocalizedLabels {

    /**
     * This shares the LBL_REASON key with getPositionReason, but the resource fallback differs.
     */
    fun getReason(context: Context): String = getString("LBL_REASON", R.string.workforce_eng_reason, context)

    fun getAddReceipts(context: Context): String = getString("LBL_MOBILE_ADD_RECEIPTS", R.string.add_receipts, context)

    fun getAttachment(context: Context): String = getString("LBL_ATTACHMENT", R.string.attachment, context)

    fun getCancelInterview(context: Context): String = getString("LBL_CANCEL_INTERVIEW", R.string.cancel_interview, context)

    fun getConfirmYourInformation(context: Context): String =
            getString("LBL_MOBILE_CONFIRM_INFORMATION", R.string.confirm_your_information, context)

    fun getServicePeriodToggleTitle(context: Context): String =
            getString("LBL_MOBILE_DID_NOT_WORK_PERIOD_CONFIRM", R.string.did_not_work_entire_service_period_toggle_alert_title, context)

    /**
     * Both the server label and the fallback are uppercased in the app locale.
     */
    fun getEngEndDateLabel(context: Context): String {
        val label = (LabelRepository.labels()["LBL_ENAGEMENT_END_DATE"] as String?)?.uppercase(LabelRepository.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.eng_end_date_label)?.uppercase(LabelRepository.locale(context))
                ?: ""
    }

    fun getHeadcount(context: Context): String = getString("LBL_RPT_NAME_MattelHeadcount", R.string.headcount, context)

    fun getInvalidMobile(context: Context?): String = getString("ERR_ENTER_VALID_MOBILE", R.string.invalid_mobile, context)

    fun getLaborLabel(context: Context): String = getString("LBL_MOBILE_LABOR", R.string.label_labor, context)

    fun getPendingStatus(context: Context): String = getString("LBL_PENDING", R.string.mgr_detail_pending_status, context)

    /**
     * Only the server label gets the "# " prefix. The resource string is returned as it is.
     */
    fun getPositionsNumber(context: Context): String {
        val label = LabelRepository.labels()["LBL_POSITION"] as String?
        return label?.takeUnless { it.isBlank() }?.let { "# $it" }
                ?: context.resources?.getString(R.string.mgr_posting_detail_pos_info_positions_no) ?: ""
    }

    /**
     * A server label is uppercased in the app locale, but the resource fallback is uppercased in
     * Locale.ENGLISH, so the two can differ for locale-sensitive letters.
     */
    fun getMethodText(context: Context): String {
        val label = (LabelRepository.labels()["LBL_REQUISITION_METHOD"] as String?)?.uppercase(LabelRepository.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.method_text)?.uppercase(Locale.ENGLISH)
                ?: ""
    }

    fun getMyPay(context: Context): String = getString("LBL_MOBILE_MY_PAY", R.string.my_pay, context)

    /**
     * The server pattern gets "/" prepended to the date while the resource pattern gets the bare
     * date. For example, "OT{0}" with "PTO" gives "OT/PTO". MessageFormat treats a single quote in
     * either pattern as an escape.
     */
    fun formatOtSlashDtSlashPto(context: Context, ptoDate: String): String {
        val label = getOvertimeSlashDateText(context)
        return if (!label.isNullOrBlank()) {
            // Only placeholder {0} is filled. Other braces in the label must be valid
            // MessageFormat syntax.
            MessageFormat.format(label, "/$ptoDate")
        } else {
            MessageFormat.format(context.resources?.getString(R.string.ot_slash_dt_slash_pto), ptoDate)
        } ?: ""
    }

    fun getPeriodEnding(context: Context): String = getString("LBL_MOBILE_PERIOD_ENDING", R.string.period_ending, context)

    fun getQualificationsHeader(context: Context): String =
            getString("LBL_REQUISITION_RESUME_QUALIFICATIONS", R.string.mgr_candidate_qualifications_header, context)

    fun getResubmit(context: Context): String = getString("LBL_MOBILE_RE_SUBMIT", R.string.resubmit_txt, context)

    fun getShift(context: Context): String = getString("LBL_SHIFT", R.string.shift, context)

    /**
     * Both labels must be present and non-blank, otherwise the whole header comes from the
     * resource. For example, "Status" and "Resubmitted" give "STATUS: RESUBMITTED".
     */
    fun getStatusResubmitted(context: Context): String {
        val statusLabel = LabelRepository.labels()["LBL_STATUS"] as String?
        val resubmittedLabel = LabelRepository.labels()["LBL_MOBILE_RESUBMITTED"] as String?
        return if (statusLabel.isNullOrBlank() || resubmittedLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.status_resubmitted_header).toString()
        } else {
            "${statusLabel.uppercase(LabelRepository.locale(context))}: ${resubmittedLabel.uppercase(LabelRepository.locale(context))}"
        }
    }

    fun getTimeOutstanding(context: Context): String = getString("LBL_MOBILE_TIMECARD_OUTSTANDING", R.string.time_outstanding, context)

    fun getWeekly(context: Context): String = getString("LBL_WEEKLY", R.string.weekly, context)

    fun getTotalEstimateSpend(context: Context): String = getString("LBL_TOTAL_ESTIMATE", R.string.workforce_eng_total_est_spend, context)

    fun getAddShift(context: Context): String = getString("LBL_MOBILE_ADD_SHIFT", R.string.add_shift, context)

    fun getAttention(context: Context): String = getString("LBL_ATTENTION", R.string.attention, context)

    /**
     * The server label is uppercased in the app locale and the fallback in Locale.ENGLISH.
     */
    fun getCancelInterviewUpperCase(context: Context): String {
        val label = (LabelRepository.labels()["LBL_CANCEL_INTERVIEW"] as String?)?.uppercase(LabelRepository.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context.resources?.getString(R.string.cancel_interview)?.uppercase(Locale.ENGLISH)
                ?: ""
    }

    fun getConfirmed(context: Context?): String {
        val label = (LabelRepository.labels()["LBL_CONFIRMED"] as String?)?.uppercase(LabelRepository.locale(context))
        return label?.takeUnless { it.isBlank() }
                ?: context?.resources?.getString(R.string.confirmed_text)?.uppercase(LabelRepository.locale(context))
                ?: ""
    }

    fun getDidNotWorkDayLabel(context: Context): String =
            getString("LBL_MOBILE_DID_NOT_WORK_DAY", R.string.label_did_not_work_this_day, context)

    /**
     * toString() accepts any value type here, unlike the `as String?` casts elsewhere. Only the
     * server label gets the " #" suffix.
     */
    fun getEngagementHash(context: Context): String {
        val label = LabelRepository.labels()["LBL_ENGAGEMENT"]?.toString()
        return if (!label.isNullOrBlank()) {
            "$label #"
        } else {
            context.resources?.getString(R.string.engagement_hash) ?: ""
        }
    }

    /**
     * For example, "Filled" with 3 gives "FILLED ( 3 )". The number is formatted with the default
     * locale.
     */
    fun getFilledCount(context: Context, filledCount: Int): String {
        val label = LabelRepository.labels()["LBL_REQUISITION_STATUS_FILLED"] as String?
        return if (!label.isNullOrBlank()) {
            String.format("%s ( %d )", label.uppercase(LabelRepository.locale(context)), filledCount)
        } else {
            context.resources?.getString(R.string.filled_count_all_caps)
        } ?: ""
    }

    fun getInvalidPassword(context: Context?): String = getString("LBL_INVALID_PASSWORD", R.string.invalid_password, context)

    fun getLanguage(context: Context?): String = getString("LBL_LANGUAGE", R.string.language, context)

    /**
     * Order matters: index 0 is the propose-new-times label and index 1 is cancel interview.
     */
    fun getLabelPair(context: Context): Array<String> =
            arrayOf(proposeNewTimes(context), getCancelInterview(context))

    fun getPositionReason(context: Context): String =
            getString("LBL_REASON", R.string.mgr_posting_detail_pos_info_reason, context)

    fun getMyTalentNetwork(context: Context): String =
            getString("LBL_MOBILE_MY_TALENT_NETWORK", R.string.my_talent_network, context)

    /**
     * This follows the same slash rule as formatOtSlashDtSlashPto, but the server label comes from
     * LBL_BILLING_APPROVAL_OT.
     */
    fun formatOtSlashPto(context: Context, ptoDate: String): String {
        val label = LabelRepository.labels()["LBL_BILLING_APPROVAL_OT"] as String?
        return if (!label.isNullOrBlank()) {
            MessageFormat.format(label, "/$ptoDate")
        } else {
            MessageFormat.format(context.resources?.getString(R.string.ot_slash_pto), ptoDate)
        } ?: ""
    }

    fun getQuantity(context: Context): String = getString("LBL_BILLING_QUANTITY", R.string.quantity, context)

    /**
     * The colon is appended only to the server label.
     */
    fun getExpenseLabel(context: Context): String {
        val label = LabelRepository.labels()["LBL_EXPENSE"] as String?
        return if (label == null || label.isBlank()) {
            context.resources?.getString(R.string.rejection_sub_title_expense).toString()
        } else {
            label + ":"
        }
    }

    fun getResumeLabel(context: Context): String = getString("LBL_REQUISITION_RESUME", R.string.resume_label, context)

    /**
     * This returns 49 entries: 30 and 45 minutes, 1 hour in the singular word, then 1.5 to 24
     * hours in half-hour steps. Index 3 is "1.5". Callers that map an index to a duration rely on
     * this order.
     */
    fun getHourLabels(ctx: Context): Array<String> {
        return arrayOf(
                "30 ${getMinutesLower(ctx)}", "45 ${getMinutesLower(ctx)}",
                "1 ${getHourLowerText(ctx)}", "1.5 ${getBillingHoursLabel(ctx)}",
                "2 ${getBillingHoursLabel(ctx)}", "2.5 ${getBillingHoursLabel(ctx)}",
                "3 ${getBillingHoursLabel(ctx)}", "3.5 ${getBillingHoursLabel(ctx)}",
                "4 ${getBillingHoursLabel(ctx)}", "4.5 ${getBillingHoursLabel(ctx)}",
                "5 ${getBillingHoursLabel(ctx)}", "5.5 ${getBillingHoursLabel(ctx)}",
                "6 ${getBillingHoursLabel(ctx)}", "6.5 ${getBillingHoursLabel(ctx)}",
                "7 ${getBillingHoursLabel(ctx)}", "7.5 ${getBillingHoursLabel(ctx)}",
                "8 ${getBillingHoursLabel(ctx)}", "8.5 ${getBillingHoursLabel(ctx)}",
                "9 ${getBillingHoursLabel(ctx)}", "9.5 ${getBillingHoursLabel(ctx)}",
                "10 ${getBillingHoursLabel(ctx)}", "10.5 ${getBillingHoursLabel(ctx)}",
                "11 ${getBillingHoursLabel(ctx)}", "11.5 ${getBillingHoursLabel(ctx)}",
                "12 ${getBillingHoursLabel(ctx)}", "12.5 ${getBillingHoursLabel(ctx)}",
                "13 ${getBillingHoursLabel(ctx)}", "13.5 ${getBillingHoursLabel(ctx)}",
                "14 ${getBillingHoursLabel(ctx)}", "14.5 ${getBillingHoursLabel(ctx)}",
                "15 ${getBillingHoursLabel(ctx)}", "15.5 ${getBillingHoursLabel(ctx)}",
                "16 ${getBillingHoursLabel(ctx)}", "16.5 ${getBillingHoursLabel(ctx)}",
                "17 ${getBillingHoursLabel(ctx)}", "17.5 ${getBillingHoursLabel(ctx)}",
                "18 ${getBillingHoursLabel(ctx)}", "18.5 ${getBillingHoursLabel(ctx)}",
                "19 ${getBillingHoursLabel(ctx)}", "19.5 ${getBillingHoursLabel(ctx)}",
                "20 ${getBillingHoursLabel(ctx)}", "20.5 ${getBillingHoursLabel(ctx)}",
                "21 ${getBillingHoursLabel(ctx)}", "21.5 ${getBillingHoursLabel(ctx)}",
                "22 ${getBillingHoursLabel(ctx)}", "22.5 ${getBillingHoursLabel(ctx)}",
                "23 ${getBillingHoursLabel(ctx)}", "23.5 ${getBillingHoursLabel(ctx)}",
                "24 ${getBillingHoursLabel(ctx)}"
        )
    }

    /**
     * Both labels must be present and non-blank, otherwise the resource header is used in full.
     */
    fun getStatusSaved(context: Context): String {
        val statusLabel = LabelRepository.labels()["LBL_STATUS"] as String?
        val savedLabel = LabelRepository.labels()["LBL_BILLING_STATUS_SAVED"] as String?
        return if (statusLabel.isNullOrBlank() || savedLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.status_saved_header).toString()
        } else {
            "${statusLabel.uppercase(LabelRepository.locale(context))}: ${savedLabel.uppercase(LabelRepository.locale(context))}"
        }
    }

    // Returns the server label for [key], or the string resource when the label is missing or blank.
    private fun getString(key: String, resId: Int, context: Context?): String {
        // A non-String value under the key throws ClassCastException from the `as String?` cast.
        var label = LabelRepository.labels()[key] as String?
        if (label.isNullOrBlank()) {
            label = context?.resources?.getString(resId)
        }
        // When the label is missing and the context or its resources are null, the result is "".
        return label ?: ""
    }

}
