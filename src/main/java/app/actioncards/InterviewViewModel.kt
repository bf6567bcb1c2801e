package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.InterviewData

class InterviewViewModel constructor(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {

    /**
     * share(), sendEmail(), sendSms() and getCardData() throw until bind() has run.
     */
    private lateinit var interviewCardData: InterviewData

    private var candidateName :ObservableField<String> = ObservableField("")
    private var headline :ObservableField<String> = ObservableField("")
    private var location :ObservableField<String> = ObservableField("")
    private var budgetText :ObservableField<String> = ObservableField("")
    private var description :ObservableField<String> = ObservableField("")
    private var showBudget = ObservableField(false)
    private var sendEnabled: ObservableField<Boolean> = ObservableField(false)


    fun getHeadline() :ObservableField<String> {
        return headline
    }

    fun getBudgetText() :ObservableField<String> {
        return budgetText
    }

    fun getDescription() :ObservableField<String> {
        return description
    }

    fun getLocation() :ObservableField<String> {
        return location
    }

    fun getShowBudget(): ObservableField<Boolean> {
        return showBudget
    }

    fun getCandidateName(): ObservableField<String> {
        return candidateName
    }

    fun setSendEnabled(send: Boolean) {
        if (send) {
            sendEnabled.set(true)
        } else {
            sendEnabled.set(false)
        }
    }

    fun getSendEnabled() :ObservableField<Boolean> {
        return sendEnabled
    }

    fun bind(context: Context, data: InterviewData) {
        this.interviewCardData = data
        // candidateName holds getMethod(), location holds the job title, and description holds the
        // client name.
        candidateName = ObservableField(data.getMethod() ?: "".trim())
        headline = ObservableField(context.getString(StringResourceIds.first_and_last_name,
            interviewCardData.getCfname() ?: "".trim(),
            interviewCardData.getClname() ?: "".trim()))
        location = ObservableField(interviewCardData.getJobTitle() ?: "".trim())

        if (!TextUtils.isEmpty(interviewCardData.getEstBudgetStr())) {
            // A null estimated budget counts as 0, so the budget row stays hidden because
            // showBudget starts false.
            if ((interviewCardData.getEstBudget() ?: 0.0) > 0) {
                // e.g. "<est_budget>: " + "$" + "1200" gives "<est_budget>: $1200", with no space
                // after the currency.
                budgetText = ObservableField(context.getString(StringResourceIds.est_budget) + ": " +
                    (interviewCardData.getCurrency() ?: "".trim()) +
                    (interviewCardData.getEstBudgetStr() ?: "".trim()))
                showBudget.set(true)
            }
        }

        description = ObservableField(interviewCardData.getClientName() ?: "".trim())

        // The fields were replaced, not set, so this notifyChange() is what refreshes bound views.
        notifyChange()
    }

    fun sendEmail(view: View) {
        // The remark stays on the data object, and a later share() reuses it.
        interviewCardData.setRemark("FWD_EMAIL")
        scheduleInterview(interviewCardData.getCandidateId() ?: "", interviewCardData.getReqResInterviewId() ?: "")
    }

    fun share(view: View) {
        // An empty remark falls back to "FWD_EMAIL". A remark left by sendEmail() or sendSms() is
        // passed as is.
        val remark =
            if ("" == interviewCardData.getRemark()) {
                "FWD_EMAIL"
            } else {
                interviewCardData.getRemark()
            }

        saveStatusOfActionItem(view.context, cardType,
            interviewCardData.getCandidateId() ?: "", interviewCardData.getReqResInterviewId() ?: "",
            remark)
    }

    fun sendSms(view: View) {
        interviewCardData.setRemark("FWD_SMS")
        forwardInterviewSms(interviewCardData.getReqResInterviewId() ?: "",
            headline.get().toString(), interviewCardData.getReqResInterviewId()
        ?: "")
    }

    override val cardData: ActivityItem? get() {
        return interviewCardData
    }

    override val cardType: String get() {
        return "INTERVIEW"
    }
}
