/*
 * Wraps a list of action items, tracks selection through each item's checked flag, and sorts the
 * items into labelled sections for display. groupItems reorders the backing list in place and
 * fills the map the caller passes in. Most methods loop over the list without a null check, so it
 * must be non-null before they are called; only clearSelection, setAllSelected and isEmpty
 * tolerate null.
 */
package app.actionitems;

import android.content.Context;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionItemList {
    private final List<ProjectCardActionItem> items;

    public ActionItemList(List<ProjectCardActionItem> items) {
        this.items = items;
    }

    public List<ProjectCardActionItem> getItems() {
        return this.items;
    }

    /**
     * Returns the first item whose id matches, or null when none does.
     */
    public ProjectCardActionItem findById(long id) {
        for (ProjectCardActionItem item : this.items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void clearSelection() {
        if (this.items != null) {
            for (ProjectCardActionItem item : this.items) {
                item.checked = false;
            }
        }
    }

    public int countSelected() {
        int result = 0;
        for (ProjectCardActionItem item : this.items) {
            if (item.checked) {
                result++;
            }
        }
        return result;
    }

    public List<ProjectCardActionItem> getSelected() {
        List<ProjectCardActionItem> result = new ArrayList();
        for (ProjectCardActionItem item : this.items) {
            if (item.checked) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The map keeps insertion order, so sections appear in the order the sorted items reach them.
     * An unknown sortType leaves the list and the map unchanged.
     */
    public LinkedHashMap<String, List<ProjectCardActionItem>> groupItems(LinkedHashMap<String, List<ProjectCardActionItem>> sectionedItems, Context ctx, int sortType) {
        switch (sortType) {
            case 1:
                Collections.sort(this.items, new ProjectCardActionItem.WeekEndingComparator(ctx));
                for (ProjectCardActionItem item : this.items) {
                    // The item's date string is reformatted from the US numeric format to a
                    // weekday format and wrapped as a localized week-ending label, which becomes
                    // the section key.
                    String weekEndingLabel = LocalizedLabels.instance.getWeekEndingLabel(ctx, DateUtils2.reformatDateWithFormats(item.stringWeekEnding, DateUtils2.usNumericDateFormat(), DateUtils2.weekdayDateFormat(ctx)));
                    // A list already in the map under this key is appended to, so entries left in
                    // the caller's map from before are merged with the new ones.
                    List<ProjectCardActionItem> groupedItems = (List) sectionedItems.get(weekEndingLabel);
                    if (groupedItems == null) {
                        groupedItems = new ArrayList();
                    }
                    groupedItems.add(item);
                    sectionedItems.put(weekEndingLabel, groupedItems);
                }
                break;
            case 2:
                Collections.sort(this.items, new ProjectCardActionItem.NameComparator());
                for (ProjectCardActionItem item : this.items) {
                    String name = item.supplierName;
                    List<ProjectCardActionItem> groupedItems = (List) sectionedItems.get(name);
                    if (groupedItems == null) {
                        groupedItems = new ArrayList();
                    }
                    groupedItems.add(item);
                    sectionedItems.put(name, groupedItems);
                }
                // The list is rebuilt group by group, with each supplier's items sorted by amount.
                // The result is supplier order overall and amount order within each supplier.
                this.items.clear();
                ProjectCardActionItem.AmountComparator amountComparator = new ProjectCardActionItem.AmountComparator();
                for (Map.Entry<String, List<ProjectCardActionItem>> entry : sectionedItems.entrySet()) {
                    List<ProjectCardActionItem> tempItems = entry.getValue();
                    Collections.sort(tempItems, amountComparator);
                    this.items.addAll(tempItems);
                }
                // The per-supplier sections are dropped and replaced by one section with an empty
                // key that holds the backing list itself.
                sectionedItems.clear();
                sectionedItems.put("", this.items);
                break;
            case 3:
                Collections.sort(this.items, new ProjectCardActionItem.AmountComparator());
                // The map is not cleared here, so any entries the caller already put in it stay
                // alongside the "" section.
                sectionedItems.put("", this.items);
                break;
            case 4:
                LocalizedLabels labels = LocalizedLabels.instance;
                String expenses = labels.getTelvaRoExpenseLabel2(ctx);
                String time = labels.getTelvaRoTimeAllCaps(ctx);
                List<ProjectCardActionItem> expenseItems = new ArrayList();
                List<ProjectCardActionItem> timeItems = new ArrayList();
                for (ProjectCardActionItem item : this.items) {
                    // Items of type 8 go under the time label and all others under the expense
                    // label. Example: [expense A, type-8 B, expense C] gives the list [B, A, C]
                    // and the map {time: [B], expenses: [A, C]}.
                    if (8 == item.getItemType()) {
                        timeItems.add(item);
                    } else {
                        expenseItems.add(item);
                    }
                }
                this.items.clear();
                // An empty group gets no section, and the time section is always added before the
                // expense section.
                if (timeItems.size() > 0) {
                    sectionedItems.put(time, timeItems);
                    this.items.addAll(timeItems);
                }
                if (expenseItems.size() > 0) {
                    sectionedItems.put(expenses, expenseItems);
                    this.items.addAll(expenseItems);
                    break;
                }
                break;
        }
        return sectionedItems;
    }

    public boolean isEmpty() {
        // A null list counts as not empty.
        return this.items != null && this.items.isEmpty();
    }

    public boolean hasSelectedSpecialItem() {
        for (ProjectCardActionItem item : this.items) {
            if (item.checked && 8 == item.getItemType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for an empty list, since no item is unchecked.
     */
    public boolean allSelected() {
        for (ProjectCardActionItem item : this.items) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }

    public void setAllSelected(boolean allChecked) {
        if (this.items != null) {
            for (ProjectCardActionItem item : this.items) {
                item.checked = allChecked;
            }
        }
    }

    public void removeItems(List<ProjectCardActionItem> itemsToDelete) {
        if (itemsToDelete != null) {
            // removeAll matches by equals. A null argument is ignored.
            this.items.removeAll(itemsToDelete);
        }
    }
}
