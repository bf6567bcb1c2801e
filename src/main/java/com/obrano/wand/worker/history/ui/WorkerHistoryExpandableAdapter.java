/*
 * Backs an expandable list of worker history items grouped into sections keyed by title. Each
 * position is turned into a key by converting the map's key set to an array and indexing it, so
 * group order follows the map's iteration order and must not change between calls. Group rows show
 * the key or a replacement label. Child rows show one item with a date subtitle, a title and a
 * value formatted by item type, coloured by whether the section is the rejected one. The last
 * group gets one extra child, a footer row, which getChildType reports as type 1 so it is inflated
 * and recycled apart from item rows.
 */
package com.obrano.wand.worker.history.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.history.dto.WorkerHistoryItems;

import java.util.List;
import java.util.Map;

/**
 * Adapter over a map from section title to history items, where the title doubles as the key
 * compared against localized status labels.
 */
class WorkerHistoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Keys are section titles, matched case-insensitively against localized labels for colouring
     * and header text; values are the items in that section.
     */
    private final Map<String, List<WorkerHistoryItems.HistoryItem>> sections;

    private final LayoutInflater inflater;
    /**
     * Used for localized labels, the date format and colour lookups during binding.
     */
    private final Context context;


    public WorkerHistoryExpandableAdapter(Context context, Map<String, List<WorkerHistoryItems.HistoryItem>> sections) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sections = sections;


    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they shift whenever sections
        // change and cannot be declared stable.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View itemView = convertView;

        // Type 1 marks the footer slot that getChildrenCount appends to the last group.
        int type = getChildType(groupPosition, childPosition);

        if (type == 1) { // footer row after the last group's items
            // Footer text is set only when the view is inflated; a recycled footer already carries
            // it, because with two child types a convertView given here came from a footer.
            if (itemView == null) {

                itemView = inflater.inflate(R.layout.worker_history_list_footer, parent, false);
                TextView textView = itemView.findViewById(R.id.tv_worker_history_footer);
                textView.setText(LocalizedLabels.instance.getHistoryListFooter(context));

            }
        } else {
            // Item rows cache their child views in a holder stored as the view tag, so recycled
            // rows skip findViewById.
            ChildViewHolder holder;

            if (itemView == null) {
                itemView = inflater.inflate(R.layout.worker_history_list_item, parent, false);
                holder = new ChildViewHolder();
                holder.divider = itemView.findViewById(R.id.worker_expense_child_item_divider);
                holder.title = itemView.findViewById(R.id.title);
                holder.subtitle = itemView.findViewById(R.id.subtitle);
                holder.tripValue = itemView.findViewById(R.id.trip_value);
                itemView.setTag(holder);

            } else {
                holder = (ChildViewHolder) itemView.getTag();
            }
            // Binding runs on every call, fresh or recycled, because a recycled row still shows
            // the previous item.
            bindChild(holder, groupPosition, childPosition);


        }

        return itemView;


    }

    private void bindChild(ChildViewHolder holder, int groupPosition, int childPosition) {
        if (holder != null) {
            String sectionId = null;
            // sectionId stays null when groupPosition is past the last key, and the bounds check
            // below then skips binding the item.
            if (sections != null && sections.keySet().toArray() != null && sections.keySet().toArray().length > groupPosition) {
                sectionId = (String) sections.keySet().toArray()[groupPosition];
            }
            // Only binds when childPosition is inside the section's item list.
            if (sections.get(sectionId) != null && sections.get(sectionId).size() > childPosition) {

                WorkerHistoryItems.HistoryItem item = sections.get(sectionId).get(childPosition);

                String headerText;
                // Weekly wording applies when periodType equals "Weekly" ignoring case, or
                // periodName contains "Weekly Exempt" case-sensitively; otherwise the work-period
                // label is used. A null parsedDate leaves only the label and a trailing space.
                if (item.periodType.equalsIgnoreCase("Weekly") || item.periodName.contains("Weekly Exempt")) {
                    String date = item.parsedDate != null ? DateUtils2.mediumDateFormatLocalized(context).format(item.parsedDate) : "";
                    headerText = LocalizedLabels.instance.getWeekEndingLabel2(context) + " " + date;
                } else {
                    String date = item.parsedDate != null ? DateUtils2.mediumDateFormatLocalized(context).format(item.parsedDate) : "";
                    headerText = LocalizedLabels.workPeriodEnding(context) + " " + date;
                }

                holder.subtitle.setText(headerText);

                // getChildrenCount includes the footer in the last group. With 3 items elsewhere
                // the count is 3, and position 2 satisfies 2 >= 2, so its divider is hidden; in
                // the last group the count is 4, so position 2 keeps its divider above the footer.
                if (childPosition >= getChildrenCount(groupPosition) - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // itemType chooses the format: EXPENSE shows an amount, PER_UNIT units, HOURLY
                // hours, and any other type days.
                if (item.itemType.equalsIgnoreCase("EXPENSE")) {

                    String title = item.itemTypeForDisplay;
                    // The id suffix is added only for positive ids, and the whole title is then
                    // lowercased and passed through TextUtils.capitalize.
                    if (item.id > 0) {
                        title = title + "- #" + item.id;
                    }
                    title = TextUtils.capitalize(title.toLowerCase());

                    holder.title.setText(title);
                    // Concatenating the Spanned result with the amount turns it into a plain
                    // String, so only the decoded currency text is kept, not any styling.
                    holder.tripValue.setText(Html.fromHtml(item.expenseAmount.currencyHtml) + item.expenseAmount.amount);


                } else if (item.itemType.equalsIgnoreCase("PER_UNIT")) {
                    // unit based

                    String title = LocalizedLabels.instance.getBillingUnits(context) + " - #" + item.id;
                    String perUnits;
                    // Items in the rejected section show zero units instead of their total.
                    if (sectionId.equalsIgnoreCase(LocalizedLabels.instance.getRejectedText(context))) {
                        perUnits = LocalizedLabels.instance.getPrefixedUnitsLabel(context, TextUtils.formatUpTo4Decimals(0.00d));
                    } else {
                        // The string from NumberUtils.formatDecimal is parsed back with
                        // Double.parseDouble, so it has to be in a form parseDouble accepts before
                        // formatUpTo4Decimals renders it.
                        perUnits = TextUtils.formatUpTo4Decimals(Double.parseDouble(NumberUtils.formatDecimal(item.totalUnits))) + " " + LocalizedLabels.instance.getBillingUnits(context);
                    }
                    holder.title.setText(title);
                    holder.tripValue.setText(perUnits);

                } else if (item.itemType.equalsIgnoreCase("HOURLY")) {

                    String title = item.itemTypeForDisplay + " - #" + item.id;
                    title = TextUtils.capitalize(title.toLowerCase());
                    String formatted;
                    // Rejected items show zero hours instead of their recorded time.
                    if (sectionId.equalsIgnoreCase(LocalizedLabels.instance.getRejectedText(context))) {
                        formatted = LocalizedLabels.instance.formatHours(context, TextUtils.formatUpTo4Decimals(0.00d));
                    } else {
                        formatted = TextUtils.formatUpTo4Decimals(Double.parseDouble(NumberUtils.formatDecimal(item.time))) + " " + LocalizedLabels.instance.getHoursShortText(context);
                    }

                    holder.title.setText(title);
                    holder.tripValue.setText(formatted);

                } else {

                    String title = item.itemTypeForDisplay + " - #" + item.id;
                    title = TextUtils.capitalize(title.toLowerCase());
                    String formatted;
                    // Rejected items show zero days via appendDays; other items pick a plural or
                    // singular label from the value of time.
                    if (sectionId.equalsIgnoreCase(LocalizedLabels.instance.getRejectedText(context))) {
                        formatted = LocalizedLabels.instance.appendDays(context, "0");
                    } else if (item.time > 1) {
                        formatted = TextUtils.formatUpTo4Decimals(Double.parseDouble(NumberUtils.formatDecimal(item.time))) + " " + LocalizedLabels.instance.getDaysLabel(context);
                    } else {
                        formatted = TextUtils.formatUpTo4Decimals(Double.parseDouble(NumberUtils.formatDecimal(item.time))) + " " + LocalizedLabels.instance.getDayLabel(context);
                    }

                    holder.title.setText(title);
                    holder.tripValue.setText(formatted);

                }
            }
            // The colour is set after all branches, so it is applied even when no item was bound;
            // the value turns the rejected colour only for the rejected section.
            if (LocalizedLabels.instance.getRejectedText(context).equalsIgnoreCase(sectionId)) {
                holder.tripValue.setTextColor(ContextCompat.getColor(context, R.color.history_rejected_color));
            } else {
                holder.tripValue.setTextColor(ContextCompat.getColor(context, R.color.slate));
            }
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Positions map to keys through the key set's array order, the same lookup used everywhere
        // in this adapter.
        Object[] keys = sections.keySet().toArray();

        if (keys.length > groupPosition) {
            String key = (String) keys[groupPosition];
            // The last group reports one extra child for the footer: with 2 groups of 3 and 4
            // items the counts are 3 and 5. An out-of-range group reports 0.
            if (groupPosition == keys.length - 1) {
                return sections.get(key).size() + 1;
            } else {
                return sections.get(key).size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        Object[] keys = sections.keySet().toArray();
        String key = null;
        if (keys != null && groupPosition <= keys.length) {
            key = (String) keys[groupPosition];
        }
        return sections.get(key).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position is used as the id, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        View itemView = convertView;

        // Header views are inflated once and reused through the holder kept in the tag.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.worker_history_list_header, parent, false);
            holder = new GroupViewHolder();
            holder.headerText = itemView.findViewById(R.id.listHeader);
            itemView.setTag(holder);
        } else {
            holder = (GroupViewHolder) itemView.getTag();
        }

        bindGroup(holder, groupPosition);

        return itemView;
    }

    private void bindGroup(GroupViewHolder holder, int groupPosition) {

        String title = null;
        if (sections != null && sections.keySet().toArray() != null && sections.keySet().toArray().length > groupPosition) {
            title = (String) sections.keySet().toArray()[groupPosition];
        }
        if (title != null) {
            // Three keys are shown under other labels: the saved-status key reads as submitted,
            // the pending-approval-routing key as pending approval, and the pending-invoicing key
            // as its localized label instead of the key's own casing. Any other key is shown as
            // is.
            if (LocalizedLabels.instance.getSavedStatusLabel(context).equalsIgnoreCase(title)) {
                holder.headerText.setText(LocalizedLabels.instance.getSubmitted(context));
            } else if (LocalizedLabels.instance.getPendingInvoicingReason(context).equalsIgnoreCase(title)) {
                holder.headerText.setText(LocalizedLabels.instance.getPendingInvoicingReason(context));
            } else if (LocalizedLabels.instance.getPendingApprovalRoutingLabel(context).equalsIgnoreCase(title)) {
                holder.headerText.setText(LocalizedLabels.instance.getPendingApprovalLabel(context));
            } else {
                holder.headerText.setText(title);
            }

        }
    }

    /**
     * Looks up the key at the position in the key order, like the other methods.
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the section's item list, not its title.
        return sections.get(sections.keySet().toArray()[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return sections.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Two child view types, item 0 and footer 1, matching the values getChildType returns so
        // the list recycles each type separately.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        Object[] keys = sections.keySet().toArray();

        String key = null;
        if (keys != null && groupPosition < keys.length) {
            key = (String) keys[groupPosition];
        }
        // The footer is the slot just past the last group's items: with 4 items in the last group,
        // child 4 is type 1 and children 0 to 3 are type 0.
        if (groupPosition == keys.length - 1 && sections.get(key).size() == childPosition) {
            return 1;
        }
        return 0;
    }

    /**
     * Views of one item row, found once at inflation and reused when the row is recycled.
     */
    private static class ChildViewHolder {
        TextView title;
        TextView subtitle;
        TextView tripValue;
        View divider;
    }

    private static class GroupViewHolder {
        TextView headerText;
    }

}
