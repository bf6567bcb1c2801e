/*
 * Time card view that fills its rows from a SelectableItem: the name as title, an optional date
 * row, the worker code, description and status, an optional OT/DT note row, and two label/value
 * rows from the item's range. The base class calls setModel from setDataSource, so onFinishInflate
 * must have found every view first.
 */
package com.obrano.wand.manager.home.ui.actionitems.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.utils.TextUtils;

import app.selection.SelectableItem;

/**
 * Custom view for time card
 */
public class TimeCardView extends TimeBaseCardView {
    private TextView titleView;
    private TextView dateLabelView;
    private TextView dateValueView;
    private TextView workerNameView;
    private TextView designationView;
    private TextView typeView;
    private TextView totalLabelView;
    private TextView totalValueView;
    private TextView amountLabelView;
    private AutoShrinkTextView amountValueView;
    private TextView otTextView;


    public TimeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        dateLabelView = findViewById(R.id.date_label);
        dateValueView = findViewById(R.id.date_value);
        workerNameView = findViewById(R.id.worker_name);
        designationView = findViewById(R.id.designation);
        typeView = findViewById(R.id.type);
        totalLabelView = findViewById(R.id.total_label);
        totalValueView = findViewById(R.id.total_value);
        amountLabelView = findViewById(R.id.amount_label);
        otTextView = findViewById(R.id.ot_dt_text_view);
        amountValueView = findViewById(R.id.amount_value);
    }

    @Override
    protected void setModel(SelectableItem source) {
        super.setModel(source);
        titleView.setText(source.getName());
        Pair<String, String> dateLabelValuePair = source.getLabelPair();
        // A null pair hides both date views. A non-null pair shows them again, so a reused view
        // recovers from an earlier hide.
        if (dateLabelValuePair != null) {
            dateLabelView.setVisibility(VISIBLE);
            dateValueView.setVisibility(VISIBLE);
            dateLabelView.setText(dateLabelValuePair.first);
            dateValueView.setText(dateLabelValuePair.second);
        } else {
            dateLabelView.setVisibility(GONE);
            dateValueView.setVisibility(GONE);
        }

        SelectableItem.ItemInfo info = source.getDetails();
        workerNameView.setText(info.getCode());
        designationView.setText(info.getDescription());
        typeView.setText(info.getStatus());

        // OT / DT row
        if(!TextUtils.isBlank(info.getNote())) {
            // Like the date row, this row is made visible again when a note is present.
            otTextView.setVisibility(VISIBLE);
            otTextView.setText(info.getNote());
        } else {
            otTextView.setVisibility(GONE);
        }

        // Boolean.valueOf yields true only for the text "true" in any letter case, so a null or
        // any other reference gives the slate colour, while "TRUE" gives blood red.
        if (Boolean.valueOf(info.getReference())) {
            amountValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.blood_red));
        } else {
            amountValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.slate_3));
        }

        // The lower pair fills the total row and the upper pair the amount row. getRange and both
        // pairs are used without null checks, so they must be present.
        SelectableItem.Bounds amountPair = source.getRange();
        totalLabelView.setText(amountPair.getLower().first);
        totalValueView.setText(amountPair.getLower().second);
        amountLabelView.setText(amountPair.getUpper().first);
        amountValueView.setText(amountPair.getUpper().second);
    }
}
