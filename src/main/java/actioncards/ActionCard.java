package actioncards;

import app.selection.SelectableItem;

/**
 * Each item type code is rendered by one implementation, which the factory picks by that code.
 */
public interface ActionCard {

    /**
     * build an actionable item card for an item card
     *
     * @return a build actionable item card
     */
    SelectableItem buildCard();
}
