/*
 * Shared base for cards built from a changes item. It casts the incoming item once in the
 * constructor, so an item of the wrong class fails at construction, and it keeps the context and
 * the item for the subclasses.
 */
package actioncards;

import android.content.Context;
import android.text.TextUtils;

import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import app.labels.LocalizedLabels;

public abstract class ChangesCardBase implements ActionCard {
    final Context context;
    final ChangesCardActionItem item;

    ChangesCardBase(Context context, BaseActionItem item) {
        this.context = context;
        this.item = (ChangesCardActionItem) item;
    }

    @Deprecated
    public ChangesCardActionItem getItem() {
        return item;
    }

    /**
     * Uses the label that names the requester when requestedBy is non-empty, and the generic
     * changes label otherwise.
     */
    public String getRequesterName() {
        return !TextUtils.isEmpty(item.requestedBy) ?
                LocalizedLabels.getChangesLabel(context, item.requestedBy) :
                LocalizedLabels.getChanges(context);
    }
}
