/*
 * Holds the display fields for a milestone card. bind stores the milestone data, rebuilds each
 * observable text from it, and then notifies observers. Both click handlers read the stored data
 * through a lateinit field, so bind must run before either is called, or the field access throws.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.MilestoneData
import kotlin.math.abs

class MilestoneCardViewModel(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {

    fun onActionClick(view: View) {
        cardViewListener.openMilestone(milestoneCardData.requestId.toString(), milestoneCardData.id)
    }

    fun onDetailsClick(view: View) {
        // A negative due-in-days count marks the item as open; zero or any positive count passes
        // false.
        val isOpen: Boolean = if (milestoneCardData.dueInDays < 0) true else false
        saveStatusOfActionItem(view.context, cardType, "" +
                milestoneCardData.milestoneId, "", "", isOpen)
    }

    private lateinit var milestoneCardData: MilestoneData
    var title = ObservableField("")
        private set
    private var description = ObservableField("")
    var notes = ObservableField("")
        private set
    var engId = ObservableField("")
        private set
    var dueText = ObservableField("")
        private set
    var subtitle = ObservableField("")
        private set

    override val cardType: String get() {
        return "MILESTONE"
    }

    fun bind(context: Context, data: MilestoneData) {
        milestoneCardData = data
        val trimmedTitle: String? = milestoneCardData.clientName?.let { it.trim() }
        title = ObservableField(trimmedTitle ?: "")
        // Currency and amount are trimmed and joined with no separator: " USD" and "120 " give
        // "USD120". The result is kept only in the private description field.
        val trimmedcurr: String = milestoneCardData.currency?.let { it.trim() } ?: ""
        val trimmedamount: String = milestoneCardData.amount?.let { it.trim() } ?: ""
        description = ObservableField(trimmedcurr + trimmedamount)
        val trimmededName: String? = milestoneCardData.milestoneName?.let { it.trim() }
        notes = ObservableField(trimmededName ?: "")
        val format: String = context.getString(StringResourceIds.eng_id_format)
        engId = ObservableField(format + milestoneCardData.requestId)
        val string: String?
        if (abs(milestoneCardData.dueInDays) == 1) {
            string = context.getString(StringResourceIds.due_in_day)
        } else {
            string = context.getString(StringResourceIds.due_in_days)
        }
        // The raw count, sign included, is formatted into the chosen string: -3 with the plural
        // string shows "-3".
        dueText = ObservableField(String.format(string!!, milestoneCardData.dueInDays.toString()))
        subtitle = ObservableField(milestoneCardData.currency + milestoneCardData.remainingBalance)
        notifyChange()
    }

    override val cardData: ActivityItem?
        get() = milestoneCardData
}
