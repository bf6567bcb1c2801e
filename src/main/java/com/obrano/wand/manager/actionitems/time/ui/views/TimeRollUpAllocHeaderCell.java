/*
 * Header row for an allocation group in the time roll-up list. It shows an engagement id next to a
 * localized allocations caption. The caption is set once in onFinishInflate, and setModel changes
 * only the id text, so it needs inflation to have finished first.
 */
package com.obrano.wand.manager.actionitems.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public class TimeRollUpAllocHeaderCell extends TimeRollUpBaseCell {

    private TextView engagementIdView;
    private TextView allocationView;

    public TimeRollUpAllocHeaderCell(Context context) {
        super(context);
    }

    public TimeRollUpAllocHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRollUpAllocHeaderCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.engagementIdView = this.findViewById(R.id.engagement_id);
        this.allocationView = this.findViewById(R.id.allocation_text);
        this.allocationView.setText(LocalizedLabels.instance.getAllocations(this.getContext()));
    }

    /**
     * The string is shown exactly as given, as the engagement id.
     */
    public void setModel(String model) {
        this.engagementIdView.setText(model);
    }
}
