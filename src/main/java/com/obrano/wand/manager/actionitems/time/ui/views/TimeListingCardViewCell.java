/*
 * Shows one time card action item as a card: the worker, the job title, the type, the total time,
 * the billing id, the billed amount, an overtime/double-time/leave tag, an optional delegate
 * manager, and approve and reject buttons. onFinishInflate looks up every child view and sets the
 * fixed captions. setModel then stores the model and callback and calls bindData, which fills the
 * views from the model's placeholder map, so setModel only works after inflation has finished. The
 * buttons pass the model's item to the callbacks, which are held through a weak reference.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.actionitems.adapter.EditableActionItemAdapter;
import app.labels.LocalizedLabels;
import app.timecard2.TimeCardPlaceholders;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TimeListingCardViewCell extends CardView {

    private RelativeLayout container;
    private TextView timeView;
    private TextView workerNameView;
    private TextView jobPositionView;
    private TextView templateTypeView;
    private TextView totalDaysValue;
    private TextView totalDaysLabel;
    private TextView billingIdValue;
    private TextView billingIdLabel;
    private TextView delegateValue;
    private TextView delegateLabel;
    private TextView totalBilledLabel;
    private TextView totalBilledValue;
    private TextView otDtPtoLabel;
    private ImageButton approveButton;
    private ImageButton rejectButton;

    /**
     * A weak reference, so the card does not keep the presenter alive by itself.
     */
    private WeakReference<EditableActionItemAdapter.ActionItemCallbacks> presenterRef;

    private TimeCardPlaceholders model;

    public TimeListingCardViewCell(Context context) {
        super(context);
    }

    public TimeListingCardViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeListingCardViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("HardCodedStringLiteral")
    private void bindData() {
        // All the shown text is read by string key from this map; a key that is not in the map
        // gives null.
        HashMap<String, String> data = model.toPlaceholders();

        this.workerNameView.setText(data.get("NAME"));
        this.templateTypeView.setText(data.get("TYPE"));
        this.jobPositionView.setText(data.get("JOB_TITLE"));

        this.totalDaysLabel.setText(data.get("TIME_TOTAL_HOURS_OR_DAY"));
        this.totalDaysValue.setText(data.get("TIME"));
        this.billingIdValue.setText(data.get("BILLING_ID"));

        this.totalBilledValue.setText(data.get("AMOUNT"));

        // The tag is hidden unless at least one of the three flags is set. Its text is still
        // replaced on every bind, and getInfo returns an empty string when no flag is set.
        final boolean hasInfo = model.isOt() || model.isDt() || model.isPto();
        this.otDtPtoLabel.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        this.otDtPtoLabel.setText(getInfo());

        // Boolean.valueOf(String) is true only for "true" in any letter case; null or any other
        // text gives false.
        final boolean isDelegate = Boolean.valueOf(data.get("IS_DELEGATE"));
        // The delegate border takes precedence over variance, so an item with both flags gets the
        // blue stroke. The amount color at the next step still follows variance alone and turns
        // red.
        if (isDelegate) {
            this.container.setBackgroundResource(R.drawable.common_bg_rect_blue_stroke);
        } else if (Boolean.valueOf(data.get("IS_VARIANCE"))) {
            this.container.setBackgroundResource(R.drawable.common_bg_rect_red_stroke);
        } else {
            this.container.setBackgroundResource(R.color.white);
        }
        final int textColor = Boolean.valueOf(data.get("IS_VARIANCE")) ? R.color.blood_red : R.color.slate_3;
        this.totalBilledValue.setTextColor(ContextCompat.getColor(getContext(), textColor));

        if (isDelegate) {
            delegateValue.setVisibility(VISIBLE);
            delegateLabel.setVisibility(VISIBLE);
            delegateValue.setText(data.get("APPROVER_MANAGER"));
        } else {
            delegateValue.setVisibility(GONE);
            delegateLabel.setVisibility(GONE);
        }

        // Approve is wired to onItemEdit and reject to onItemRemove, and each passes the model's
        // item. The reference is read again when the button is clicked.
        if (presenterRef != null && presenterRef.get() != null) {
            approveButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenterRef.get().onItemEdit(model.getItem());
                }
            });
            rejectButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenterRef.get().onItemRemove(model.getItem());
                }
            });
        }
    }

    /**
     * Joins the flag parts in a fixed order: OT, then DT, then the leave label. DT uses
     * slash_dt_label only when OT is also set; for example, OT with DT gives ot_label +
     * slash_dt_label, while DT alone gives dt_label. The leave label is appended with no separator
     * added here, and the result is "" when no flag is set.
     */
    private String getInfo() {
        String info = "";
        if (model.isOt() && model.isDt() && model.isPto())
            info = getContext().getString(R.string.ot_label) + getContext().getString(R.string.slash_dt_label) + model.getLeaveLabel();
        else if (model.isOt() && model.isDt())
            info = getContext().getString(R.string.ot_label) + getContext().getString(R.string.slash_dt_label);
        else if (model.isOt() && model.isPto())
            info = getContext().getString(R.string.ot_label) + model.getLeaveLabel();
        else if (model.isDt() && model.isPto())
            info = getContext().getString(R.string.dt_label) + model.getLeaveLabel();
        else if (model.isOt())
            info = getContext().getString(R.string.ot_label);
        else if (model.isDt())
            info = getContext().getString(R.string.dt_label);
        else if (model.isPto())
            info = model.getLeaveLabel();
        return info;
    }

    /**
     * Reads from the model, so it needs setModel to have been called first.
     */
    public TimeCardActionItem getItem() {
        return this.model.getItem();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.container = findViewById(R.id.container_layout);

        this.timeView = this.findViewById(R.id.time_text_view);
        // Fixed captions are set once per inflation, not on each bind.
        this.timeView.setText(LocalizedLabels.instance.getTimeLabel(this.getContext()));
        this.workerNameView = this.findViewById(R.id.worker_name_text_view);
        this.jobPositionView = this.findViewById(R.id.job_position_text_view);
        this.templateTypeView = this.findViewById(R.id.template_type_text_view);
        this.totalDaysValue = this.findViewById(R.id.total_days_value);
        this.totalDaysLabel = this.findViewById(R.id.total_days_label);
        this.totalDaysLabel.setText(LocalizedLabels.instance.getTotalDaysSuffix(this.getContext()));
        this.billingIdValue = this.findViewById(R.id.billing_id_value_text_view);
        this.billingIdLabel = this.findViewById(R.id.billing_id_label_text_view);
        this.billingIdLabel.setText(LocalizedLabels.instance.getBillingIdLabel(this.getContext()));
        this.delegateValue = this.findViewById(R.id.delegate_value_text_view);
        this.delegateLabel = this.findViewById(R.id.delegate_label_text_view);
        this.delegateLabel.setText(LocalizedLabels.instance.getRequisitionManagerLabel(this.getContext()));
        this.totalBilledLabel = this.findViewById(R.id.lbl_total_billed);
        this.totalBilledLabel.setText(LocalizedLabels.instance.getTotalBilled(this.getContext()));
        this.totalBilledValue = this.findViewById(R.id.total_billed_value);
        this.otDtPtoLabel = this.findViewById(R.id.ot_dt_pto_label_tv);
        // This default text is overwritten by getInfo whenever bindData runs.
        this.otDtPtoLabel.setText(LocalizedLabels.instance.getOvertimeLabel(this.getContext()));
        this.approveButton = this.findViewById(R.id.approve_btn);
        this.rejectButton = this.findViewById(R.id.reject_btn);
    }

    /**
     * Each call replaces both the model and the weak reference and then binds again, so a reused
     * card shows only its latest item.
     */
    public void setModel(TimeCardPlaceholders model, EditableActionItemAdapter.ActionItemCallbacks presenter) {
        this.model = model;
        this.presenterRef = new WeakReference<>(presenter);
        this.bindData();
    }
}
