/*
 * Holds a list of time-card action items and shapes it for a listing screen. groupItems sorts that
 * shared list in place and splits it into headed sections according to a numeric mode. It wraps
 * each item in a TimeCardPlaceholders. In modes 1 and 4 it also rebuilds ActionItemManager's
 * timeCardItems in section order. Selection is kept on each item's checked field, so the selection
 * methods read and write the items themselves instead of a separate ID list.
 */
package com.obrano.wand.manager.actionitems.time.datasource;

import android.content.Context;

import app.util.DateUtils2;

import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import app.timecard2.TimeCardPlaceholders;

import actionitems.manager.ActionItemManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.labels.LocalizedLabels;

public class TimeListingDataSource {

    private final Context context;

    private final List<TimeCardActionItem> items;

    public TimeListingDataSource(Context context, List<TimeCardActionItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The loop does not stop at a match, so with duplicate IDs the last match is returned. Returns
     * null when nothing matches or items is null.
     */
    public TimeCardActionItem findItemById(String id) {
        TimeCardActionItem item = null;
        if (items != null) {
            for (TimeCardActionItem data : items) {
                if (String.valueOf(data.id).equals(id)) {
                    item = data;
                }
            }
        }
        return item;
    }

    public List<TimeCardActionItem> getItems() {
        return items;
    }


    /**
     * The context parameter feeds the week-ending comparator and date format. Labels and
     * placeholders use the held context. An unknown groupBy leaves the map empty, so an empty
     * result comes back.
     */
    public LinkedHashMap<String, List<TimeCardPlaceholders>> groupItems(int groupBy, Context context) {

        LinkedMultiValueMap<String, TimeCardPlaceholders> phMap = new LinkedMultiValueMap<>();
        LinkedMultiValueMap<String, TimeCardActionItem> map = new LinkedMultiValueMap<>();

        LocalizedLabels localizedLabels = LocalizedLabels.instance;
        switch (groupBy) {

            case 1: // grouped by week ending
                // Sorts newest week-ending first, so sections are created in that order.
                Collections.sort(items, new WeekEndingComparator(context));
                for (TimeCardActionItem data : items) {
                    String weekEndingInReadableFormat = DateUtils2.reformatDateWithFormats(data.stringWeekEnding,
                            DateUtils2.usNumericDateFormat(),
                            DateUtils2.weekdayDateFormat(context));
                    // Items whose dates format to the same readable text share one section.
                    String key = localizedLabels.getWeekEndingLabel(this.context, weekEndingInReadableFormat);
                    List<TimeCardActionItem> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(data);
                    map.put(key, list);
                }

                Set<Map.Entry<String, List<TimeCardActionItem>>> entries =
                        map.entrySet();

                // Within each week section, items are ordered by first name and then last name.
                NameComparator nameComparator = new NameComparator();
                for (Map.Entry<String, List<TimeCardActionItem>> entry : entries) {
                    Collections.sort(entry.getValue(), nameComparator);
                }

                // timeCardItems is rebuilt only in modes 1 and 4; modes 2 and 3 leave it as it
                // was.
                ActionItemManager.getInstance().timeCardItems.clear();

                for (Map.Entry<String, List<TimeCardActionItem>> entry : entries) {
                    List<TimeCardActionItem> list = entry.getValue();
                    ActionItemManager.getInstance().timeCardItems.addAll(list);
                }
                break;
            case 3: // sorted by employee name
                Collections.sort(items, new NameComparator());
                // Modes 2 and 3 put the whole sorted list into a single section with an empty
                // header.
                map.put("", items);
                break;
            case 2: // sorted by amount
                Collections.sort(items, new AmountComparator());
                map.put("", items);
                break;
            case 4: // grouped by variance
                String timecardsWithVariance = localizedLabels.getTimecardsWithVariance(this.context);
                String timecardsWithNoVariance = localizedLabels.getTimecardsWithNoVarianceHeader(this.context);

                List<TimeCardActionItem> withVarianceItems = new ArrayList<>();
                List<TimeCardActionItem> withoutVarianceItems = new ArrayList<>();
                for (TimeCardActionItem data : items) {
                    // Items whose flag is set go into the variance section and all others into the
                    // no-variance section. Empty sections are left out, and the variance section
                    // is added first.
                    if (data.flag) {
                        withVarianceItems.add(data);
                    } else {
                        withoutVarianceItems.add(data);
                    }
                }

                ActionItemManager.getInstance().timeCardItems.clear();

                if (!withVarianceItems.isEmpty()) {
                    // Each section is sorted by total hours, largest first.
                    Collections.sort(withVarianceItems, new HoursComparator());
                    map.put(timecardsWithVariance, withVarianceItems);

                    ActionItemManager.getInstance().timeCardItems.addAll(withVarianceItems);
                }

                if (!withoutVarianceItems.isEmpty()) {
                    Collections.sort(withoutVarianceItems, new HoursComparator());
                    map.put(timecardsWithNoVariance, withoutVarianceItems);

                    ActionItemManager.getInstance().timeCardItems.addAll(withoutVarianceItems);
                }


                break;
        }

        // Turns every section into placeholders, keeping each section's header key and its item
        // order.
        for (Map.Entry<String, List<TimeCardActionItem>> entry : map.entrySet()) {
            List<TimeCardPlaceholders> placeholders = new ArrayList<>();
            for (TimeCardActionItem data : entry.getValue()) {
                placeholders.add(new TimeCardPlaceholders(this.context, data));
            }
            phMap.put(entry.getKey(), placeholders);
        }


        return phMap;
    }


    /**
     * Returns the checked items' IDs as strings, or an empty list when items is null.
     */
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();
        if (items != null) {
            for (TimeCardActionItem data : items) {
                if (data.checked) {
                    selectedIds.add(String.valueOf(data.id));
                }
            }
        }
        return selectedIds;
    }

    public List<TimeCardActionItem> getSelectedItems() {
        List<TimeCardActionItem> selectedItems = new ArrayList<>();
        if (items != null) {
            for (TimeCardActionItem data : items) {
                if (data.checked) {
                    selectedItems.add(data);
                }
            }
        }
        return selectedItems;
    }

    /**
     * Returns false when items is null. An empty list gives true, because no item is unchecked.
     */
    public boolean areAllSelected() {
        boolean allSelected = false;
        if (items != null) {
            allSelected = true;
            for (TimeCardActionItem data : items) {
                if (!data.checked) {
                    allSelected = false;
                    break;
                }
            }
        }
        return allSelected;
    }

    /**
     * The parameter shadows the field. Every element of the held list that equals one in the
     * argument is removed.
     */
    public void removeItems(List<TimeCardActionItem> items) {
        if (this.items != null) {
            this.items.removeAll(items);
        }
    }

    /**
     * Every item with a matching ID is updated, not only the first one.
     */
    public void setItemSelected(long id, boolean checked) {
        if (items != null) {
            for (TimeCardActionItem item : this.items) {
                if (id == item.id) {
                    item.checked = checked;
                }
            }
        }
    }

    public void setAllSelected(boolean checked) {
        if (items != null) {
            for (TimeCardActionItem item : this.items) {
                item.checked = checked;
            }
        }
    }

    /**
     * String.valueOf turns a null name into the text "null", so missing names sort as that word
     * instead of throwing.
     */
    private static class NameComparator implements Comparator<TimeCardActionItem> {

        @Override
        public int compare(TimeCardActionItem left, TimeCardActionItem right) {
            // First names are compared first, and last names only break a tie.
            String leftName = String.valueOf(left.firstName);
            String rightName = String.valueOf(right.firstName);
            int result = leftName.compareToIgnoreCase(rightName);
            if (result != 0) {
                return result;
            }
            return String.valueOf(left.lastName).compareToIgnoreCase(String.valueOf(right.lastName));
        }
    }

    /**
     * Negating the natural comparison puts larger amounts first.
     */
    private static class AmountComparator implements Comparator<TimeCardActionItem> {

        @Override
        public int compare(TimeCardActionItem timeCardItem, TimeCardActionItem timeCardItem2) {
            int compareResult = timeCardItem.amount.compareTo(timeCardItem2.amount);
            return -compareResult;
        }
    }

    private static class HoursComparator implements Comparator<TimeCardActionItem> {

        @Override
        public int compare(TimeCardActionItem timeCardItem, TimeCardActionItem timeCardItem2) {
            // Negating the comparison orders items by total hours, highest first.
            return -Float.compare(timeCardItem.totalHours, timeCardItem2.totalHours);
        }
    }

    private static class WeekEndingComparator implements Comparator<TimeCardActionItem> {

        Context context;

        public WeekEndingComparator(Context context) {
            this.context = context;
        }

        /**
         * Parses the US numeric date text. On a parse failure it prints the stack trace and
         * returns null.
         */
        static Date parseWeekEnding(TimeCardActionItem item, Context context) {
            Date res = null;
            try {
                res = DateUtils2.usNumericDateFormat().parse(item.stringWeekEnding);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        public int compare(TimeCardActionItem timeCardItem, TimeCardActionItem timeCardItem2) {

            Date leftDate = parseWeekEnding(timeCardItem, context);
            Date rightDate = parseWeekEnding(timeCardItem2, context);

            // Newer dates sort first. When either date cannot be parsed, the two items count as
            // equal.
            if (leftDate != null && rightDate != null) {
                return rightDate.compareTo(leftDate);
            }
            return 0;

        }
    }
}
