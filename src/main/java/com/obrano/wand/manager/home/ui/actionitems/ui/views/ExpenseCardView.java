/*
 * Concrete expense card that shows a title, an optional date row, three detail lines and an amount
 * from a SelectableItem. onFinishInflate looks the views up, and setModel fills them each time the
 * base setDataSource builds a new item. Approve and reject behaviour comes entirely from
 * ExpenseBaseCardView.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;

import app.selection.SelectableItem;
import app.selection.SelectableItem.Bounds;
import app.selection.SelectableItem.ItemInfo;

public class ExpenseCardView extends ExpenseBaseCardView {

    private TextView titleView;
    private TextView dateLabelView;
    private TextView dateValueView;
    private TextView supplierNameView;
    private TextView typeView;
    private TextView billingIdView;
    private TextView amountLabelView;
    private AutoShrinkTextView amountValueView;

    public ExpenseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        dateLabelView = findViewById(R.id.date_label);
        dateValueView = findViewById(R.id.date_value);
        supplierNameView = findViewById(R.id.supplier_name);
        typeView = findViewById(R.id.type);
        billingIdView = findViewById(R.id.billing_id);
        amountLabelView = findViewById(R.id.amount_label);
        amountValueView = findViewById(R.id.amount_value);

        ((ImageButton) findViewById(R.id.approve_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.reject_btn)).setOnClickListener(this);
    }

    @Override
    protected void setModel(SelectableItem model) {
        // The base call updates the policy icon. Unlike the base, the code below dereferences the
        // item, so a null item throws here.
        super.setModel(model);

        titleView.setText(model.getName());

        Pair<String, String> labelPair = model.getLabelPair();
        // The date label and value are shown together when a label pair exists, and both are
        // hidden when getLabelPair returns null.
        if (labelPair != null) {
            dateLabelView.setText(labelPair.first);
            dateValueView.setText(labelPair.second);
            dateLabelView.setVisibility(VISIBLE);
            dateValueView.setVisibility(VISIBLE);
        } else {
            dateLabelView.setVisibility(GONE);
            dateValueView.setVisibility(GONE);
        }

        ItemInfo info = model.getDetails();

        // Mapping: code goes to the supplier name, description to the type and status to the
        // billing id.
        supplierNameView.setText(info.getCode());
        typeView.setText(info.getDescription());
        billingIdView.setText(info.getStatus());

        // Only the lower bound is used: its first string becomes the amount label and its second
        // the amount value.
        Bounds bounds = model.getRange();
        amountLabelView.setText(bounds.getLower().first);
        amountValueView.setText(bounds.getLower().second);
    }
}
