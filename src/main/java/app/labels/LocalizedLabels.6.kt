package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

// Returns localized label strings for the app, falling back to the bundled resources
// when no server label is available.
object LocalizedLabels {

    /**
     * A server label that is null, empty or only whitespace falls back to the bundled resource.
     * When there is no Context or no Resources, every getter here returns "" rather than null.
     */
    fun getNotesCeridianInfo(context: Context): String {
        val sblndNotesCeridianInfo =
            LabelRepository.getLabels()["LBL_CERIDIAN_NOTES"]
        var ret: String?
        ret = if (sblndNotesCeridianInfo.isNullOrBlank()) {
            context.resources?.getString(R.string.new_Get_Update_Message)
        } else {
            // A server label is used as a MessageFormat pattern, with {0} filled by the updates
            // label. Apostrophes in it act as MessageFormat quote marks, so an unpaired one hides
            // the text after it.
            java.text.MessageFormat.format(
                sblndNotesCeridianInfo,
                getUpdatesLabel(context)
            )
        }
        return ret ?: ""
    }

    fun getDeleteAttachmentMessage(context: Context, index: Int): String {
        val sblndDeleteReceiptConfirm =
            LabelRepository.getLabels()["LBL_MOBILE_DELETE_RECEIPT_CONFIRM"]
        var ret: String?
        ret = if (sblndDeleteReceiptConfirm.isNullOrBlank()) {
            context.resources?.getString(
                R.string.delete_attachment_msg,
                index
            )
        } else {
            // MessageFormat formats the Int with grouping for the default locale, so 1234 shows as
            // "1,234" in an English locale. The resource branch passes the index straight to the
            // Android format string.
            java.text.MessageFormat.format(sblndDeleteReceiptConfirm, index)
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getEnableFingerprintSignInLabel(context: Context?): String {
        val sblndEnableSignInWithFingerprint =
            LabelRepository.getLabels()["LBL_MOBILE_ENABLE_SIGN_IN_WITH_FINGERPRINT"]
        var ret: String?
        ret = if (sblndEnableSignInWithFingerprint.isNullOrBlank()) {
            context?.resources?.getString(R.string.enable_sign_in_with_fingerprint)
        } else {
            sblndEnableSignInWithFingerprint
        }
        return ret ?: ""
    }

    fun getInterviewRelatedLabel(context: Context): String {
        val sbLblMobileInterviewRelated =
            LabelRepository.getLabels()["LBL_MOBILE_INTERVIEW_RELATED"]
        var ret: String?
        ret = if (sbLblMobileInterviewRelated.isNullOrBlank()) {
            context.resources?.getString(R.string.interview_related)
        } else {
            sbLblMobileInterviewRelated
        }
        return ret ?: ""
    }

    fun getApprovalForReqText(context: Context): String {
        val sblndEngApproval =
            LabelRepository.getLabels()["LBL_MOBILE_ENG_APPROVAL"]
        var ret: String?
        ret = if (sblndEngApproval.isNullOrBlank()) {
            context.resources?.getString(R.string.approval_for_req_text)
        } else {
            sblndEngApproval
        }
        return ret ?: ""
    }

    fun getRescheduleInterviewText(context: Context): String {
        val sblndRescheduleInterview =
            LabelRepository.getLabels()["LBL_RESCHEDULE_INTERVIEW"]
        var ret: String?
        ret = if (sblndRescheduleInterview.isNullOrBlank()) {
            context.resources?.getString(R.string.reschedule_interview)
        } else {
            sblndRescheduleInterview
        }
        return ret ?: ""
    }

    fun getPostingRateInfo(context: Context): String {
        val sblndTmfInfoRate =
            LabelRepository.getLabels()["LBL_MOBILE_RATE_INFO"]
        var ret: String?
        ret = if (sblndTmfInfoRate.isNullOrBlank()) {
            context.resources?.getString(
                R.string.mgr_posting_detail_fin_info_rate
            )
        } else {
            sblndTmfInfoRate
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getPasswordStrengthWeak(context: Context?): String {
        val sblndWeak =
            LabelRepository.getLabels()["LBL_MOBILE_WEAK"]
        var ret: String?
        ret = if (sblndWeak.isNullOrBlank()) {
            context?.resources?.getString(R.string.pwd_strength_weak)
        } else {
            sblndWeak
        }
        return ret ?: ""
    }

    fun getWorkersTabTitle(context: Context): String {
        val sblndWorkers =
            LabelRepository.getLabels()["LBL_WORKERS"]
        var ret: String?
        ret = if (sblndWorkers.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_worker_tab_title)
        } else {
            sblndWorkers
        }
        return ret ?: ""
    }

    fun getVoluntaryLabel(context: Context): String {
        val sblndVoluntary =
            LabelRepository.getLabels()["LBL_VOLUNTARY"]
        var ret: String?
        ret = if (sblndVoluntary.isNullOrBlank()) {
            context.resources?.getString(R.string.voluntary)
        } else {
            sblndVoluntary
        }
        return ret ?: ""
    }

    fun getVerifyIdentityText(context: Context): String {
        val sblndVerify =
            LabelRepository.getLabels()["LBL_MOBILE_VERIFY"]
        var ret: String?
        ret = if (sblndVerify.isNullOrBlank()) {
            context.resources?.getString(R.string.text_verify)
        } else {
            sblndVerify
        }
        return ret ?: ""
    }

    fun getTelvaRoTimeText(context: Context): String {
        val sblndTelvaRoTime =
            LabelRepository.getLabels()["LBL_MOBILE_PROJECT_BILLING_TIME"]
        var ret: String?
        ret = if (sblndTelvaRoTime.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_project_billing_time
            )
        } else {
            sblndTelvaRoTime
        }
        return ret ?: ""
    }

    fun getDateInactiveMessage(context: Context): String {
        val sblndDateInactive =
            LabelRepository.getLabels()["LBL_DATE_INACTIVE"]
        var ret: String?
        ret = if (sblndDateInactive.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_date_inactive)
        } else {
            sblndDateInactive
        }
        return ret ?: ""
    }

    fun getSupplierSourcedInfo(context: Context): String {
        val sblndSupSorced =
            LabelRepository.getLabels()["LBL_SUPPLIER_SOURCED"]
        var ret: String?
        ret = if (sblndSupSorced.isNullOrBlank()) {
            context.resources?.getString(
                R.string.mgr_posting_detail_fin_info_sup_sorced
            )
        } else {
            sblndSupSorced
        }
        return ret ?: ""
    }

    fun getNoteSubmittedMessage(context: Context): String {
        val sblndSubmitViaMobile =
            LabelRepository.getLabels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        var ret: String
        ret = if (sblndSubmitViaMobile.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_note_submitted_msg_small
            ).toString()
        } else {
            " --- $sblndSubmitViaMobile"
        }
        return ret
    }

    fun getNonTravelExpenseType(context: Context): String {
        val sbLblMobileNotTravel =
            LabelRepository.getLabels()["LBL_MOBILE_NOT_TRAVEL"]
        var ret: String?
        ret = if (sbLblMobileNotTravel.isNullOrBlank()) {
            context.resources?.getString(R.string.expense_type_non_travel)
        } else {
            sbLblMobileNotTravel
        }
        return ret ?: ""
    }

    fun getDeleteAttachmentTitle(context: Context): String {
        val sblndDeleteAttachment =
            LabelRepository.getLabels()["LBL_MOBILE_DELETE_ATTACHMENT"]
        var ret: String?
        ret = if (sblndDeleteAttachment.isNullOrBlank()) {
            context.resources?.getString(R.string.delete_attachment_title)
        } else {
            sblndDeleteAttachment
        }
        return ret ?: ""
    }

    fun getSelectStartDateLabel(context: Context): String {
        val sblndSelectStartDate =
            LabelRepository.getLabels()["LBL_MOBILE_SELECT_START_DATE"]
        var ret: String?
        ret = if (sblndSelectStartDate.isNullOrBlank()) {
            context.resources?.getString(R.string.select_start_date)
        } else {
            sblndSelectStartDate
        }
        return ret ?: ""
    }

    fun getNotesSignatureText(context: Context): String {
        val sblndSubmitViaMobile =
            LabelRepository.getLabels()["LBL_MOBILE_SUBMIT_VIA_MOBILE"]
        var ret: String
        ret = if (sblndSubmitViaMobile.isNullOrBlank()) {
            context.resources?.getString(
                R.string.label_notes_signature_text
            ).toString()
        } else {
            "-$sblndSubmitViaMobile"
        }
        return ret
    }

    fun getBreakfastLabel(context: Context): String {
        val sblndBreakfast =
            LabelRepository.getLabels()["LBL_EXPENSE_TYPE_BREAKFAST"]
        var ret: String?
        ret = if (sblndBreakfast.isNullOrBlank()) {
            context.resources?.getString(R.string.breakfast)
        } else {
            sblndBreakfast
        }
        return ret ?: ""
    }

    fun getExpenseValidationHardstopMessage(
        context: Context,
        expenseType: String,
        threshold: String,
        currency: String
    ): String {
        // Example: the template "{0} over {1} {2}" with ("Hotel", "200", "USD") gives "Hotel over
        // 200 USD".
        val sblndExpenseValidationHardstopMessage =
            LabelRepository.getLabels()["LBL_EXPENSE_VALIDATION_HARDSTOP_TEMPLATE"]
        var ret: String?
        ret = if (sblndExpenseValidationHardstopMessage.isNullOrBlank()) {
            context.resources?.getString(
                R.string.expense_validation_hardstop_template,
                expenseType,
                threshold,
                currency
            )
        } else {
            // Single quotes are doubled so MessageFormat keeps them literally
            java.text.MessageFormat.format(sblndExpenseValidationHardstopMessage.replace("'", "''"),
                expenseType, threshold, currency)
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. When either server part is blank, the result is then "".
     */
    fun getMobilePhoneOptional(context: Context?): String {
        val sblndMobilePhone =
            LabelRepository.getLabels()["LBL_USERS_MOBILE_PHONE"]
        val sblndOptional =
            LabelRepository.getLabels()["LBL_OPTIONAL"]
        var ret: String?
        ret = if (sblndMobilePhone.isNullOrBlank() || sblndOptional.isNullOrBlank()) {
            val fmt = context?.resources?.getString(R.string.mobile_phone_optional)
            // format() with no arguments only processes escapes such as %% and %n. The resource
            // must hold no argument placeholder like %s, or formatting throws.
            fmt?.format()
        } else {
            "$sblndMobilePhone ($sblndOptional)"
        }
        return ret ?: ""
    }

    fun getNoOpenRequisitionsMessage(context: Context): String {
        val sblndNoOpenRequisitions =
            LabelRepository.getLabels()["LBL_MOBILE_NO_OPEN_REQUISITIONS"]
        var ret: String?
        ret = if (sblndNoOpenRequisitions.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_worker_list_empty_msg)
        } else {
            // The server label carries the two characters backslash and n. They become a real line
            // break, so "A\nB" arriving as five characters turns into two lines.
            sblndNoOpenRequisitions.replace("\\n", "\n")
        }
        return ret ?: ""
    }

    fun getNotesLabel(context: Context): String {
        val sblndNotes =
            LabelRepository.getLabels()["LBL_NOTES"]
        var ret: String?
        ret = if (sblndNotes.isNullOrBlank()) {
            context.resources?.getString(R.string.notes)
        } else {
            sblndNotes
        }
        return ret ?: ""
    }

    fun getReceivePushNotificationsWhenLabel(context: Context): String {
        val sblndNotificationsToMobile =
            LabelRepository.getLabels()["LBL_MOBILE_NOTIFICATIONS_TO_MOBILE"]
        var ret: String?
        ret = if (sblndNotificationsToMobile.isNullOrBlank()) {
            context.resources?.getString(R.string.receive_pn_when)
        } else {
            sblndNotificationsToMobile
        }
        return ret ?: ""
    }

    fun getSelectShiftLabel(context: Context): String {
        val sblndSelectShift =
            LabelRepository.getLabels()["LBL_MOBILE_SELECT_SHIFT"]
        var ret: String?
        ret = if (sblndSelectShift.isNullOrBlank()) {
            context.resources?.getString(R.string.select_shift)
        } else {
            sblndSelectShift
        }
        return ret ?: ""
    }

    fun getEnterVerificationCodeText(context: Context): String {
        val sblndEnterVerificationCode =
            LabelRepository.getLabels()["LBL_MOBILE_ENTER_VERIFICATION_CODE"]
        var ret: String?
        ret = if (sblndEnterVerificationCode.isNullOrBlank()) {
            context.resources?.getString(R.string.sso_two_step_verification_info_if_email_empty)
        } else {
            sblndEnterVerificationCode
        }
        return ret ?: ""
    }

    fun getWorkerBillingLabel(context: Context): String {
        val sblndWorkerBilling =
            LabelRepository.getLabels()["LBL_WORKER_BILLING"]?.uppercase(Locale.ROOT)
        var ret: String?
        ret = if (sblndWorkerBilling.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_eng_billing)?.uppercase(Locale.ROOT)
        } else {
            sblndWorkerBilling
        }
        return ret ?: ""
    }

    fun getAddAllocationLabel(context: Context): String {
        val sblndAddAllocation =
            LabelRepository.getLabels()["LBL_ADD_ALLOCATION"]
        var ret: String?
        ret = if (sblndAddAllocation.isNullOrBlank()) {
            context.resources?.getString(R.string.label_add_allocation)
        } else {
            sblndAddAllocation
        }
        return ret ?: ""
    }

    fun getClosedAllCapsLabel(context: Context): String {
        val sblndClosed =
            LabelRepository.getLabels()["CLOSED"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndClosed.isNullOrBlank()) {
            context.resources?.getString(R.string.closed_all_caps)
        } else {
            sblndClosed
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getGoToEmailLabel(context: Context?): String {
        val sblndGoToEmail =
            LabelRepository.getLabels()["LBL_MOBILE_GO_TO_EMAIL"]
        var ret: String?
        ret = if (sblndGoToEmail.isNullOrBlank()) {
            context?.resources?.getString(R.string.go_to_email)
        } else {
            sblndGoToEmail
        }
        return ret ?: ""
    }

    fun getMobilePhoneOptionalAllCaps(context: Context?): String {
        val sblndMobilePhone =
            LabelRepository.getLabels()["LBL_USERS_MOBILE_PHONE"]?.uppercase(LabelRepository.getLocale(context))
        val sblndOptional =
            LabelRepository.getLabels()["LBL_OPTIONAL"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndMobilePhone.isNullOrBlank() || sblndOptional.isNullOrBlank()) {
            val fmt = context?.resources?.getString(R.string.mobile_phone_optional)
            // The resource fallback is the same one getMobilePhoneOptional uses. It is not
            // uppercased, so only the server branch comes out in capitals.
            fmt?.format()
        } else {
            "$sblndMobilePhone ($sblndOptional)"
        }
        return ret ?: ""
    }

    /**
     * A null context is accepted. With no server label, the result is then "".
     */
    fun getPasswordUsedInLast12MonthsText(context: Context?): String {
        val sblndPasswordValidation3 =
            LabelRepository.getLabels()["LBL_MOBILE_PASSWORD_VALIDATION_3"]
        var ret: String?
        ret = if (sblndPasswordValidation3.isNullOrBlank()) {
            context?.resources?.getString(R.string.pwd_used_in_12_months)
        } else {
            sblndPasswordValidation3
        }
        return ret ?: ""
    }

    fun getTelvaRoTimeAllCaps(context: Context): String {
        val sblndTelvaRoTime =
            LabelRepository.getLabels()["LBL_MOBILE_PROJECT_BILLING_TIME"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndTelvaRoTime.isNullOrBlank()) {
            // The fallback is R.string.project_billing_time, not the label_project_billing_time
            // used by getTelvaRoTimeText. It is returned without a case change.
            context.resources?.getString(R.string.project_billing_time)
        } else {
            sblndTelvaRoTime
        }
        return ret ?: ""
    }

    fun getReceivePushNotificationsLabel(context: Context): String {
        val sblndReceivePushNotifications =
            LabelRepository.getLabels()["LBL_MOBILE_RECEIVE_PUSH_NOTIFICATIONS"]
        var ret: String?
        ret = if (sblndReceivePushNotifications.isNullOrBlank()) {
            context.resources?.getString(R.string.tn_receive_push_notifications)
        } else {
            sblndReceivePushNotifications
        }
        return ret ?: ""
    }

    fun getRescheduleInterviewAllCaps(context: Context): String {
        val sblndRescheduleInterview =
            LabelRepository.getLabels()["LBL_RESCHEDULE_INTERVIEW"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndRescheduleInterview.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.reschedule_interview)?.uppercase(Locale.ENGLISH)
        } else {
            sblndRescheduleInterview
        }
        return ret ?: ""
    }

    fun getIdentificationCodeText(context: Context): String {
        val sblndIdentificationCode =
            LabelRepository.getLabels()["LBL_MOBILE_IDENTIFICATION_CODE"]
        var ret: String?
        ret = if (sblndIdentificationCode.isNullOrBlank()) {
            context.resources?.getString(R.string.sso_verification_needed_details_text_1)
        } else {
            // A literal backslash-n from the server becomes a line break. The resource branch is
            // returned unchanged.
            sblndIdentificationCode.replace("\\n", "\n")
        }
        return ret ?: ""
    }

    fun getThanksForFeedbackText(context: Context): String {
        val sblndThanksForFeedback =
            LabelRepository.getLabels()["LBL_MOBILE_THANKS_FOR_FEEDBACK"]
        var ret: String?
        ret = if (sblndThanksForFeedback.isNullOrBlank()) {
            context.resources?.getString(R.string.thank_you_for_your_feedback)
        } else {
            sblndThanksForFeedback
        }
        return ret ?: ""
    }

    fun getTravelTotalLabel(context: Context): String {
        val sblndTravelTotal =
            LabelRepository.getLabels()["LBL_MOBILE_TRAVEL_TOTAL"]
        var ret: String?
        ret = if (sblndTravelTotal.isNullOrBlank()) {
            context.resources?.getString(R.string.travel_total)
        } else {
            sblndTravelTotal
        }
        return ret ?: ""
    }

    fun getAddAnotherSlotAllCaps(context: Context): String {
        val sblndAddAnotherSlot =
            LabelRepository.getLabels()["LBL_MOBILE_ADD_ANOTHER_SLOT"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndAddAnotherSlot.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.add_another_interview_slot)?.uppercase(Locale.ENGLISH)
        } else {
            sblndAddAnotherSlot
        }
        return ret ?: ""
    }

    fun getRateIncreaseForAllCaps(context: Context): String {
        val sblndRateIncreaseFor =
            LabelRepository.getLabels()["LBL_MOBILE_RATE_INCREASE_FOR"]?.uppercase(LabelRepository.getLocale(context))
        var ret: String?
        ret = if (sblndRateIncreaseFor.isNullOrBlank()) {
            // The server label is uppercased in the label locale, but the resource fallback always
            // uses Locale.ENGLISH rules.
            context.resources?.getString(R.string.approval_rate_increase_for)?.uppercase(Locale.ENGLISH)
        } else {
            sblndRateIncreaseFor
        }
        return ret ?: ""
    }

}
