/*
 * Shared base for request cards. It casts the incoming item to a request item once in the
 * constructor, so an item of the wrong class fails at construction, and it exposes the item's type
 * code, type text and id to callers.
 */
package actioncards;

import android.content.Context;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;

public abstract class RequestCardBase implements ActionCard {
    final Context context;
    final RequestCardActionItem item;

    RequestCardBase(Context context, BaseActionItem item) {
        this.context = context;
        this.item = (RequestCardActionItem) item;
    }

    @Deprecated
    public RequestCardActionItem getRequestItem() {
        return item;
    }

    /**
     * Returns the numeric item type that ActionCardFactory switched on.
     */
    public int getCardType() {
        return item.getItemType();
    }

    public String getType() {
        return item.type;
    }

    public long getId() {
        return item.id;
    }
}
