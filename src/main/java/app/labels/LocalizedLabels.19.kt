package app.labels

import android.content.Context
import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Getters that return a localized label for a given key, falling back to the string resource
// when the label store has no usable value.
object LocalizedLabels {

    /**
     * Every getter follows the same rule: a stored label that is null, empty or whitespace-only
     * counts as missing, and the string resource is used instead. The `as String?` cast throws
     * ClassCastException if the store holds a non-String value under the key. If `resources` is
     * null, the result is "" rather than null.
     */
    fun signaturesLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelSignatures = labels["LBL_SIGNATURES"] as String?
        return if (labelSignatures.isNullOrBlank()) {
            context.resources?.getString(R.string.signatures) ?: ""
        } else labelSignatures

    }

    /**
     * The context may be null here. With no context and no usable stored label, the result is "".
     */
    fun submitLabel(context: Context?): String {
        val labels = LabelStore.labels()
        val labelSubmit = labels["LBL_SUBMIT"] as String?
        return if (labelSubmit.isNullOrBlank()) {
            context?.resources?.getString(R.string.submit) ?: ""
        } else labelSubmit

    }

    fun tollLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileToll = labels["LBL_MOBILE_TOLL"] as String?
        return if (mobileToll.isNullOrBlank()) {
            context.resources?.getString(R.string.toll_expense_category) ?: ""
        } else mobileToll

    }

    fun updatedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileUpdated = labels["LBL_MOBILE_UPDATED"] as String?
        return if (mobileUpdated.isNullOrBlank()) {
            context.resources?.getString(R.string.updated) ?: ""
        } else mobileUpdated

    }

    fun workerLabel(context: Context): String {
        val labels = LabelStore.labels()
        val worker = labels["LBL_WORKER"] as String?
        return if (worker.isNullOrBlank()) {
            context.resources?.getString(R.string.worker) ?: ""
        } else worker

    }

    fun noActiveEngagementsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val label = labels["LBL_MOBILE_NO_ACTIVE_ENGAGEMENTS_CURRENTLY"] as String?
        // Stored labels carry escaped line breaks; turn them into real ones
        var value: String? = label.toString().replace("\\n", "\n")
        // The resource text is returned as-is; only stored labels get the escaped line breaks
        // converted.
        if (label.isNullOrBlank()) {
            value = context.resources?.getString(R.string.workforce_workers_listing_no_item_text)
        }

        return value ?: ""
    }

    fun additionalExpensesLabel(context: Context): String {
        val labels = LabelStore.labels()
        val expenses = labels["LBL_MOBILE_ADDITIONAL_EXPENSES"] as String?
        return if (expenses.isNullOrBlank()) {
            context.resources?.getString(R.string.additional_expenses) ?: ""
        } else expenses

    }

    fun categoryLabel(context: Context): String {
        val labels = LabelStore.labels()
        val expenseCatory = labels["LBL_CATEGORY"] as String?
        return if (expenseCatory.isNullOrBlank()) {
            context.resources?.getString(R.string.category) ?: ""
        } else expenseCatory

    }

    fun dontRemindLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileTitle = labels["LBL_MOBILE_DONT_REMIND"] as String?
        return if (mobileTitle.isNullOrBlank()) {
            context.resources?.getString(R.string.label_dont_remind) ?: ""
        } else mobileTitle

    }

    fun estEndDateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val reqEndDate = labels["LBL_REQUISITION_EST_END_DATE"] as String?
        return if (reqEndDate.isNullOrBlank()) {
            context.resources?.getString(R.string.est_end_date) ?: ""
        } else reqEndDate

    }

    fun enterFirstNameLabel(context: Context): String {
        val labels = LabelStore.labels()
        val enterFname = labels["LBL_MOBILE_ENTER_FIRST_NAME"] as String?
        return if (enterFname.isNullOrBlank()) {
            context.resources?.getString(R.string.first_name_hint) ?: ""
        } else enterFname

    }

    fun hoursWorkedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hourWorked = labels["LBL_HOURS_WORKED"] as String?
        return if (hourWorked.isNullOrBlank()) {
            context.resources?.getString(R.string.hours_worked) ?: ""
        } else hourWorked

    }

    fun cancellationReasonLabel(context: Context): String {
        val labels = LabelStore.labels()
        val cancelReason = labels["LBL_MOBILE_CANCELATION_REASON"] as String?
        return if (cancelReason.isNullOrBlank()) {
            context.resources?.getString(R.string.label_cancellation_reason) ?: ""
        } else cancelReason

    }

    fun logoutLabel(context: Context): String {
        val labels = LabelStore.labels()
        val logout = labels["LBL_LOGOUT"] as String?
        return if (logout.isNullOrBlank()) {
            context.resources?.getString(R.string.logout) ?: ""
        } else logout

    }

    fun estimatedBudgetLabel(context: Context): String {
        val labels = LabelStore.labels()
        var estimatedBudget: String? = labels["LBL_REQUISITION_ESTIMATED_BUDGET"] as String?
        estimatedBudget = estimatedBudget?.uppercase(LabelStore.locale(context))
        if (estimatedBudget.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, not the store locale, so both
            // branches return all caps.
            estimatedBudget = context.resources?.getString(R.string.mgr_posting_estimated_budget)
                ?.uppercase(Locale.ENGLISH)
        }
        return estimatedBudget ?: ""
    }

    fun requestDetailsLabel(context: Context): String {
        val labels = LabelStore.labels()
        // The key contains a space and must match the stored key exactly.
        val reqDtls = labels["LBL_FIELD_GRP_REQUEST DETAILS"] as String?
        return if (reqDtls.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_detail_reqest_page_title) ?: ""
        } else reqDtls

    }

    fun topSkillLabel(context: Context): String {
        val labels = LabelStore.labels()
        val topSkill = labels["LBL_MOBILE_TOP_SKILL"] as String?
        return if (topSkill.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_supplier_top_skills_all_caps_text) ?: ""
        } else topSkill

    }

    fun nextLabel(context: Context?): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_NEXT"] as String?
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            value = context?.resources?.getString(R.string.next_desc)
        }

        return value ?: ""
    }

    fun paidHourlyLabel(context: Context): String {
        val labels = LabelStore.labels()
        val paidHourly = labels["LBL_MOBILE_PAID_HOURLY"] as String?
        return if (paidHourly.isNullOrBlank()) {
            context.resources?.getString(R.string.paid_hourly) ?: ""
        } else paidHourly

    }

    fun positionApprovalForLabel(context: Context): String {
        val labels = LabelStore.labels()
        val headsTitle = labels["LBL_MOBILE_POSITION_APPROVAL_FOR"] as String?
        var headsLabel: String? = " $headsTitle"
        if (headsTitle.isNullOrBlank()) {
            // The resource fallback gets no leading space.
            headsLabel = context.resources?.getString(R.string.head_count_type_header)
        }
        return headsLabel ?: ""
    }

    fun quotesLabel(context: Context, count: String): String {
        val labels = LabelStore.labels()
        var result: String?
        val pattern = labels["LBL_QUOTES"] as String?
        if (pattern.isNullOrBlank()) {
            // The resource string takes `count` as its format argument.
            result = context.resources
                ?.getString(R.string.quotes_count, count)
        } else {
            // The count is placed before the stored label with one space between them. For
            // example, count "3" and label "Quotes" give "3 Quotes". The stored label becomes part
            // of the MessageFormat pattern, so any single quote or brace in it is read as format
            // syntax.
            result = MessageFormat.format("{0} $pattern", count)
        }

        return result ?: ""
    }

    fun rentalFuelLabel(context: Context): String {
        val labels = LabelStore.labels()
        val rentalFuel = labels["LBL_EXPENSE_TYPE_RENTAL_FUEL"] as String?
        return if (rentalFuel.isNullOrBlank()) {
            context.resources?.getString(R.string.rental_fuel) ?: ""
        } else rentalFuel

    }

    fun scanReceiptLabel(context: Context): String {
        val labels = LabelStore.labels()
        val addStamp = labels["LBL_MOBILE_SCAN_RECEIPT"] as String?
        return if (addStamp.isNullOrBlank()) {
            context.resources?.getString(R.string.scan_receipt) ?: ""
        } else addStamp

    }

    fun skillsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val skills = labels["LBL_REQUISITION_SKILLS"] as String?
        return if (skills.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_jobdetail_skills) ?: ""
        } else skills

    }

    fun submitFeedbackLabel(context: Context): String {
        val labels = LabelStore.labels()
        val mobileButtonLabel = labels["LBL_MOBILE_SUBMIT_FEEDBACK"] as String?
        return if (mobileButtonLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.submit_feedback) ?: ""
        } else mobileButtonLabel

    }

    fun interviewRequestUpdatedLabel(context: Context?): String {
        val labels = LabelStore.labels()
        val updated = labels["LBL_MOBILE_INTERVIEW_REQUEST_UPDATED"] as String?
        return if (updated.isNullOrBlank()) {
            context?.resources?.getString(R.string.updated_interview) ?: ""
        } else updated

    }

    fun workerApprovalForLabel(context: Context): String {
        val labels = LabelStore.labels()
        val label_temp = labels["LBL_MOBILE_WORKER_APPROVAL_FOR"] as String?
        return if (label_temp.isNullOrBlank()) {
            context.resources?.getString(R.string.worker_approval_header) ?: ""
        } else label_temp

    }

    fun myWorkforceLabel(context: Context): String {
        val labels = LabelStore.labels()
        val myWorkforce = labels["LBL_MY_WORKFORCE"] as String?
        return if (myWorkforce.isNullOrBlank()) {
            context.resources?.getString(R.string.workforce_listing_title) ?: ""
        } else myWorkforce

    }

    fun additionalTimesProposedLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelAddtime = labels["LBL_MOBILE_SUPPLIER_ADDITIONAL_TIMES_PROPOSED"] as String?
        return if (labelAddtime.isNullOrBlank()) {
            context.resources?.getString(R.string.additional_time_proposed) ?: ""
        } else labelAddtime

    }

    fun annualLabel(context: Context): String {
        val labels = LabelStore.labels()
        val annualTitle = labels["LBL_MOBILE_ANNUAL"] as String?
        val annualBtn: String?
        if (annualTitle.isNullOrBlank()) {
            annualBtn = context.resources?.getString(R.string.bill_rate_annual)
        } else {
            // As with the position approval label, the stored text gets one leading space; the
            // resource fallback does not.
            annualBtn = " $annualTitle"
        }
        return annualBtn ?: ""
    }

    fun cellLabel(context: Context): String {
        val labels = LabelStore.labels()
        val cellLabel = labels["LBL_EXPENSE_TYPE_CELL"] as String?
        return if (cellLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.cell) ?: ""
        } else cellLabel

    }

    fun costLabel(context: Context): String {
        val labels = LabelStore.labels()
        val labelConfirm = labels["LBL_COST"] as String?
        return if (labelConfirm.isNullOrBlank()) {
            context.resources?.getString(R.string.cost) ?: ""
        } else labelConfirm

    }

    fun billingApprovalDateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val dueDateLabel = labels["LBL_BILLING_APPROVAL_DT"] as String?
        return if (dueDateLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.dt_label) ?: ""
        } else dueDateLabel

    }

    fun exceptionalLabel(context: Context): String {
        val labels = LabelStore.labels()
        val oneExeptionalLabel = labels["LBL_MOBILE_EXCEPTIONAL"] as String?
        return if (oneExeptionalLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.five_exceptional) ?: ""
        } else oneExeptionalLabel

    }

    fun hoursShortLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hrsLabel = labels["LBL_HRS2"] as String?
        return if (hrsLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.hours_short_text_small) ?: ""
        } else hrsLabel

    }

    fun clearAllLabel(context: Context): String {
        val labels = LabelStore.labels()
        val clearBtn = labels["LBL_CLEAR_ALL"] as String?
        return if (clearBtn.isNullOrBlank()) {
            context.resources?.getString(R.string.label_clear_all) ?: ""
        } else clearBtn

    }

    fun lunchLabel(context: Context): String {
        val labels = LabelStore.labels()
        val lunchLabel = labels["LBL_LUNCH"] as String?
        return if (lunchLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.lunch) ?: ""
        } else lunchLabel

    }

    fun noPendingApprovalsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val value = labels["LBL_MOBILE_NO_PENDING_APPROVALS"] as String?
        return if (value.isNullOrBlank()) {
            context.resources?.getString(R.string.mgr_posting_approval_list_empty_msg) ?: ""
        } else value

    }

    fun agreementNumberLabel(context: Context): String {
        val labels = LabelStore.labels()
        var agreement = labels["LBL_MOBILE_AGREEMENT"] as String?
        agreement = agreement?.uppercase(LabelStore.locale(context))
        var agreementNo = agreement + "#"
        if (agreementNo.isBlank()) {
            agreementNo = context.resources?.getString(R.string.mgr_posting_detail_sow_agrement_no)
                ?.uppercase(LabelStore.locale(context)).toString()
        }
        return agreementNo
    }

    fun noReviewsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val reviewsLabel = labels["LBL_MOBILE_NO_REVIEWS"] as String?
        val reviewsNo: String?
        if (reviewsLabel.isNullOrBlank()) {
            reviewsNo = context.resources?.getString(R.string.mgr_supplier_zero_review_value)
        } else {
            // The stored label is wrapped in parentheses with inner spaces. For example, "No
            // reviews" becomes "( No reviews )". The resource fallback is used unwrapped.
            reviewsNo = "( $reviewsLabel )"
        }
        return reviewsNo ?: ""
    }

    fun noLabel(context: Context?): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_NO"] as String?
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            value = context?.resources?.getString(R.string.no)
        }

        return value ?: ""
    }

    fun panelLabel(context: Context): String {
        val labels = LabelStore.labels()
        var value: String? = labels["LBL_PANEL"] as String?
        value = value?.uppercase(LabelStore.locale(context))
        if (value.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, so both branches return all caps.
            value = context.resources?.getString(R.string.panel)?.uppercase(Locale.ENGLISH)
        }
        return value ?: ""
    }

    fun positionsLabel(context: Context): String {
        val labels = LabelStore.labels()
        val filterPositionLabel = labels["LBL_BILLING_POSITIONS"] as String?
        return if (filterPositionLabel.isNullOrBlank()) {
            context.resources?.getString(R.string.position_list_caps) ?: ""
        } else filterPositionLabel

    }

    fun rateLabel(context: Context): String {
        val labels = LabelStore.labels()
        val hourlyLabelValue = labels["LBL_RATE"] as String?
        return if (hourlyLabelValue.isNullOrBlank()) {
            context.resources?.getString(R.string.rate) ?: ""
        } else hourlyLabelValue

    }

    fun scheduleNewInterviewRequestLabel(context: Context): String {
        val labels = LabelStore.labels()
        // The key is read, then uppercased with the store locale before the blank check.
        var labelScheduleText: String? =
            labels["LBL_MOBILE_SCHEDULE_NEW_INTERVIEW_REQUEST"] as String?
        labelScheduleText =
            labelScheduleText?.uppercase(LabelStore.locale(context))
        if (labelScheduleText.isNullOrBlank()) {
            // The fallback is uppercased with Locale.ENGLISH, so both branches return all caps.
            labelScheduleText =
                context.resources?.getString(R.string.schedule_new_interview_request_text)
                    ?.uppercase(Locale.ENGLISH)
        }
        return labelScheduleText ?: ""
    }

    fun skillsUpperCaseLabel(context: Context): String {
        val labels = LabelStore.labels()
        // This uses the same key as `skillsLabel`, but the stored value is uppercased.
        var skills = labels["LBL_REQUISITION_SKILLS"] as String?
        skills = skills?.uppercase(LabelStore.locale(context))
        if (skills.isNullOrBlank())
            // The resource fallback is the same string `skillsLabel` uses and is not uppercased
            // here.
            skills = context.resources?.getString(R.string.mgr_jobdetail_skills)

        return skills ?: ""
    }


}
