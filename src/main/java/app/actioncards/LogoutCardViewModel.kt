/*
 * A logout card with an empty card type and no card data. Its only action clears the interview
 * item, sets two preference flags and asks the card listener to refresh interviews.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.view.View
import app.errors.ErrorMessages
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem

class LogoutCardViewModel(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {
    var title: String = ErrorMessages.getErrorMessage(3088)
        private set

    override val cardType: String get() {
        return ""
    }

    /**
     * Returns null, so callers get no item data from this card.
     */
    override val cardData: ActivityItem?
        get() = null

    /**
     * The interview item is removed and both preference flags are written before the listener
     * reloads the cards.
     */
    fun onLogoutClick(view: View) {
        ActionItemsData.getInstance().removeInterviewItem()
        AppPreferenceManager.create(view.context).staffingRequestsMessageDisplayStatus = true
        UserPreferenceManager.create(view.context).isNewUser = false
        cardViewListener.onRefreshInterviews()
    }
}
