/*
 * Wraps a caller-supplied list of expense action items and tracks selection through each item's
 * checked flag, answering lookups by id, selection counts, selected ids and a formatted total of
 * the selected amounts. The list is kept by reference, not copied, so setSelectedById,
 * setAllSelected and removeItems change the caller's list as well. Most methods treat a null list
 * as empty and return null, zero, false or an empty collection. buildGroupedItems ignores that
 * list and reads the current action items from ExpenseApprovalManager instead.
 */
package app.expense2;

import android.content.Context;
import android.text.Html;

import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;

import app.expense3.ExpenseCardData;
import app.labels.LocalizedLabels;
import expense.approval.ExpenseApprovalManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpenseCardSelection {
    private final List<ExpenseCardActionItem> items;
    private final Context context;
    public ExpenseCardSelection(Context c, List<ExpenseCardActionItem> items) {
        context = c;
        this.items = items;
    }

    public List<ExpenseCardActionItem> getItems() {
        return items;
    }

    /**
     * Returns the currency prefix joined to the amount string of the first item whose id matches.
     * Long.valueOf runs inside the loop, so a non-numeric id throws NumberFormatException only
     * when the list has at least one item.
     */
    public String getAmountById(String id) {
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.id == Long.valueOf(id))
                    return item.amountCurrency + item.amountInString;
        return null;
    }

    /**
     * Collects every matching item rather than stopping at the first one, so an empty result means
     * no match or a null list.
     */
    public List<ExpenseCardActionItem> getItemsById(String id) {
        List<ExpenseCardActionItem> list = new ArrayList<>();
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.id == Long.valueOf(id))
                    list.add(item);
        return list;
    }

    /**
     * Filters 1 and 3 treat an item with sortOrder 0 as a header: it sets the current key and is
     * not added, and the items after it go under that key until the next header. For [header "Jan
     * 07", A, B, header "Jan 14", C] the result is Jan 07 → A, B and Jan 14 → C, and any items
     * before the first header go under a null key. Filters 2 and 4 put every item, headers
     * included, under the key "". Any other filter returns an empty map.
     */
    public LinkedMultiValueMap<String, ExpenseCardData> buildGroupedItems(int filter){
        LinkedMultiValueMap<String, ExpenseCardData> groupedItems=new LinkedMultiValueMap<>();
        String weekEnding = null;
        // Only filter 1 iterates this copy; the other cases iterate the manager's list directly.
        List<ExpenseCardActionItem> items = new ArrayList<>(ExpenseApprovalManager.getInstance().getActionItems());
        switch (filter){
            case 1: {
                for (ExpenseCardActionItem item : items)
                    if (item.sortOrder == 0)
                        weekEnding = item.stringWeekEnding;
                    else
                        groupedItems.add(weekEnding, new ExpenseCardData(context, item));
                break;
            }
            case 2:{
                groupedItems.clear();
                for (ExpenseCardActionItem actionItem : ExpenseApprovalManager.getInstance().getActionItems())
                    groupedItems.add("", new ExpenseCardData(context, actionItem));
                break;
            }
            case 3:{
                groupedItems.clear();
                for (ExpenseCardActionItem actionItem : ExpenseApprovalManager.getInstance().getActionItems()) {
                    if (actionItem.sortOrder == 0)
                        weekEnding = actionItem.stringWeekEnding;
                    else
                        groupedItems.add(weekEnding, new ExpenseCardData(context, actionItem));
                }
                break;
            }
            case 4:{
                groupedItems.clear();
                for (ExpenseCardActionItem actionItem : ExpenseApprovalManager.getInstance().getActionItems()) {
                    groupedItems.add("", new ExpenseCardData(context, actionItem));
                }
                break;
            }
        }
        return groupedItems;
    }

    /**
     * Joins first and last name with a single space, or returns null when no id matches or the
     * list is null.
     */
    public String getNameById(String id) {
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.id == Long.valueOf(id))
                    return MessageFormat.format("{0} {1}", item.firstName, item.lastName);
        return null;
    }

    public int countSelected() {
        int count = 0;
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.checked) count ++;
        return count;
    }

    /**
     * Ids become decimal strings in a Set, so duplicate ids collapse to one entry.
     */
    public Set<String> getSelectedIds() {
        Set<String> ids = new HashSet<>();
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.checked)
                    ids.add(Long.toString(item.id));
        return ids;
    }

    public List<ExpenseCardActionItem> getSelectedItems() {
        List<ExpenseCardActionItem> selected = new ArrayList<>();
        if (items != null)
            for (ExpenseCardActionItem item: items)
                if (item.checked)
                    selected.add(item);
        return selected;
    }

    /**
     * Sums the selected amounts and puts the localized total label in front of the result. The
     * currency symbol comes only from the first selected item and is decoded from HTML. With
     * nothing selected, items.get(0) throws, the exception is caught, and the method returns null,
     * as it does for any other failure.
     */
    public String getSelectedTotalText(Context context) {
        try {
            List<ExpenseCardActionItem> items = getSelectedItems();
            String currency = Html.fromHtml(items.get(0).amountCurrency).toString();
            BigDecimal total = new BigDecimal(0);
            for (ExpenseCardActionItem item : items)
                total = total.add(item.amount);

            String totalInString = TextUtils.formatCurrency(total, currency).toString();
            return LocalizedLabels.instance.getTotalAmount(this.context)+ " " + totalInString;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * An empty list counts as all selected and returns true, while a null list returns false.
     */
    public boolean allSelected() {
        if (items != null) {
            for (ExpenseCardActionItem item: items)
                if (!item.checked) return false;
            return true;
        }
        return false;
    }

    /**
     * Removes every occurrence of each given item, matched by equals, from the shared list.
     */
    public void removeItems(List<ExpenseCardActionItem> expenses) {
        if (items != null)
            items.removeAll(expenses);
    }

    public void setSelectedById(Long id, boolean checked) {
        if (items != null)
            for (ExpenseCardActionItem item: items) if (id == item.id) item.checked = checked;
    }

    public void setAllSelected(boolean checked) {
        if (items != null)
            for (ExpenseCardActionItem item: items) item.checked = checked;
    }
}
