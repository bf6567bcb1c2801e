/*
 * Backs a data-bound interview action card. bind copies an InterviewData into observable fields
 * and turns nulls into empty strings. The three actions read the bound data, and sendEmail and
 * sendSms record a remark that share later reuses. bind must run first, because each action reads
 * the lateinit interviewCardData.
 */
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

    /**
     * Mirrors the flag into sendEnabled, which starts as false.
     */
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
        // candidateName holds method, location holds the job title, and description holds the
        // client name.
        candidateName = ObservableField((data.method ?: "").trim())
        // The first and last names are filled into the first_and_last_name format string, with a
        // null name replaced by an empty one.
        headline = ObservableField(context.getString(StringResourceIds.first_and_last_name,
            (interviewCardData.cfname ?: "").trim(),
            (interviewCardData.clname ?: "").trim()))
        location = ObservableField((interviewCardData.jobTitle ?: "").trim())

        // The budget shows only when estBudgetStr is non-empty and estBudget, with null taken as
        // 0.0, is above zero; for example, an estBudget of 0.0 leaves showBudget false and
        // budgetText unchanged.
        if (!TextUtils.isEmpty(interviewCardData.estBudgetStr)) {
            if ((interviewCardData.estBudget ?: 0.0) > 0) {
                budgetText = ObservableField(context.getString(StringResourceIds.est_budget) + ": " +
                    (interviewCardData.currency ?: "").trim() +
                    (interviewCardData.estBudgetStr ?: "").trim())
                showBudget.set(true)
            }
        }

        description = ObservableField((interviewCardData.clientName ?: "").trim())

        notifyChange()
    }

    fun sendEmail(view: View) {
        // Sets the remark before sending the email, so a later share reports "FWD_EMAIL".
        interviewCardData.remark = "FWD_EMAIL"
        email(interviewCardData.candidateId ?: "", interviewCardData.reqResInterviewId ?: "")
    }

    fun share(view: View) {
        // An empty remark defaults to "FWD_EMAIL"; after sendSms it is "FWD_SMS", which is what
        // share then saves.
        val remark =
            if ("" == interviewCardData.remark) {
                "FWD_EMAIL"
            } else {
                interviewCardData.remark
            }

        // cardType passes "INTERVIEW" as the action item type; null ids become empty strings.
        saveStatusOfActionItem(view.context, cardType,
            interviewCardData.candidateId ?: "", interviewCardData.reqResInterviewId ?: "",
            remark)
    }

    fun sendSms(view: View) {
        interviewCardData.remark = "FWD_SMS"
        // reqResInterviewId is passed as both the first and third arguments, with the headline
        // text in between.
        scheduleInterview(interviewCardData.reqResInterviewId ?: "",
            headline.get().toString(), interviewCardData.reqResInterviewId
        ?: "")
    }

    override val cardData: ActivityItem? get() {
        return interviewCardData
    }

    override val cardType: String get() {
        return "INTERVIEW"
    }
}
