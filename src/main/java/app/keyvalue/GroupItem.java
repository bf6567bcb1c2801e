/*
 * Titled group of ScheduleItems, shown with view type 32.
 */
package app.keyvalue;

import java.util.ArrayList;
import java.util.List;

public class GroupItem extends Item {
    private final String title;
    private final List<ScheduleItem> items;

    public GroupItem(String title, List<ScheduleItem> items) {
        this.title = title;
        // The caller's list is copied, so its later changes don't reach this group, but getItems
        // hands out that internal copy itself.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getViewType() {
        return 32;
    }

    public String getTitle() {
        return title;
    }

    public List<ScheduleItem> getItems() {
        return items;
    }
}
