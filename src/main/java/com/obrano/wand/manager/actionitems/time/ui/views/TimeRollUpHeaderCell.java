/*
 * Displays a time rollup's summary header: a total billed label and value and a total hours label
 * and value. Localized labels are set once after inflation. setModel then fills the views from a
 * SummaryRow's primary, secondary and tertiary strings, and the secondary string replaces the
 * hours label.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.timecard2.SummaryRow;

import com.obrano.wand.R;

public class TimeRollUpHeaderCell extends TimeRollUpBaseCell {
    private TextView totalBilledValueView;
    private TextView totalHoursLabelView;
    private TextView totalHoursValueView;
    private TextView totalBilledLabelView;

    public TimeRollUpHeaderCell(Context context) {
        super(context);
    }

    public TimeRollUpHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRollUpHeaderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        totalBilledValueView = findViewById(R.id.total_billed_value_text_view);
        totalHoursLabelView = findViewById(R.id.total_hours_label_text_view);
        // Placeholder text only; setModel overwrites this label with the model's secondary string.
        totalHoursLabelView.setText(LocalizedLabels.instance.getTotalHours(getContext()));
        totalHoursValueView = findViewById(R.id.total_hours_value_text_view);
        totalBilledLabelView = findViewById(R.id.total_billed_label_text_view);
        totalBilledLabelView.setText(LocalizedLabels.instance.getTotalBilledLabel(getContext()));
    }

    /**
     * getPrimary must return a non-null string, since isEmpty is called on its result directly.
     */
    public void setModel(SummaryRow summaryModel) {
        // The billed label is blanked here when the model has no primary value, and set again
        // to the localized label when a later model has one.
        if (summaryModel.getPrimary().isEmpty()) {
            totalBilledLabelView.setText("");
        } else {
            totalBilledLabelView.setText(LocalizedLabels.instance.getTotalBilledLabel(getContext()));
        }
        totalBilledValueView.setText(summaryModel.getPrimary());
        totalHoursLabelView.setText(summaryModel.getSecondary());
        totalHoursValueView.setText(summaryModel.getTertiary());
    }
}
