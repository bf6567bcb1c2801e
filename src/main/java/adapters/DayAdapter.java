/*
 * Adapts a list of TimeCardRow items into day cells for a list view. The three setters store mode
 * flags and call notifyDataSetChanged, so every visible cell is rebound; getView folds the flags
 * into the three booleans that TimeRollUpDayCell.setModel takes.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.ui.views.TimeRollUpDayCell;

import java.util.List;

import app.timecard2.DailyDetailRow;
import app.timecard2.TimeCardRow;

/**
 * The days of a time card roll-up, one TimeRollUpDayCell each. In edit mode the days can be
 * checked; selection mode checks every day (checkAll) or clears them; a read-only card shows each
 * day's status instead of a checkbox to use.
 */
public class DayAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<TimeCardRow> rows;
    private final TimeRollUpDayCell.DayCheckListener listener;
    /**
     * The mode flags start false and are read only in getView, so a change shows once the setter's
     * notifyDataSetChanged rebinds the cells.
     */
    private boolean editMode;
    private boolean selectionMode;
    private boolean checkAll;
    private boolean readOnly;

    public DayAdapter(Context context, List<TimeCardRow> rows, TimeRollUpDayCell.DayCheckListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode, boolean checkAll) {
        this.selectionMode = selectionMode;
        this.checkAll = checkAll;
        notifyDataSetChanged();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no days.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public TimeCardRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts rely on the row layout's root being a TimeRollUpDayCell and on each row being
        // a DailyDetailRow. A cell is editable only in edit mode and not read-only. In selection
        // mode the fourth argument is checkAll and the fifth its opposite; outside selection mode
        // both are false. For example, selectionMode true with checkAll false gives false, true.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.mgr_time_roll_up_day_cell, parent, false);
        ((TimeRollUpDayCell) view).setModel((DailyDetailRow) getItem(position), listener,
                editMode && !readOnly, selectionMode && checkAll, selectionMode && !checkAll);
        return view;
    }
}
