/*
 * Chooses which ApprovalCard to build for a change, based on an integer detail type. The abstract
 * factory and its default subclass are non-static inner classes, so creating one needs an
 * enclosing ChangeItemFactories instance, as in outer.new DefaultChangeItemFactory().
 */
package app.changes.approval;

import android.content.Context;

import com.obrano.wand.manager.actionitems.changes.dto.ChangeOrderApprovalResponse;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

public class ChangeItemFactories {
    public abstract class ChangeItemFactory {
        public abstract ApprovalCard createCard(Context context, int detailType, ChangeOrderApprovalResponse despModel,
                String profileID, ChangesCardActionItem item);
    }

    public class DefaultChangeItemFactory extends ChangeItemFactory {

        @Override
        public ApprovalCard createCard(Context context, int detailType, ChangeOrderApprovalResponse despModel, String profileID,
                ChangesCardActionItem item) {
            ApprovalCard card = null;
            // A value of 1 builds a ChangeRequestCard, 2 a ChangeOrderApprovalItem and 3 a
            // ChangeOrderCard, which uses only the context and item. Any other value falls through
            // and null is returned, so callers must check the result.
            switch (detailType) {
            case 1:
                card = new ChangeRequestCard(context, despModel, profileID, item);
                break;
            case 2:
                card = new ChangeOrderApprovalItem(context, despModel, profileID, item);
                break;
            case 3:
                card = new ChangeOrderCard(context, item);

                break;
            default:
                break;
            }
            return card;
        }

    }
}
