/*
 * Shows one ScheduleItem as a long date line and a time-range line, both formatted through
 * DateUtils2 with matching input and output patterns.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DateUtils2;

import com.obrano.wand.R;

import app.keyvalue.ScheduleItem;

public class AlvoViaTimeSlotValCell extends LinearLayout {

    private TextView dateView;
    private TextView timeView;

    public AlvoViaTimeSlotValCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateView = findViewById(R.id.date);
        timeView = findViewById(R.id.time);
    }

    /**
     * The date uses full weekday, month, day and year; the time range uses 12-hour hour:minute
     * with AM/PM.
     */
    public void setModel(ScheduleItem timeSlot) {
        dateView.setText(DateUtils2.convertDate(getContext(), "EEEE, MMM dd, yyyy", "EEEE, MMM dd, yyyy", timeSlot.getDate()));
        timeView.setText(DateUtils2.formatRangeWithNote(getContext(), "h:mm a", "h:mm a", timeSlot.getTime()));
    }
}
