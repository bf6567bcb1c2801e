/*
 * Row view for one HistoryEntry. It finds its child views once in onFinishInflate, and setModel
 * then fills title, subtitle, value and divider, so setModel must not run before inflation has
 * finished.
 */
package com.obrano.wand.worker.history.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;

import app.history.HistoryEntry;

public class HistoryListingCell extends RelativeLayout {

    private TextView titleText;
    private TextView subtitleText;
    private TextView valueText;
    private View dividerView;

    public HistoryListingCell(Context context) {
        super(context);
    }

    public HistoryListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The children exist only after inflation, so the lookups happen here rather than in the
        // constructors.
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.sub_title);
        valueText = findViewById(R.id.value);
        dividerView = findViewById(R.id.worker_expense_child_item_divider);
    }

    public void setModel(HistoryEntry item) {
        titleText.setText(item.getTitle());
        subtitleText.setText(item.getSubtitle());
        valueText.setText(item.getDate());
        // Active entries get the rejected colour, all others slate.
        valueText.setTextColor(item.isActive() ?
                ContextCompat.getColor(getContext(), R.color.history_rejected_color) :
                ContextCompat.getColor(getContext(), R.color.slate));

        // The divider is hidden when isVisible returns true and shown when it returns false.
        dividerView.setVisibility(item.isVisible() ? View.GONE : View.VISIBLE);
    }
}
