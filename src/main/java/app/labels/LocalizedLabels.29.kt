package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

/**
 * Lookup functions for localized labels. Each function reads the label from [LabelStore] and
 * falls back to the app's string resource when the label is missing or blank.
 */
object LocalizedLabels {
    /**
     * Gets the text for the label 'Select interview duration'
     */
    fun getInterviewDurationLabel(context: Context): String {
        // The store label is uppercased with the label store's locale, but the resource fallback
        // is uppercased with Locale.ENGLISH. The blank check runs after uppercasing, and
        // uppercasing does not change whether a string is blank.
        var strInterviewDuration = (LabelStore.getLabels().get("LBL_MOBILE_SELECT_INTERVIEW_DURATION") as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (strInterviewDuration.isNullOrBlank()) {
            strInterviewDuration =
                context.resources?.getString(R.string.select_interview_duration)?.uppercase(Locale.ENGLISH)
        }
        // The empty string is returned only when the store label is missing or blank and resources
        // is null. The other lookups in this object follow the same rule.
        return strInterviewDuration ?: ""
    }


    /**
     * Gets the text for the Verification needed label
     */
    fun getVerificationNeededText(context: Context): String {

        var strVerficationNeeded: String? = LabelStore.getLabels().get("LBL_MOBILE_VERIFICATION_NEEDED") as String?

        if (strVerficationNeeded.isNullOrBlank()) {
            strVerficationNeeded = context.resources?.getString(R.string.sso_token_req_fragment_title)
        }
        return strVerficationNeeded ?: ""
    }

    /**
     * Gets the text for the label 'Talent network preference'
     */

    fun getTalentNetworkPreferences(context: Context): String {
        var talentNetWorkPreferneces =
            LabelStore.getLabels().get("LBL_MOBILE_TALENT_NETWORK_PREFERENCES") as String?
        if (talentNetWorkPreferneces.isNullOrBlank()) {
            talentNetWorkPreferneces = context.resources?.getString(R.string.talent_network_prefernces)
        }

        return talentNetWorkPreferneces ?: ""
    }

    /**
     * Gets the text for the valid duration message
     */
    fun getValidDurationMessage(context: Context): String {
        var strValidDuration: String? = LabelStore.getLabels().get("LBL_MOBILE_VALID_DURATION_DATA") as String?
        if (strValidDuration.isNullOrBlank()) {
            strValidDuration = context.resources?.getString(R.string.travel_duration_empty_msg)
        }
        return strValidDuration ?: ""
    }

    /**
     * Gets the text for the label 'Additional Funds Amount'
     */
    fun getAdditionalFundsAmount(context: Context): String {
        var additioanlAmountText = LabelStore.getLabels().get("LBL_MOBILE_ADDITIONAL_FUNDS_AMOUNT") as String?
        if (additioanlAmountText.isNullOrBlank()) {additioanlAmountText = context.resources?.getString(R.string.workforce_eng_addtl_funds_amount) }
        return additioanlAmountText ?: ""
    }

    /**
     * Gets the text for the label 'WEEK ENDING'
     *
     * @param strWeekendingDate The value to append to the 'WEEK ENDING' label.
     *
     * @return String The text for the label 'WEEK ENDING'.
     */
    fun getWeekEndingLabel(context: Context, strWeekendingDate: String): String {
        val strWeekEndingLabel = (LabelStore.getLabels().get("LBL_WEEK_ENDING") as String?)
            ?.uppercase(LabelStore.getLocale(context))

        val strDefaultWeekEndingText: String?

        if (!strWeekEndingLabel.isNullOrBlank()) {
            // The store label becomes part of the MessageFormat pattern, so any apostrophes or
            // braces in it are read as pattern syntax. The date is passed as the argument with a
            // leading space, so "WEEK ENDING" and "W1" give "WEEK ENDING W1".
            strDefaultWeekEndingText = MessageFormat.format("$strWeekEndingLabel{0}", " $strWeekendingDate")
        } else {
            // Here the resource string itself is the pattern, so it must hold a {0} placeholder
            // for the date to appear. No space is added on this path.
            strDefaultWeekEndingText = MessageFormat.format(
                context.resources?.getString(R.string.action_time_week_end_header),
                strWeekendingDate
            )
        }
        return strDefaultWeekEndingText ?: ""
    }

    /**
     * Gets the text for the label 'Billings To Date'.
     *
     * @return String The text for the label 'Billings To Date'.
     */
    fun getBillingsToDateLabel(context: Context): String {
        var strBillingToDate = LabelStore.getLabels().get("LBL_APPROVAL_BILLINGS_TO_DATE") as String?
        strBillingToDate = strBillingToDate?.plus(" ")
        if (strBillingToDate.isNullOrBlank()) {
            strBillingToDate =
                context.resources?.getString(R.string.billings_to_date).toString()
        }
        return strBillingToDate
    }

    /**
     * Gets the string for 'Default'.
     *
     * @param context the context used for the fallback resource.
     * @return String The text for 'Default'
     */
    fun getDefaultHint(context: Context): String {
        var strDefault = LabelStore.getLabels().get("LBL_DEFAULT") as String?
        if (strDefault.isNullOrBlank()) {
            strDefault = context.resources?.getString(R.string.default_hint)

        }
        return strDefault ?: ""
    }


    /**
     * Gets the expense type name translated
     *
     * @param strExpenseType the expense type to find the related label for.
     * @return the translated expense type or the passed in value if the translation is not found
     */
    fun getExpenseTypeName(context: Context?, strExpenseType: String): String {
        // Without a context no lookup can fall back to resources, so the expense type is returned
        // unchanged. Matching ignores case, and any type not listed is returned as given.
        if (context != null) {
            if (strExpenseType.equals("Breakfast", true)) {
                return getBreakfastLabel(context)
            } else if (strExpenseType.equals("Snack", true)) {
                return getSnackLabel(context)
            } else if (strExpenseType.equals("Dinner", true)) {
                return getDinnerLabel(context)
            } else if (strExpenseType.equals("Tolls", true)) {
                return getTollsLabel(context)
            } else if (strExpenseType.equals("Rental", true)) {
                return getRentalLabel(context)
            } else if (strExpenseType.equals("Rental Fuel", true)) {
                return getRentalFuel(context)
            } else if (strExpenseType.equals("Fax", true)) {
                return getFaxLabel(context)
            } else if (strExpenseType.equals("Internet", true)) {
                return getInternetExpenseLabel(context)
            } else if (strExpenseType.equals("Cell", true)) {
                return getCell(context)
            } else if (strExpenseType.equals("Cable", true)) {
                return getCableLabel(context)
            } else if (strExpenseType.equals("Phone", true)) {
                return getPhone(context)
            } else if (strExpenseType.equals("Modem", true)) {
                return getModemLabel(context)
            } else if (strExpenseType.equals("Bus", true)) {
                return getBusLabel(context)
            } else if (strExpenseType.equals("Taxi", true)) {
                return getTaxiLabel(context)
            } else if (strExpenseType.equals("Airfare", true)) {
                return getAirfare(context)
            } else if (strExpenseType.equals("LightRail", true)) {
                return lightRail(context)
            } else if (strExpenseType.equals("Train", true)) {
                return getTrainExpenseTypeLabel(context)
            } else if (strExpenseType.equals("Daily", true)) {
                return getDailyRecurrenceLabel(context)
            } else if (strExpenseType.equals("Weekly", true)) {
                return getWeekly(context)
            } else if (strExpenseType.equals("Monthly", true)) {
                return getMonthlyLabel(context)
            }
        }
        return strExpenseType
    }


    /**
     * Get the text for the client select label
     */
    fun getClientSelectLabel(context: Context): String {

        var selectClientLabel: String? = LabelStore.getLabels().get("LBL_CLIENT_SELECT") as String?
        if (selectClientLabel.isNullOrBlank()) {
            selectClientLabel = context.resources?.getString(R.string.interview_panel_members)

        }
        return selectClientLabel ?: ""
    }


    /**
     * Gets the text for the label 'Notes (Optional)'
     */
    fun getNotesOptionalLabel(context: Context): String {
        // Both labels must be present to build "Notes (Optional)". If either one is missing, the
        // whole resource string is used, so store text and resource text are never mixed.
        val strNotesLabel = LabelStore.getLabels().get("LBL_NOTES") as String?
        val strOptionalLabel = LabelStore.getLabels().get("LBL_OPTIONAL") as String?
        return if (!strNotesLabel.isNullOrBlank() && !strOptionalLabel.isNullOrBlank()) {
            "$strNotesLabel ($strOptionalLabel)"
        } else {
            context.resources?.getString(R.string.label_notes_optional).toString()
        }
    }


    /**
     * Get the text for the label 'Estimated Budget'.
     *
     * @param context the context used for the fallback resource.
     * @return String
     */
    fun getEstimatedBudgetLabel(context: Context): String {
        var strEstimatedBudgetLabel = LabelStore.getLabels().get("LBL_REQUISITION_ESTIMATED_BUDGET") as String?
        if (strEstimatedBudgetLabel.isNullOrBlank()) {
            strEstimatedBudgetLabel =
                context.resources?.getString(R.string.mgr_posting_detail_fin_info_est_budget)
        }
        return strEstimatedBudgetLabel ?: ""
    }


    /**
     * Get the text for the label 'Status'.
     *
     * @param statusValue the status value.
     * @return String The text for the label 'Status'.
     */
    fun getStatusLabel(context: Context, statusValue: String): String {
        var strStatusLabel: String? = LabelStore.getLabels().get("LBL_STATUS") as String?

        strStatusLabel = if (!strStatusLabel.isNullOrBlank()) {
            // A blank status value returns the bare label with no separator. Otherwise the label
            // becomes a MessageFormat pattern, so "Status" and "Open" give "Status - Open".
            if (!statusValue.isBlank()) {
                MessageFormat.format("$strStatusLabel - {0}", statusValue)
            } else {
                strStatusLabel
            }

        } else {
            if (!statusValue.isBlank()) {
                // The fallback joins the status_colon resource, a space and the value, unlike the
                // " - " separator used with store labels.
                MessageFormat.format(context.resources?.getString(R.string.status_colon) + " {0}", statusValue)
            } else {
                // With no status value, the plain status resource is used instead of the colon
                // form.
                context.resources?.getString(R.string.status)
            }
        }
        return strStatusLabel ?: ""
    }


    /**
     * Gets the text to display on successful registration
     */
    fun getRegisteredSuccessMessage(context: Context): String {
        var registerSuccessMessage =
            LabelStore.getLabels().get("LBL_MOBILE_REGISTERED_SUCCESS") as String?
        if (registerSuccessMessage.isNullOrBlank()) {
            registerSuccessMessage =
                context.resources?.getString(R.string.mobile_registered_successfully)

        }
        return registerSuccessMessage ?: ""
    }


    /**
     * Get the text for the label 'Not Now'.
     *
     * @return String The text for the label 'Not Now'.
     */
    fun getNotNowLabel(context: Context?): String {
        // Only the store label is uppercased. The resource fallback is returned with its stored
        // casing.
        var strNotNowLabel = (LabelStore.getLabels().get("LBL_MOBILE_NOT_NOW") as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (strNotNowLabel.isNullOrBlank()) {
            // The context may be null here, and then no fallback is read and the result is the
            // empty string.
            strNotNowLabel = context?.resources?.getString(R.string.not_now)
        }
        return strNotNowLabel ?: ""

    }

    /**
     * Get the heading for the password requirements.
     */
    fun getPasswordRequirementsHeading(context: Context?): String {
        var strPasswordRequirementsLabel = LabelStore.getLabels().get("LBL_PASSWORD_REQUIREMENTS_HEADING") as String?
        if (strPasswordRequirementsLabel.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            strPasswordRequirementsLabel = context?.resources?.getString(R.string.pwd_requirements)
        }
        return strPasswordRequirementsLabel ?: ""
    }

    /**
     * Get the text for the label 'Project Billing Expense'.
     */
    fun getTelvaRoExpenseLabel2(context: Context): String {
        // Only the store label is uppercased. The resource fallback keeps its stored casing.
        var strTelvaRoExpenseLabel = (LabelStore.getLabels().get("LBL_MOBILE_PROJECT_BILLING_EXPENSE") as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (strTelvaRoExpenseLabel.isNullOrBlank()) {
            strTelvaRoExpenseLabel = context.resources?.getString(R.string.project_billing_expense)
        }
        return strTelvaRoExpenseLabel ?: ""
    }

    /**
     * Gets the text for the label 'Receive Job Invites'
     */
    fun getReceiveJobInvitesLabel(context: Context): String {
        var strReceiveJobInvitesLabel =
            LabelStore.getLabels().get("LBL_MOBILE_RECEIVE_JOB_INVITES") as String?
        if (strReceiveJobInvitesLabel.isNullOrBlank()) {
            strReceiveJobInvitesLabel = context.resources?.getString(R.string.receive_job_invites)
        }
        return strReceiveJobInvitesLabel ?: ""
    }

    /**
     * Gets the text for the label 'Select one'
     */
    fun getSelectOneLabel(context: Context): String {
        var strPwdStrengthStrong = LabelStore.getLabels().get("LBL_SELECT_ONE") as String?
        if (strPwdStrengthStrong.isNullOrBlank()) {
            strPwdStrengthStrong = context.resources?.getString(R.string.select_one)
        }
        return strPwdStrengthStrong ?: ""
    }

    /**
     * Gets the text for the two-step verification header
     */
    fun getTwoStepVerificationHeader(context: Context): String {
        var twoStepVerficationHeader =
            LabelStore.getLabels().get("LBL_MOBILE_TWO_STEP_VERIFICATION") as String?
        if (twoStepVerficationHeader.isNullOrBlank()) {
            twoStepVerficationHeader =
                context.resources?.getString(R.string.sso_token_verfication_fragment_header)
        }
        return twoStepVerficationHeader ?: ""
    }

    /**
     * Get the text for the label 'Taxi'.
     */
    fun getTaxiLabel(context: Context): String {
        var strTaxiLabel: String? = LabelStore.getLabels().get("LBL_EXPENSE_TYPE_TAXI") as String?
        if (strTaxiLabel.isNullOrBlank()) {strTaxiLabel = context.resources?.getString(R.string.taxi)}
        return strTaxiLabel ?: ""
    }

    /**
     * Gets the text for the label 'Select travel duration'
     */
    fun getTravelDurationHint(context: Context): String {
        var travelDurationHintMsg =
            LabelStore.getLabels().get("LBL_MOBILE_SELECT_TRAVEL_DURATION") as String?
        if (travelDurationHintMsg.isNullOrBlank()) {
            travelDurationHintMsg = context.resources?.getString(R.string.travel_duration_hint)
        }
        return travelDurationHintMsg ?: ""
    }

    /**
     * Gets the text for the Available Amount label
     */
    fun getAvailableAmountLabel(context: Context): String {
        var strAvailableAmount = LabelStore.getLabels().get("LBL_AVAILABLE_AMOUNT") as String?
        if (strAvailableAmount.isNullOrBlank()) {strAvailableAmount = context.resources?.getString(R.string.workforce_eng_available_amount) }
        return strAvailableAmount ?: ""
    }

    /**
     * Gets the text for the label 'Timecards with no variance'
     */
    fun getTimecardsWithNoVarianceHeader(context: Context): String {
        var timecardsWithNoVarianceString =
            LabelStore.getLabels().get("LBL_MOBILE_TIMECARDS_WITH_NO_VARIANCE") as String?
        if (timecardsWithNoVarianceString.isNullOrBlank()) {
            timecardsWithNoVarianceString = context.resources?.getString(R.string.action_time_with_no_variance_header)
        }
        return timecardsWithNoVarianceString ?: ""
    }

    /**
     * Gets the text for the label 'Approval For'
     */
    fun getApprovalForLabel(context: Context): String {
        // toString() is used instead of a cast, so any stored value type is accepted. The result
        // is trimmed before the blank check, so a label made only of spaces falls back and a used
        // label has no surrounding whitespace.
        var strApprovalForLabel = LabelStore.getLabels().get("LBL_MOBILE_APPROVAL_FOR")?.toString()
        strApprovalForLabel = strApprovalForLabel?.trim()
        if (strApprovalForLabel.isNullOrBlank()) {
            strApprovalForLabel = context.resources?.getString(R.string.approval_for_colon)
        }
        return strApprovalForLabel ?: ""
    }

    /**
     * Gets the text for the biometric onboarding text.
     */
    fun getBiometricOnboardingText(context: Context?): String {
        val strBiometricLabel = LabelStore.getLabels().get("LBL_MOBILE_FINGERPRINT_ENABLE") as String?
        // The label stores line breaks as literal "\n" sequences
        var strBiometricOnboardingText: String? = strBiometricLabel.toString().replace("\\n", "\n")
        // The check is on the raw label, not the converted text. This matters because toString()
        // on a null label gives the text "null", which is not blank.
        if (strBiometricLabel.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string
            // instead of the resource text.
            strBiometricOnboardingText = context?.resources?.getString(R.string.bio_metric_on_boarding)
        }
        return strBiometricOnboardingText ?: ""
    }

    /**
     * Gets the text for the label 'DELEGATE'
     */
    fun getDelegateLabel(context: Context, strDelegate: String): String {
        // The store label is a MessageFormat pattern with {0} for the delegate name.
        val strDelegateLabel = LabelStore.getLabels().get("LBL_BILLING_APPROVAL_LIST_DELEGATE") as CharSequence?
        return if (!strDelegateLabel.isNullOrBlank()) {
            MessageFormat.format(strDelegateLabel as String, strDelegate)
        } else {
            // The resource path uses Android's getString format arguments, so this string needs a
            // format specifier such as %1$s rather than {0}.
            context.resources?.getString(R.string.delegate_label, strDelegate)
        } ?: ""
    }

    /**
     * Get the text for the label 'Get Updates'
     */
    fun getUpdatesLabel(context: Context): String {
        var strGetUpdates = LabelStore.getLabels().get("LBL_GET_UPDATES") as String?
        if (strGetUpdates.isNullOrBlank()) {
            strGetUpdates = context.resources?.getString(R.string.get_Update)
        }
        return strGetUpdates ?: ""
    }

    /**
     * Gets the text for displaying Interview rejected
     */
    fun getInterviewRejectedMessage(context: Context): String {
        var interviewRejectedMessage =
            LabelStore.getLabels().get("LBL_MOBILE_INTERVIEW_REJECTED") as String?
        if (interviewRejectedMessage.isNullOrBlank()) {
            interviewRejectedMessage = context.resources?.getString(R.string.interview_rejected)
        }
        return interviewRejectedMessage ?: ""
    }

    /**
     * Get the text for the label 'Notes (Required)'.
     */
    fun getNotesRequiredLabel(context: Context): String {
        // As with the optional label, both parts must be present. Only the required label is
        // trimmed, so "Notes" and " Required " give "Notes (Required)".
        val strNotesLabel = LabelStore.getLabels().get("LBL_NOTES") as String?

        var strRequiredLabel =
            LabelStore.getLabels().get("LBL_SINGLE_WORD_REQUIRED") as String?
        strRequiredLabel = strRequiredLabel?.trim()

        return if (!strNotesLabel.isNullOrBlank() && !strRequiredLabel.isNullOrBlank()) {
            "$strNotesLabel ($strRequiredLabel)"
        } else {
            context.resources?.getString(R.string.label_notes_required).toString()
        }
    }

    /**
     * Gets the text for message data rates may apply
     */
    fun getDataRatesMessage(context: Context?): String {
        var dataRatesMsg = LabelStore.getLabels().get("LBL_DATA_RATES_APPLY") as String?
        if (dataRatesMsg.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            dataRatesMsg = context?.resources?.getString(R.string.message_data_rate_may_apply)
        }
        return dataRatesMsg ?: ""
    }

    /**
     * Gets the text for the label 'Estimated Fee'
     */
    fun getEstimatedFeeLabel(context: Context): String {
        var strEstimatedBudgetLabel =
            LabelStore.getLabels().get("LBL_REQ_ESTIMATED_FEE") as String?
        if (strEstimatedBudgetLabel.isNullOrBlank()) {
            strEstimatedBudgetLabel =
                context.resources?.getString(R.string.mgr_posting_detail_fin_info_est_fee)
        }
        return strEstimatedBudgetLabel ?: ""
    }


    /**
     * Get the text for the label 'SUBMITTED'.
     *
     * @return String The text for the label 'SUBMITTED'.
     */
    fun getSubmittedLabel(context: Context): String {

        // The store label and the fallback are uppercased with different locales, in the same way
        // as getInterviewDurationLabel.
        var strSubmittedLabel = (LabelStore.getLabels().get("LBL_SUBMITTED") as String?)
            ?.uppercase(LabelStore.getLocale(context))
        if (strSubmittedLabel.isNullOrBlank()) {
            strSubmittedLabel = context.resources?.getString(R.string.submitted)?.uppercase(Locale.ENGLISH)
        }
        return strSubmittedLabel ?: ""
    }

    /**
     * Get the text for the label 'Mobile Phone'.
     */
    fun getMobilePhoneLabel(context: Context): String {
        var strMobilePhoneLabel = LabelStore.getLabels().get("LBL_USERS_MOBILE_PHONE") as String?
        if (strMobilePhoneLabel.isNullOrBlank()) {
            strMobilePhoneLabel = context.resources?.getString(R.string.mobile_phone)
        }
        return strMobilePhoneLabel ?: ""
    }

    /**
     * Gets the text for the label 'Not scheduled'
     */
    fun getNotScheduledLabel(context: Context): String {
        var notSchedueledText = LabelStore.getLabels().get("LBL_MOBILE_NOT_SCHEDULED") as String?
        if (notSchedueledText.isNullOrBlank()) {
            notSchedueledText = context.resources?.getString(R.string.not_scheduled)
        }
        return notSchedueledText ?: ""
    }


    /**
     * Gets the text for the label 'STRONG'
     */
    fun getStrongPasswordLabel(context: Context?): String {
        var strPwdStrengthStrong = LabelStore.getLabels().get("LBL_MOBILE_STRONG") as String?
        if (strPwdStrengthStrong.isNullOrBlank()) {
            // The context is nullable, so a missing label with no context yields the empty string.
            strPwdStrengthStrong = context?.resources?.getString(R.string.pwd_strength_strong)
        }
        return strPwdStrengthStrong ?: ""
    }

    /**
     * Get the text for the label 'Project Billing Expense :'.
     */
    fun getTelvaRoExpenseWithColon(context: Context): String {
        val strTelvaRoExpense = LabelStore.getLabels().get("LBL_MOBILE_PROJECT_BILLING_EXPENSE") as String?
        var strTelvaRoExpenseWithColon: String? = strTelvaRoExpense + ":"
        // The check is on the label without the colon, since appending ":" would stop an empty
        // label from ever counting as blank.
        if (strTelvaRoExpense.isNullOrBlank()) {
            strTelvaRoExpenseWithColon = context.resources?.getString(R.string.label_project_billing_expense_with_colon)
        }
        return strTelvaRoExpenseWithColon ?: ""
    }

    /**
     * Gets the text for the label 'Select rejection reason'
     */
    fun getSelectRejectionReasonMessage(context: Context): String {
        var rejectionMessage =
            LabelStore.getLabels().get("LBL_MOBILE_SELECT_REJECTION_REASON") as String?
        if (rejectionMessage.isNullOrBlank()) {
            rejectionMessage =
                context.resources?.getString(R.string.select_rejection_reason_msg)
        }
        return rejectionMessage ?: ""
    }

    /**
     * Get the text telling that an e-mail with the verification code was sent
     */
    fun getTwoStepVerificationInfo(context: Context): String {
        var textResentSuccess =
            LabelStore.getLabels().get("LBL_MOBILE_EMAIL_WITH_VERIFICATION_CODE_SENT") as String?
        if (textResentSuccess.isNullOrBlank()) {
            textResentSuccess = context.resources?.getString(R.string.sso_two_step_verification_info)
        }
        return textResentSuccess ?: ""
    }

    /**
     * Get the message shown when the code was resent
     */
    fun getResentCodeMessage(context: Context): String {
        var textResentSuccess = LabelStore.getLabels().get("LBL_MOBILE_RESENT_CODE") as String?
        if (textResentSuccess.isNullOrBlank()) {
            textResentSuccess = context.resources?.getString(R.string.text_resent)
        }
        return textResentSuccess ?: ""
    }


    /**
     * Get the text for the label 'Worker Billing'.
     */
    fun getWorkerBillingLabel(context: Context): String {
        var strWorkerBillingLabel = LabelStore.getLabels().get("LBL_WORKER_BILLING") as String?
        if (strWorkerBillingLabel.isNullOrBlank()) {
            strWorkerBillingLabel = context.resources?.getString(R.string.workforce_eng_billing)
        }
        return strWorkerBillingLabel ?: ""
    }
}
