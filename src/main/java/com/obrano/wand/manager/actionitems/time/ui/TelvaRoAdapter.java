/*
 * Lists a roll-up project's billing details as rows with a check box, project label, date and
 * currency amount, and reports selection changes to a listener. Selection state lives in the
 * adapter. selectionEnabled and selectAll come from public setters that call notifyDataSetChanged,
 * checkedRows keeps per-position choices, and selectedCount tracks how many rows are checked.
 * getView rebuilds each row, applies that state through bindSelectionState, and attaches a check
 * listener that updates the count and reports header and item changes. setListener has to be
 * called before rows are bound, because listenerRef is read without a null check.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obrano.wand.R;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedProject;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;

class TelvaRoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<TimeCardRollupDetailedProject.Data.Details> items;
    /**
     * Held weakly, so get() returns null once the listener is collected, and the callbacks guarded
     * by a null check are then skipped.
     */
    private WeakReference<SelectionListener> listenerRef;
    private Context context;
    /**
     * When false, rows show status icons instead of selectable check boxes.
     */
    private boolean selectionEnabled;
    private boolean selectAll;
    private boolean headerChecked;
    /**
     * Changed by user taps, and set while binding to the list size or to the number of stored
     * checked rows.
     */
    private int selectedCount = 0;
    /**
     * Counts Pending rows bound while selection is off, and goes back to 0 when it reaches the
     * list size.
     */
    private int pendingCount = 0;
    private boolean allSelected;
    /**
     * Per-position checked state. Positions that were never stored read as false.
     */
    private final SparseBooleanArray checkedRows = new SparseBooleanArray();

    public TelvaRoAdapter(Context context, List<TimeCardRollupDetailedProject.Data.Details> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    /**
     * Counts only true values. A row unchecked after being checked stays stored as false and is
     * skipped.
     */
    private int countCheckedRows() {
        int count = 0;
        for (int i = 0; i < checkedRows.size(); i++) {
            if (checkedRows.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    private CompoundButton.OnCheckedChangeListener createCheckedListener(int position, View selectAllLabel, CheckBox cb, TimeCardRollupDetailedProject.Data.Details details) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb.setButtonDrawable(isChecked ? R.drawable.ic_action_item_checked : R.drawable.ic_action_item_unchecked);

                // Changes count only while the delegate view reports pressed. The setChecked calls
                // made during binding run with it unpressed, so they change only the drawable.
                if (selectAllLabel.isPressed()) {
                    checkedRows.put(position, isChecked);
                    if (isChecked) {
                        selectedCount++;
                        allSelected = true;
                    } else {
                        selectedCount--;
                        allSelected = false;
                    }

                    SelectionListener l = listenerRef.get();

                    if (l != null) {

                        // For example, with 3 items, checking the third makes selectedCount 3, so
                        // the header is checked. Unchecking one makes it 2, which is below 3, so
                        // the header is cleared.
                        if (selectedCount == items.size()) {
                            l.onHeaderChecked(allSelected);
                            headerChecked = allSelected;
                            l.onHeaderStateChanged(headerChecked);
                        }


                        if (selectedCount < items.size()) {
                            l.onHeaderChecked(false);
                            headerChecked = false;
                            l.onHeaderStateChanged(headerChecked);
                        }

                        // Set tag with the subid and its state
                        cb.setTag(isChecked);
                        cb.setTag(R.id.SUB_ID_TAG, details.subId);

                        // The listener receives the box with its state and sub-id tags already
                        // set, plus the new count.
                        l.onItemCheckChanged(position, cb, selectedCount);
                    }
                }
            }
        };
    }

    private void bindSelectionState(TimeCardRollupDetailedProject.Data.Details details, CheckBox cb, View selectAllLabel, int position) {
        SelectionListener l = listenerRef.get();

        // With selection off, stored choices are cleared and each row shows its status. Approved
        // and Rejected disable the delegate and show status icons, while Pending stays enabled and
        // unchecked. Any other status leaves the box untouched.
        if (!selectionEnabled) {
            checkedRows.clear();
            if ("Approved".equalsIgnoreCase(details.status)) {
                cb.setChecked(false);
                selectAllLabel.setEnabled(false);
                cb.setButtonDrawable(R.drawable.ic_user_status_approved);
            }

            if ("Rejected".equalsIgnoreCase(details.status)) {
                cb.setChecked(false);
                selectAllLabel.setEnabled(false);
                cb.setButtonDrawable(R.drawable.ic_user_status_rejected);
            }

            if ("Pending".equalsIgnoreCase(details.status)) {
                pendingCount++;
                cb.setChecked(false);
                selectAllLabel.setEnabled(true);
                cb.setButtonDrawable(R.drawable.ic_action_item_unchecked);

                if (pendingCount == items.size()) {
                    pendingCount = 0;
                }

            }

        } else {

            // Select-all marks the row checked and sets the count to the list size. It also clears
            // per-row choices, so leaving select-all starts with none stored.
            if (selectAll) {
                this.selectedCount = this.items.size();
                checkedRows.clear();
                if (l != null) {
                    l.onItemChecked(position, selectAll);
                }

                selectAllLabel.setEnabled(true);
                headerChecked = true;
                cb.setChecked(true);
                cb.setButtonDrawable(R.drawable.ic_action_item_checked);
            } else {
                this.headerChecked = false;
                // Clearing select-all resets the running count to 0, and later taps count up from
                // the rows checked since then.
                boolean checked = checkedRows.get(position);
                this.selectedCount = countCheckedRows();
                selectAllLabel.setEnabled(true);
                cb.setChecked(checked);
                cb.setButtonDrawable(checked ? R.drawable.ic_action_item_checked : R.drawable.ic_action_item_unchecked);

                if (l != null) {
                    l.onItemChecked(position, checked);
                }
            }

        }
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TimeCardRollupDetailedProject.Data.Details item = (TimeCardRollupDetailedProject.Data.Details) getItem(position);
        // Inflated with a null parent and with convertView ignored, so every call builds a new
        // row.
        View v = inflater.inflate(R.layout.mgr_action_time_roll_up_project_billing_item, null);

        final View selectAllLabel = v.findViewById(R.id.check_box_delegate);
        CheckBox cb = v.findViewById(R.id.select_item);
        // The listener is attached before bindSelectionState, so the setChecked calls in binding
        // also reach it. The press check inside keeps them from being counted.
        cb.setOnCheckedChangeListener(createCheckedListener(position, selectAllLabel, cb, (TimeCardRollupDetailedProject.Data.Details) getItem(position)));

        bindSelectionState(item, cb, selectAllLabel, position);


        // Header state is sent on every row bind, using whatever headerChecked the latest bind or
        // tap left behind.
        SelectionListener l = listenerRef.get();
        if (l != null) {
            l.onHeaderStateChanged(headerChecked);
        }

        String formattedData = DateUtils2.formatDate(item.date, "MMMM dd", context);

        TextView projectView = v.findViewById(R.id.project_name);
        TextView itemView = v.findViewById(R.id.item_name);
        TextView dateView = v.findViewById(R.id.title_month_date);
        TextView amountView = v.findViewById(R.id.amount_value);

        itemView.setVisibility(View.GONE);

        String projectName;

        // Three fixed project names are replaced by localized labels. Any other name is shown as
        // given.
        if ("Milestone".equalsIgnoreCase(item.projectName)) {
            projectName = LocalizedLabels.instance.getMilestone(context);
        } else if ("Position".equalsIgnoreCase(item.projectName)) {
            projectName = LocalizedLabels.instance.getPositionLabel(context);
        } else if ("Material".equalsIgnoreCase(item.projectName)) {
            projectName = LocalizedLabels.instance.getMaterial(context);
        } else {
            projectName = item.projectName;
        }
        projectView.setText(projectName);


        // More than one item shows the name with a count, such as "Labor(3)". Otherwise the first
        // item's name is shown on the second line.
        if (item.items.size() > 1) {
            projectView.setText(MessageFormat.format("{0}({1})", projectName, item.items.size()));
        } else {
            projectView.setText(projectName);
            itemView.setVisibility(View.VISIBLE);
            itemView.setText(item.items.get(0).name);
        }


        // Grouping commas are removed before parsing, so "1,250.50" becomes 1250.5. A string that
        // is still not a number throws NumberFormatException.
        amountView.setText(TextUtils.formatCurrency(Double.parseDouble(item.totalAmount.replaceAll(",", "")), item.amountCurrency));
        dateView.setText(formattedData);

        return v;
    }

    /**
     * Turns selection on, sets select-all and clears stored choices before the rows are redrawn.
     */
    public void enableSelectAll(boolean selected) {
        this.selectAll = selected;
        this.selectionEnabled = true;
        checkedRows.clear();
        notifyDataSetChanged();
    }

    /**
     * Leaves selectAll and checkedRows unchanged and only redraws.
     */
    public void setSelectionEnabled(boolean selectable) {
        selectionEnabled = selectable;
        notifyDataSetChanged();
    }

    /**
     * Sets both flags without clearing checkedRows, unlike enableSelectAll.
     */
    public void setSelectAllState(boolean selectionState, boolean selectionEnable) {
        this.selectionEnabled = selectionEnable;
        this.selectAll = selectionState;
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener l) {
        this.listenerRef = new WeakReference<SelectionListener>(l);
    }


    /**
     * Callbacks for header check state, for each row's state as it is bound, and for user taps
     * together with the current count.
     */
    interface SelectionListener {
        void onHeaderChecked(boolean selected);

        void onItemChecked(int position, boolean selected);

        void onHeaderStateChanged(boolean selected);

        void onItemCheckChanged(int position, CheckBox cb, int selectedCount);
    }


}
