/*
 * Time card variant that fills a title, an optional date row, two detail lines, an attachment icon
 * and an amount from a SelectableItem. It extends TimeBaseCardView and overrides setModel, calling
 * super first before filling its own views. Views are looked up in onFinishInflate, which must run
 * before setModel.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;

import app.selection.SelectableItem;
import app.selection.SelectableItem.Bounds;
import app.selection.SelectableItem.ItemInfo;

public class TelvaRoTimeCardView extends TimeBaseCardView {

    private TextView titleView;
    private TextView dateLabelView;
    private TextView dateValueView;
    private TextView supplierNameView;
    private TextView billingIdView;
    private ImageView attachmentIconView;

    private TextView amountLabelView;
    private AutoShrinkTextView amountValueView;

    public TelvaRoTimeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        dateLabelView = findViewById(R.id.date_label);
        dateValueView = findViewById(R.id.date_value);
        supplierNameView = findViewById(R.id.supplier_name);
        billingIdView = findViewById(R.id.billing_id);
        amountLabelView = findViewById(R.id.amount_label);
        amountValueView = findViewById(R.id.amount_value);
        attachmentIconView = findViewById(R.id.attachment_icon_view);
    }

    @Override
    protected void setModel(SelectableItem model) {
        // The superclass handles the item first, and then this override fills the views below.
        super.setModel(model);

        titleView.setText(model.getName());

        Pair<String, String> labelPair = model.getLabelPair();
        // When getLabelPair returns null, both date views are hidden rather than left with old
        // text.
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

        // Code goes to the supplier name and description to the billing id.
        supplierNameView.setText(info.getCode());
        billingIdView.setText(info.getDescription());

        // The status string acts as the attachment flag. Boolean.valueOf is true only for "true"
        // ignoring case, so "TRUE" shows the icon while null, "yes" or "1" hide it.
        attachmentIconView.setVisibility(Boolean.valueOf(info.getStatus()) ? VISIBLE : GONE);

        // The amount row uses only the lower bound's label and value strings.
        Bounds bounds = model.getRange();
        amountLabelView.setText(bounds.getLower().first);
        amountValueView.setText(bounds.getLower().second);
    }
}
