/*
 * Shows a pending-acceptance card whose title and count come from the item passed to bind, which
 * must run before cardData is read.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import androidx.databinding.ObservableField
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.PendingAcceptanceItem

class PendingAcceptanceCardViewModel(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {
    private lateinit var pendingData: PendingAcceptanceItem
    var title = ObservableField("")
        private set
    var amount = ObservableField("")
        private set

    override val cardType: String get() {
        return "PENDING_SUPPLIER_ACCEPTANCE"
    }
    fun bind(data: PendingAcceptanceItem) {
        pendingData = data
        title = ObservableField(data.title ?: "")
        // The count is shown as plain text, so 4 becomes "4", and a null title above falls back to
        // an empty string.
        amount = ObservableField(data.count.toString())
        notifyChange()
    }

    override val cardData: ActivityItem
        get() = pendingData
}
