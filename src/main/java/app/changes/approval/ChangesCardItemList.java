/*
 * Groups a list of changes-card action items into labelled sections and keeps a checked flag on
 * each item, which the selection methods read and write. buildSections(1) filters the items by
 * type and publishes the result to ActionItemManager's shared changesCardItems list and to
 * ChangeApprovalManager's cache. buildSections(2) rebuilds from that shared list rather than from
 * this model's items, so it shows whatever the last type-1 build left there. Selection state lives
 * on the item objects, so any other holder of the same items sees changes made here.
 */
package app.changes.approval;

import android.content.Context;

import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.changes.model.ChangesCardBuilder;

import app.labels.LocalizedLabels;

import app.model.BaseListModel;

import actionitems.manager.ActionItemManager;

import app.changeapproval.ChangeApprovalManager;

public class ChangesCardItemList extends BaseListModel {

    private final Context context;
    // the actual show data
    private final List<ChangesCardActionItem> items;

    public ChangesCardItemList(Context context,
                               List<ChangesCardActionItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<ChangesCardActionItem> getItems() {
        return items;
    }

    /**
     * Type 1 keeps only items typed ChangeOrder, Billing or Threshold, ignoring case; e.g. items
     * typed "changeorder", "Billing" and "Other" give two builders, under the change order and
     * worker billing labels, and "Other" is dropped. Threshold items are keyed by their own type
     * string, not a localized label. Type 2 puts every shared item under the empty key. Any other
     * type returns an empty map and leaves the shared state untouched.
     */
    public LinkedMultiValueMap<String, ChangesCardBuilder> buildSections(int type) {
        // now build the sections ...
        LinkedMultiValueMap<String, ChangesCardBuilder> builders = new LinkedMultiValueMap<>();
        LinkedMultiValueMap<String, ChangesCardActionItem> sortedItems = new LinkedMultiValueMap<>();

        switch(type) {
            case 1:
                sortedItems.clear();

                // A type can equal at most one of the three strings, so each item lands in at most
                // one section; sortedItems mirrors builders but is keyed by the raw type.
                for (ChangesCardActionItem item : items) {
                    if (item.type.equalsIgnoreCase("ChangeOrder")) {
                        builders.add(LocalizedLabels.instance.getChangeOrderLabel(context),
                                new ChangesCardBuilder(context, item));
                        sortedItems.add(item.type, item);
                    }
                    if (item.type.equalsIgnoreCase("Billing")) {
                        builders.add(LocalizedLabels.instance.getWorkerBillingLabel(context),
                                new ChangesCardBuilder(context, item));
                        sortedItems.add(item.type, item);
                    }
                    if (item.type.equalsIgnoreCase("Threshold")) {
                        builders.add(item.type, new ChangesCardBuilder(context, item));
                        sortedItems.add(item.type, item);
                    }
                }

                // Cleared first so the shared list holds only this build's filtered items, which a
                // later type-2 build reads.
                ActionItemManager.getInstance().changesCardItems.clear();
                ActionItemManager.getInstance().changesCardItems.addAll(sortedItems.flatValues());

                ChangeApprovalManager.obtain().cache = sortedItems;
                break;

            case 2:
                builders.clear();

                // Reads the shared manager list, so removeItems or a different constructor list
                // has no effect here until the next type-1 build.
                for (ChangesCardActionItem item : ActionItemManager.getInstance().changesCardItems) {
                    builders.add("", new ChangesCardBuilder(context, item));
                    sortedItems.add("", item);
                }

                ChangeApprovalManager.obtain().cache = sortedItems;
                break;
        }

        return builders;
    }

    /**
     * Count the number of items that are checked ...
     *
     * @return Number of checked items, 0 when there are none
     */
    public int countSelected() {
        int chosen = 0;

        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (item.checked) {
                    chosen++;
                }
            }
        }

        return chosen;
    }

    public List<ChangesCardActionItem> getSelectedItems() {
        List<ChangesCardActionItem> selected = new ArrayList<>();

        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (item.checked) {
                    selected.add(item);
                }
            }
        }

        return selected;
    }

    /**
     * Only checked BILLING items; getSelectedOtherItems returns the remaining checked items, so
     * the two sets together cover what getSelectedItems returns.
     */
    public Set<ChangesCardActionItem> getSelectedApprovalItems() {
        Set<ChangesCardActionItem> selectedItems = new HashSet<>();

        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (item.checked && item.getItemType() == BaseActionItem.Type.BILLING) {
                    selectedItems.add(item);
                }
            }
        }

        return selectedItems;
    }

    public Set<ChangesCardActionItem> getSelectedOtherItems() {
        Set<ChangesCardActionItem> selectedItems = new HashSet<>();

        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (item.checked && item.getItemType() != BaseActionItem.Type.BILLING) {
                    selectedItems.add(item);
                }
            }
        }

        return selectedItems;
    }

    /**
     * Only items that isApproval accepts are searched, and by bId rather than id; returns null
     * when none matches.
     */
    public String findRequestedByBId(String id) {
        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (isApproval(item)) {
                    if (item.bId.equals(id)) {
                        return item.requestedBy;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Matches on id across all item types; the first match wins.
     */
    public String findRequestedById(String id) {
        for (ChangesCardActionItem item : items) {
            if (item.id.equals(id)) {
                return item.requestedBy;
            }
        }

        return null;
    }

    // identify all types of approval actions ...
    public boolean isApproval(ChangesCardActionItem item) {
        return item.getItemType() == BaseActionItem.Type.BILLING;
    }

    public boolean hasNoItems() {
        return items.isEmpty();
    }

    /**
     * Find if the entire list is checked.
     *
     * @return True, when all elements are checked, else false to indicate 1 or more unchecked
     * or no list
     */
    public boolean areAllSelected() {
        if (items != null) {
            for (ChangesCardActionItem item : items) {
                if (!item.checked) {
                    return false;
                }
            }
            // An empty list reaches here and returns true, since no unchecked item is found; only
            // a null list gives false.
            return true;
        }

        return false;
    }

    public void removeItems(List<ChangesCardActionItem> traitors) {
        if (items != null) {
            // Removes every element equal to one in the argument, changing the list passed to the
            // constructor.
            items.removeAll(traitors);
        }
    }

    // set the checked state of item with given id...
    public void setSelectedById(String id, boolean selected) {
        if (items != null) {
            for (ChangesCardActionItem item : items) {
                // An item matches when the id equals either its id or its bId, so one call can set
                // several items; id itself must not be null because equals is called on it.
                if (id.equals(item.id) || id.equals(item.bId)) {
                    item.checked = selected;
                }
            }
        }
    }

    // set check state of entire model ...
    public void setAllSelected(boolean selected) {
        if (items != null) {
            for (ChangesCardActionItem item : items) {
                item.checked = selected;
            }
        }
    }
}
