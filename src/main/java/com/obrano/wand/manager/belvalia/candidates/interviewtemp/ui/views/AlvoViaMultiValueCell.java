/*
 * Row with a title and a vertical list of time slots. Each ScheduleItem in the GroupItem becomes
 * one inflated AlvoViaTimeSlotValCell in the value container.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.keyvalue.GroupItem;
import app.keyvalue.ScheduleItem;

public class AlvoViaMultiValueCell extends LinearLayout {

    private TextView keyView;
    private LinearLayout valueContainer;

    public AlvoViaMultiValueCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueContainer = findViewById(R.id.value_cont);
    }

    /**
     * Views are appended without clearing the container, so calling this twice on the same cell
     * shows both sets of slots.
     */
    public void setModel(GroupItem item) {
        keyView.setText(item.getTitle());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (ScheduleItem itemValue : item.getItems()) {
            // Inflated with attachToRoot false so the container's layout params apply. The cell is
            // added explicitly after its model is set.
            AlvoViaTimeSlotValCell alvoViaTimeSlotValCell = (AlvoViaTimeSlotValCell) layoutInflater.inflate(R.layout.mgr_interview_detail_time_slot_value_cell, valueContainer, false);
            alvoViaTimeSlotValCell.setModel(itemValue);
            valueContainer.addView(alvoViaTimeSlotValCell);
        }
    }
}
