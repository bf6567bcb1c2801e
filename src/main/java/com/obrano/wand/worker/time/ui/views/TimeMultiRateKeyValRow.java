/*
 * Shows a total-hours row whose label is set to the localized text once, during inflation. A touch
 * overlay sits over the row outside edit mode.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.time.models.CustomKeyValueItem;

import com.obrano.wand.R;

public class TimeMultiRateKeyValRow extends FrameLayout {

    private TextView labelText;
    private TextView valueText;
    private View overlay;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        labelText = findViewById(R.id.txt_total_label);
        labelText.setText(LocalizedLabels.instance.getTotalHours(getContext()));
        valueText = findViewById(R.id.txt_total_value);
        overlay = findViewById(R.id.view_overlay);

        // The overlay takes every touch and runs performClick on itself on the lift, so the views
        // below get no touch while it is visible.
        overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & android.view.MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });
    }

    public void setModel(CustomKeyValueItem category, boolean editMode) {
        // A false editMode makes the overlay visible, which blocks touches on the row.
        overlay.setVisibility(editMode ? GONE : VISIBLE);
        throw null;
    }

    public TimeMultiRateKeyValRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
