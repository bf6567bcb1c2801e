/*
 * Backs a draft-billing card. bind copies the client, project, engagement id and billed total into
 * observable text, and keeps the engagement id as the key the click handlers use. Save opens the
 * engagement, remove opens its detail and then dismisses it, and submit saves the action item
 * status.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.SubmitDraftBillingItem

class SubmitDraftCardViewModel(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {
    lateinit var submitDraftData: SubmitDraftBillingItem
    var title = ObservableField("")
        private set
    var summary = ObservableField("")
        private set
    var name = ObservableField("")
        private set
    var idText = ObservableField("")
        private set
    /**
     * Stays empty until bind runs, so a save or remove click before bind passes an empty key.
     */
    private var dataKey = ""

    fun onSaveClick(view: View) {
        cardViewListener.openEngagement(dataKey)
    }

    fun onRemoveClick(view: View) {
        cardViewListener.openEngagementDetail(dataKey)
        dismissEngagement(dataKey)
    }

    fun onSubmitClick(view: View) {
        saveStatusOfActionItem(view.context, cardType, submitDraftData.engId.toString(), "", "")
    }

    override val cardType: String get() {
        return "SUBMIT_DRAFT_BILLING"
    }

    override val cardData: ActivityItem?
        get() = submitDraftData

    fun bind(context: Context, data: SubmitDraftBillingItem) {
        submitDraftData = data
        val trimmedTitle: String? = submitDraftData.clientName.trim()
        title = ObservableField(trimmedTitle ?: "")
        val trimmedName: String? = submitDraftData.projectName.trim()
        name = ObservableField(trimmedName ?: "")
        idText = ObservableField(context.getString(StringResourceIds.eng_id_format) + submitDraftData.engId.trim())
        dataKey = data.engId
        // Currency and total are joined untrimmed with no separator: "USD" and "500" give
        // "USD500".
        val developerRate = submitDraftData.currency + submitDraftData.totalBilledAmount
        summary = ObservableField(developerRate)
        notifyChange()
    }
}
