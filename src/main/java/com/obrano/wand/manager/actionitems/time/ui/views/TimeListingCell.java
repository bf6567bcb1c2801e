/*
 * Shows one selectable row for a time card action item: a checkbox, the worker, the amount, the
 * time and its unit, the type, the billing id, OT/DT/leave tags, an optional approval-for manager,
 * and top and bottom separators. setModel also takes the previous and next rows' models, so that
 * bindData can choose the separators from its neighbors. Checkbox changes go to an item-check
 * listener held through a weak reference, and tapping anywhere on the row toggles the checkbox.
 * onFinishInflate must run before setModel, because bindData uses the views it looks up.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.timecard2.TimeCardPlaceholders;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TimeListingCell extends RelativeLayout {

    private TimeCardPlaceholders model;
    private CheckBox selectionCheckBox;
    private TextView workerNameView;
    private TextView timeTypeView;
    private TextView approvalForLabelView;
    private TextView approvalForView;
    private TextView timeView;
    private TextView timeHoursDays;
    private TextView billingIdView;
    private TextView amountView;
    private TextView otLabelView;
    private TextView dtLabelView;
    private TextView ptoLabelView;
    private View topSeparator;
    private View bottomSeparator;

    /**
     * A weak reference, so the row does not keep the listener alive.
     */
    private WeakReference<GroupHeaderAdapter.ItemCheckListener> listenerRef;

    public TimeListingCell(Context context) {
        super(context);
    }

    public TimeListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeListingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("HardCodedStringLiteral")
    private void bindData(TimeCardPlaceholders previousModel, TimeCardPlaceholders nextModel) {
        HashMap<String, String> data = model.toPlaceholders();

        this.workerNameView.setText(data.get("NAME"));
        this.amountView.setText(data.get("AMOUNT"));

        // The listener is replaced before setChecked runs. When restoring the item's saved state
        // changes the box, for example on a reused row, the change is reported with this row's
        // item and not an earlier one.
        this.selectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onItemChecked(b, model.getItem());
                }
            }
        });
        this.selectionCheckBox.setChecked(model.getItem().checked);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box here goes through the checkbox listener above, so a tap on the
                // row and a tap on the box report the same way.
                selectionCheckBox.setChecked(!selectionCheckBox.isChecked());
            }
        });

        if (model.getItem().flag)
            amountView.setTextColor(ContextCompat.getColor(getContext(), R.color.blood_red));
        else
            amountView.setTextColor(ContextCompat.getColor(getContext(), R.color.slate_2));
        // The time value is formatted by NumberUtils.formatDecimalString before it is shown.
        this.timeView.setText(NumberUtils.formatDecimalString(data.get("TIME")));
        this.timeHoursDays.setText(data.get("TIME_HOURS_OR_DAY"));
        this.timeTypeView.setText(data.get("TYPE"));
        this.billingIdView.setText(data.get("BILLING_ID"));
        this.otLabelView.setVisibility(model.isOt() ? VISIBLE : GONE);
        this.dtLabelView.setVisibility(model.isDt() ? VISIBLE : GONE);
        this.ptoLabelView.setVisibility(model.isPto() ? VISIBLE : GONE);
        this.ptoLabelView.setText(model.getLeaveLabel());

        if (model.getItem().canApprove()) {
            this.approvalForView.setVisibility(VISIBLE);
            this.approvalForLabelView.setVisibility(VISIBLE);
            this.approvalForView.setText(data.get("APPROVER_MANAGER"));
        } else {
            // INVISIBLE keeps the space these views take, so the row layout stays the same whether
            // or not a manager is shown.
            this.approvalForLabelView.setVisibility(INVISIBLE);
            this.approvalForView.setVisibility(INVISIBLE);
        }

        //separator
        if (model.getItem().canApprove()) {
            this.topSeparator.setVisibility(VISIBLE);
            this.topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else if (model.getItem().flag) {
            this.topSeparator.setVisibility(VISIBLE);
            this.topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blood_red));
        } else if (previousModel == null || (!previousModel.getItem().flag && !previousModel.getItem().canApprove())) {
            // The top line is chosen in this order: an approvable row gets blue and a flagged row
            // gets red. A plain row gets silver when it is first or follows a plain row. After a
            // flagged or approvable row it has no top line, because that row draws its own colored
            // bottom.
            this.topSeparator.setVisibility(VISIBLE);
            this.topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        } else
            this.topSeparator.setVisibility(GONE);

        // A row has no bottom line when the next row is flagged or approvable, since that row
        // draws a colored top. For rows A plain, B flagged, C plain: A shows a silver top and no
        // bottom, B shows red top and bottom, and C shows no top and a silver bottom. Exactly one
        // line lies between each pair of rows.
        if (nextModel != null && (nextModel.getItem().flag || nextModel.getItem().canApprove()))
            this.bottomSeparator.setVisibility(GONE);
        else if (model.getItem().canApprove()) {
            this.bottomSeparator.setVisibility(VISIBLE);
            this.bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else if (model.getItem().flag) {
            this.bottomSeparator.setVisibility(VISIBLE);
            this.bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blood_red));
        } else {
            this.bottomSeparator.setVisibility(VISIBLE);
            this.bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        }
    }

    public TimeCardActionItem getItem() {
        return this.model.getItem();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.selectionCheckBox = this.findViewById(R.id.selection_chk_box);
        this.workerNameView = this.findViewById(R.id.worker_name_tv);
        this.timeTypeView = this.findViewById(R.id.time_type_tv);
        this.approvalForLabelView = this.findViewById(R.id.approval_for_label_tv);
        this.approvalForView = this.findViewById(R.id.approval_for_tv);
        this.timeView = this.findViewById(R.id.time_tv);
        this.timeHoursDays = this.findViewById(R.id.time_hoursdays);
        this.billingIdView = this.findViewById(R.id.time_billing_id);
        this.amountView = this.findViewById(R.id.amount_tv);
        this.otLabelView = this.findViewById(R.id.ot_label_tv);
        this.dtLabelView = this.findViewById(R.id.dt_label_tv);
        this.ptoLabelView = this.findViewById(R.id.pto_label_tv);
        this.topSeparator = this.findViewById(R.id.top_separator);
        this.bottomSeparator = this.findViewById(R.id.bottom_separator);
    }

    /**
     * previousModel and nextModel may be null for the first and last rows; bindData checks them
     * for null, but not model.
     */
    public void setModel(TimeCardPlaceholders previousModel, TimeCardPlaceholders model, TimeCardPlaceholders nextModel, GroupHeaderAdapter.ItemCheckListener listener) {
        this.model = model;
        this.listenerRef = new WeakReference<>(listener);
        this.bindData(previousModel, nextModel);
    }

    /**
     * Stores the position on the checkbox under a fixed integer key. Nothing is stored if this is
     * called before onFinishInflate has found the checkbox.
     */
    public void setPositionTag(int positionTag) {
        if (this.selectionCheckBox != null) {
            this.selectionCheckBox.setTag(-99, positionTag);
        }
    }

}
