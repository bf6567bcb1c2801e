/*
 * Builds a two-level expandable list for one expense roll-up, fetched by id from the approval
 * manager. Each group is a category key of the roll-up's detailsMap, with that category's entries
 * as children. When allocations exist, one extra allocation group is added at the end. Category
 * headers total their entries' amounts and show receipt and policy-violation icons, plus a
 * checkbox that is checked only when every entry is selected. Each row is inflated fresh, tagged
 * with its data and given the weakly held listeners that are still alive.
 */
package app.expense.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp.Alloc;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp.Details;
import com.obrano.wand.manager.actionitems.expense.dto.ExpenseRollUp.ItemList;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseAllocationLayout;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.worker.expense.ui.Tooltips;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import app.labels.LocalizedLabels;
import expense.approval.ExpenseApprovalManager;

public class ExpenseRollUpAdapter extends BaseExpandableListAdapter {
  private final LayoutInflater inflater;
  public final ExpenseRollUp rollUp;
  /**
   * Weak references let the adapter hold the host's listeners without keeping them alive. Once one
   * has been collected, new rows are built without it.
   */
  private final WeakReference<OnCheckedChangeListener> checkedListener;
  private final WeakReference<OnCheckedChangeListener> allocCheckedListener;
  private WeakReference<OnClickListener> itemClickListener;
  final int sourceIndex;
  private Context context;
  /**
   * Set from outside. When true, the check-update methods show live selection after applying any
   * reviewed status.
   */
  public boolean selectionEnabled = false;
  private final boolean allowSelection;
  int displayMode = 0;
  private final boolean showDetails;

  public ExpenseRollUpAdapter(final Context context, final OnCheckedChangeListener checkedListener, String id,
      OnCheckedChangeListener itemCheckListener, final OnClickListener itemClickListener, final int source,
      int displayMode, boolean allowSelection, boolean showDetails) {
    this.context = context;
    this.checkedListener = new WeakReference<OnCheckedChangeListener>(checkedListener);
    this.allocCheckedListener = new WeakReference<OnCheckedChangeListener>(itemCheckListener);
    sourceIndex = source;
    this.itemClickListener = new WeakReference<OnClickListener>(itemClickListener);
    inflater = LayoutInflater.from(context);
    this.allowSelection = allowSelection;
    this.showDetails = showDetails;
    // The id must already be present in rollUpsById, because every count and lookup below
    // dereferences rollUp without a null check.
    this.rollUp = ExpenseApprovalManager.getInstance().rollUpsById.get(id);
    this.displayMode = displayMode;
  }

  /**
   * Compares rawName case-insensitively with fixed English category names and returns the
   * localized label. Any other name, null included, comes back unchanged: "MEALS" gives
   * getMeals(context), while "Fuel" stays "Fuel".
   */
  private String translateCategory(final String rawName) {
    String name = rawName;
    if ("Auto".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.getAutoCategory(context);
    } else if ("Communications".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.instance.localizeExpenseCategory(context, rawName);
    } else if ("Miscellaneous".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.getMiscellaneous(context);
    } else if ("Meals".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.getMeals(context);
    } else if ("Entertainment".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.entertainment(context);
    } else if ("Auto Mileage".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.autoMileage(context);
    } else if ("Lodging".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.lodging(context);
    } else if ("Travel Fare".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.getTravelFare(context);
    } else if ("Personal Calls".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.getPersonalCalls(context);
    } else if ("Parking".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.instance.getParkingCategory(context);
    } else if ("Tolls".equalsIgnoreCase(rawName)) {
      name = LocalizedLabels.instance.localizeExpenseCategory(context, rawName);
    }
    return name;
  }

  /**
   * Maps the entry's status code to a drawable: 0 reviewed, 1 approved, 2 rejected. For any other
   * code the status argument is returned, so the caller passes the fallback icon in.
   */
  private static int getStatusIcon(final Details itemDetails, int status) {
    int statusCode = TimeCardBaseItem.statusToCode(itemDetails.status);
    switch (statusCode) {
    case 0:
      status = R.drawable.mark_reviewed;
      break;
    case 1:
      status = R.drawable.ic_user_status_approved;
      break;
    case 2:
      status = R.drawable.ic_user_status_rejected;
      break;
    }
    return status;
  }

  /**
   * item is null for an empty category, which counts as not reviewed. An entryId ending in
   * "Approved" or "Rejected" marks the group as reviewed: it shows the status icon and disables
   * the checkbox and its delegate. Otherwise the checkbox just shows check.
   */
  private void updateGroupCheck(boolean check, Details item, CheckBox checkbox, View delegate) {
    boolean isSelectedForReview = item != null &&
        item.entryId != null &&
        (item.entryId.endsWith("Approved") || item.entryId.endsWith("Rejected"));
    if (isSelectedForReview) {
      int status = getStatusIcon(item, R.drawable.mark_reviewed);
      checkbox.setVisibility(View.VISIBLE);
      delegate.setVisibility(View.VISIBLE);
      checkbox.setBackgroundResource(status);
      delegate.setEnabled(false);
      checkbox.setEnabled(false);
    } else {
      delegate.setVisibility(View.VISIBLE);
      checkbox.setVisibility(View.VISIBLE);
      checkbox.setChecked(check);
    }

    // This runs after the reviewed branch, so selection mode wins. It re-enables both views,
    // restores the selector background and applies check even to a reviewed group.
    if (selectionEnabled) {
      delegate.setVisibility(View.VISIBLE);
      checkbox.setEnabled(true);
      delegate.setEnabled(true);
      checkbox.setBackgroundResource(R.drawable.mgr_expense_roll_up_action_item_checkbox_selector);
      checkbox.setChecked(check);
      checkbox.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Child counterpart of updateGroupCheck. It tests with contains rather than endsWith, so entryId
   * must be non-null.
   */
  private void updateChildCheck(Details item, CheckBox checkbox, View delegate) {
    boolean isSelectedForReview = item.entryId.contains("Approved") || item.entryId.contains("Rejected");
    if (isSelectedForReview) {
      int status = getStatusIcon(item, R.drawable.mark_reviewed);
      checkbox.setVisibility(View.VISIBLE);
      delegate.setVisibility(View.VISIBLE);
      checkbox.setBackgroundResource(status);
      delegate.setEnabled(false);
      checkbox.setEnabled(false);
    } else {
      delegate.setVisibility(View.VISIBLE);
      checkbox.setVisibility(View.VISIBLE);
      checkbox.setChecked(item.selected);
    }

    // Unlike the group version, this neither re-enables the views nor restores the selector
    // background. A reviewed child keeps its status icon and stays disabled while its checked
    // state is updated.
    if (selectionEnabled) {
      delegate.setVisibility(View.VISIBLE);
      checkbox.setChecked(item.selected);
      checkbox.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  /**
   * True only for the last position, and only when allocations is non-null and its first element
   * has items. A non-null list must hold at least one element. For example, three categories plus
   * allocations give four groups, and position 3 gives 4 - (3 + 1) = 0, so it is true.
   */
  private boolean isAllocationGroup(int groupPosition) {
    if (rollUp.data.allocations == null ||
        rollUp.data.allocations.get(0).itemList.isEmpty()) return false;
    return (getGroupCount() - (groupPosition + 1)) == 0;
  }

  private void bindAllocationChild(int groupPosition, int childPosition, View allocationView) {
    TextView label = allocationView.findViewById(R.id.sum_txt);
    label.setText(LocalizedLabels.instance.getTotal(allocationView.getContext()));
    TextView money = allocationView.findViewById(R.id.expenseRollUpAllocMoney);
    ItemList item = (ItemList) getChild(groupPosition, childPosition);

    // Commas are removed after stripping, so any grouping commas left in a value like 1,234.50 do
    // not stop it parsing as 1234.5. parseDouble throws if the remaining text is not a number.
    final String amountVal = TextUtils.stripNonNumeric(item.amount);
    double doubleVal = Double.parseDouble(amountVal.replaceAll(",", ""));
    String amount = TextUtils.formatCurrency(doubleVal, item.amount_cur).toString();

    money.setText(amount);

    ExpenseAllocationLayout allocLayout = allocationView.findViewById(R.id.rollUplayout);
    // A fresh ExpenseAllocationAdapter lists the allocation line's key/value items inside this
    // row.
    ExpenseAllocationAdapter allocAdapter = new ExpenseAllocationAdapter(item.items, allocationView.getContext());
    allocLayout.setAdapter(allocAdapter);
  }

  private void bindGroupHeader(int groupPosition, final View view) {
    TextView title = view.findViewById(androidx.media.R.id.title);
    TextView money = view.findViewById(R.id.money_value);
    ImageView violation = view.findViewById(R.id.policy_violation_iv);
    // The group is the category string, and the same string fetches that category's entries from
    // detailsMap.
    String group = (String) getGroup(groupPosition);
    List<Details> items = rollUp.detailsMap.get(group);
    boolean hasReceipts = false;
    // Starts true and is cleared by any unselected entry, so the group checkbox is checked only
    // when every entry is selected.
    boolean check = true;
    Details item = null;
    // With no entries, item stays null, the title and amount keep their inflated text, and check
    // stays true.
    if (items != null && !items.isEmpty()) {
      item = items.get(0);
      // getChildrenCount reports 0 for a one-entry category, so the count shown there is 1: three
      // entries give "Meals (3)", and one entry gives "Meals (1)".
      title.setText(MessageFormat.format("{0} ({1})", translateCategory(item.category),
          getChildrenCount(groupPosition) == 0 ? 1 : getChildrenCount(groupPosition)));
      // The amounts are summed as a double. The currency of the last entry is used for the whole
      // total.
      double amount = 0;
      boolean flagged = false;
      String currency = "";
      for (Details t : items) {
        String strVal = t.payAmount;
        if (t.hasReceipt) {
          hasReceipts = true;
        }
        // Double.parseDouble throws if the stripped text is not a number.
        amount += Double.parseDouble(TextUtils.stripNonNumeric(strVal));
        if (!t.selected) {
          check = false;
        }
        // Html.fromHtml decodes any markup or entities in the currency text before it is used for
        // formatting.
        currency = Html.fromHtml(t.payAmountCurrency).toString();

        // Each pass overwrites the icon's visibility and listener. The icon is shown once any entry
        // so far is red-flagged.
        flagged |= t.isRedFlagged;
        if (flagged) {
          violation.setVisibility(View.VISIBLE);
        } else {
          violation.setVisibility(View.GONE);
        }

        violation.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View clicked) {
            Tooltips.show(clicked.getContext(), clicked, LocalizedLabels.instance.getExpenseViolationLabel(view.getContext()));
          }
        });
      }
      // Double.toString can produce exponent form, for example 1.0E7 for 10000000. parseDouble
      // accepts that form.
      double doubleVal = Double.parseDouble(Double.toString(amount).replaceAll(",", ""));
      String amountStr = TextUtils.formatCurrency(doubleVal, currency).toString();
      money.setText(amountStr);
    }
    ImageView attachment = view.findViewById(R.id.attachmentView);
    attachment.setVisibility(hasReceipts ? View.VISIBLE : View.GONE);
    CheckBox checkbox = view.findViewById(R.id.check);
    View delegate = view.findViewById(R.id.check_box_delegate);
    // checkedListener itself is set in the constructor. The test that matters is get(), which
    // returns null once the listener has been collected and leaves the fresh checkbox without one.
    if (checkedListener != null && checkedListener.get() != null) {
      checkbox.setOnCheckedChangeListener(checkedListener.get());
    }
    // Tags the checkbox with the whole entry list, so a checked listener can reach the category's
    // entries through getTag(). The list is null for an unknown key.
    checkbox.setTag(items);
    updateGroupCheck(check, item, checkbox, delegate);
  }

  @Override
  public int getChildTypeCount() {
    return 2;
  }

  @Override
  public int getGroupTypeCount() {
    return 3;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    if (isAllocationGroup(groupPosition)) {
      return rollUp.data.allocations.get(0).itemList.get(childPosition);
    }
    // Entries are looked up by the key that getGroup returns and converted to an array on each
    // call, so detailsMap must not change between the two calls.
    return rollUp.detailsMap.get(getGroup(groupPosition)).toArray()[childPosition];
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * A one-entry category reports no children, so its header stands for that entry. Two or more
   * entries are all listed, and the allocation group lists every allocation line.
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    if (isAllocationGroup(groupPosition)) {
      return rollUp.data.allocations.get(0).itemList.size();
    }
    int count = rollUp.detailsMap.get(getGroup(groupPosition)).size();
    return count == 1 ? 0 : count;
  }

  @Override
  public Object getGroup(int groupPosition) {
    if (isAllocationGroup(groupPosition)) {
      return rollUp.data.allocations.get(0);
    }
    // Category groups are indexed by the iteration order of detailsMap's key set, so that order
    // must stay fixed while the list is shown.
    return rollUp.detailsMap.keySet().toArray()[groupPosition];
  }

  @Override
  public int getGroupCount() {
    boolean isAllocation = rollUp.data.allocations != null &&
        !rollUp.data.allocations.get(0).itemList.isEmpty();
    // The extra group is counted under the same condition that isAllocationGroup checks, which
    // keeps the allocation group at the last index.
    return isAllocation ? rollUp.detailsMap.size() + 1 : rollUp.detailsMap.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return 0;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View view, ViewGroup parent) {
    // Rows are always inflated fresh and convertView is ignored. Allocation children use the
    // allocation layout, and every other child shows one Details entry.
    if (isAllocationGroup(groupPosition)) {
      final View allocationView = inflater.inflate(R.layout.mgr_action_item_expense_rollup_allocation_item, parent, false);
      bindAllocationChild(groupPosition, childPosition, allocationView);
      return allocationView;
    } else {
      Details item = (Details) getChild(groupPosition, childPosition);
      final View convertView = inflater.inflate(R.layout.mgr_action_item_expense_rollup_sub_ist_header, parent, false);
      ImageView attachment = convertView.findViewById(R.id.attachmentView);
      attachment.setVisibility(item.hasReceipt ? View.VISIBLE : View.GONE);
      TextView title = convertView.findViewById(androidx.media.R.id.title);
      TextView money = convertView.findViewById(R.id.money_value);
      title.setText(translateCategory(item.category));
      // Unlike the header, this parses payAmount after only removing commas, with no
      // stripNonNumeric step. The text must therefore be a plain number apart from its commas.
      final String amount = TextUtils.formatCurrency(Double.parseDouble(item.payAmount.replaceAll(",", "")),
          item.payAmountCurrency).toString();
      money.setText(amount);
      CheckBox checkbox = convertView.findViewById(R.id.check);
      View delegate = convertView.findViewById(R.id.check_box_delegate);
      if (allocCheckedListener != null && allocCheckedListener.get() != null) {
        checkbox.setOnCheckedChangeListener(allocCheckedListener.get());
      }
      // The same Details is tagged on both the checkbox and the row, so the item-check and
      // item-click listeners can each recover the entry from the view they receive.
      checkbox.setTag(item);
      updateChildCheck(item, checkbox, delegate);
      convertView.setTag(item);
      if (itemClickListener != null && itemClickListener.get() != null) {
        convertView.setOnClickListener(itemClickListener.get());
      }
      return convertView;
    }
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, final View view,
      ViewGroup parent) {
    if (isAllocationGroup(groupPosition)) {
      View groupView = inflater.inflate(R.layout.mgr_expense_action_item_roll_up_allocation_header, parent, false);
      TextView engagementId = groupView.findViewById(R.id.engId);
      engagementId.setVisibility(View.VISIBLE);
      // The engagement label is joined directly to engId with nothing between them. For example, a
      // label "Eng " and an id "E42" give "Eng E42".
      engagementId.setText(String.format(Locale.US, "%s%s",
          LocalizedLabels.instance.getEngagementNumber(groupView.getContext()),
          ((Alloc) getGroup(groupPosition)).engId));
      return groupView;
    }
    final View groupView = inflater.inflate(R.layout.mgr_action_item_expense_rollup_list_header, parent, false);
    bindGroupHeader(groupPosition, groupView);
    return groupView;
  }
}
