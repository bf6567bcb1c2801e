/*
 * Concrete ActionCard with no card data and an empty type, so onCardClick does nothing for it.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import com.obrano.wand.supplier.common.model.ActivityItem

open class DefaultActionCard(actionItemsManager: ActionItemsRepository) :
    ActionCard(actionItemsManager) {

    override val cardType: String get() = ""

    override val cardData: ActivityItem? get() = null
}
