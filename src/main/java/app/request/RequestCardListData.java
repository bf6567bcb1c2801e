/*
 * Holds a list of request card action items and tracks which ones the user has checked, while
 * groupByType builds presenter groups from the shared ActionItemManager list instead of the held
 * list. Selection state lives on each item's checked flag, and the selection setters never change
 * items whose getItemType() is 20. The held list is the same reference the caller passed in, so
 * removeItems and checked-flag changes are visible to that caller. Filter 2 of groupByType also
 * rewrites the shared manager list, so anything reading that list afterward sees the regrouped
 * contents.
 */
package app.request;

import android.content.Context;

import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;

import app.actionitems.cards.RequestCardPresenter;

import actionitems.manager.ActionItemManager;

import java.util.ArrayList;
import java.util.List;

import app.labels.LocalizedLabels;

import app.model.BaseListModel;

public class RequestCardListData extends BaseListModel {
    private final Context context;
    private final List<RequestCardActionItem> requestCards;

    public RequestCardListData(Context context, List<RequestCardActionItem> requestCards) {
        this.context =context;
        this.requestCards = requestCards;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it affect this object.
     */
    public List<RequestCardActionItem> getItems() {
        return requestCards;
    }

    /**
     * Filter 1 puts every shared item under the single key "", each wrapped in a presenter, and
     * filter 2 groups items by type in a fixed order. Any other value returns an empty map. The
     * requestCards field plays no part here.
     */
    public LinkedMultiValueMap<String, RequestCardPresenter> groupByType(int filterType) {
        LinkedMultiValueMap<String, RequestCardPresenter> requestCardLinkedMap = new LinkedMultiValueMap<String, RequestCardPresenter>();
        LinkedMultiValueMap<String, RequestCardActionItem> requestCardListOrdered = new LinkedMultiValueMap<String, RequestCardActionItem>();

        switch (filterType) {
            case 1:
                requestCardLinkedMap.clear();
                for (RequestCardActionItem req : ActionItemManager.getInstance().requestCardItems) {
                    requestCardLinkedMap.add("", new RequestCardPresenter(context,req));
                }

                break;
            case 2:
                requestCardListOrdered.clear();
                // Three separate passes fix the group order: headcount first, then financial, then
                // Candidate Hiring, each matched case-insensitively, and req.type must be
                // non-null. The first two are keyed by localized labels and hiring by the raw
                // type. An item matching none of them is left out of both maps, so types
                // headcount, other, financial give two groups and drop the middle item.
                for (RequestCardActionItem req : ActionItemManager.getInstance().requestCardItems) {
                    if (req.type.equalsIgnoreCase("headcount")) {
                        requestCardLinkedMap.add(LocalizedLabels.instance.getHeadcount(context), new RequestCardPresenter(context,req));
                        requestCardListOrdered.add(req.type, req);
                    }
                }
                for (RequestCardActionItem req : ActionItemManager.getInstance().requestCardItems) {
                    if (req.type.equalsIgnoreCase("financial")) {
                        requestCardLinkedMap.add(LocalizedLabels.instance.getFinancialCaps(context), new RequestCardPresenter(context,req));
                        requestCardListOrdered.add(req.type, req);
                    }
                }
                for (RequestCardActionItem req : ActionItemManager.getInstance().requestCardItems) {

                    if (req.type.equalsIgnoreCase("Candidate Hiring")) {
                        requestCardLinkedMap.add(req.type, new RequestCardPresenter(context,req));
                        requestCardListOrdered.add(req.type, req);
                    }
                }
                // usar un saveordered en esta lista y aqui limpiar toda la lista y agregar lo ordenado

                ActionItemManager.getInstance().requestCardItems.clear();
                // The shared list is cleared and refilled from requestCardListOrdered, which holds
                // only items of the three matched types, so dropped items leave the manager's list
                // too.
                ActionItemManager.getInstance().requestCardItems.addAll(requestCardListOrdered.flatValues());
                break;
        }

        return requestCardLinkedMap;
    }

    /**
     * Builds a new list of the checked items in list order. A null held list gives an empty list,
     * never null.
     */
    public List<RequestCardActionItem> getSelectedItems() {
        final List<RequestCardActionItem> selectedItems = new ArrayList<>();
        if (requestCards != null) {
            for (RequestCardActionItem item : requestCards) {
                if (item.checked) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    // True only when there are regular (non type 20) items and all of them are checked
    public boolean hasUnselectedItems() {
        List<RequestCardActionItem> regularRequestItems = new ArrayList<>(0);
        List<RequestCardActionItem> mofuRequestItems = new ArrayList<>(0);
        if (requestCards != null) {
            for (RequestCardActionItem item : requestCards) {
                if (item.getItemType() == 20) {
                    mofuRequestItems.add(item);
                } else {
                    regularRequestItems.add(item);
                }
            }
        }

        if (!regularRequestItems.isEmpty()) {
            for (RequestCardActionItem item : regularRequestItems) {
                if (!item.checked) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public void removeItems(List<RequestCardActionItem> items) {
        if (requestCards != null) {
            // removeAll drops every element equal to any element of items, by the element type's
            // equals. A null held list makes this a no-op.
            requestCards.removeAll(items);
        }
    }

    public void setItemSelected(long id, boolean selected) {
        if (requestCards != null) {
            for (RequestCardActionItem item : requestCards) {
                // The loop does not stop at the first match, so every item sharing the id is
                // updated. Type 20 items keep their checked flag.
                if (id == item.id && item.getItemType() != 20) {
                    item.checked = selected;
                }
            }
        }
    }

    public void setAllSelected(boolean selected) {
        if (requestCards != null) {
            for (RequestCardActionItem item : requestCards) {
                // Type 20 items are skipped here as well, so hasUnselectedItems ignores them and
                // their flags stay as they were.
                if (item.getItemType() != 20) {
                    item.checked = selected;
                }
            }
        }
    }
}
