/*
 * Card contract that adds a title, type text and id, plus direct access to the underlying item.
 */
package actioncards;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;

public interface TypedCard extends ActionCard {

    String getTitle();

    String getType();

    long getId();

    @Deprecated
    BaseActionItem getItem();
}
