/*
 * Single-choice list adapter for reject reasons. Each row shows a label and a checkbox, and only
 * the row at selectedIndex is checked. A user tap on a checkbox moves the selection, redraws the
 * list and reports the new index to the listener.
 */
package com.obrano.wand.manager.actionitems.feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obrano.wand.R;

class RejectReasonAdapter extends ArrayAdapter<String> {
    public interface OptionSelectionListener {
        void onOptionSelected(int index);
    }

    private final OptionSelectionListener listener;
    private final LayoutInflater inflater;
    /**
     * Index of the checked row; a value outside 0 to count-1 leaves every row unchecked.
     */
    private int selectedIndex;

    public RejectReasonAdapter(Context context, String[] objects, int selectedIndex, OptionSelectionListener listener) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
        this.listener = listener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_action_item_feedback_recject_popup_item, parent, false);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.option);
            holder.checkBox = convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;
        // Rebound on every call because a recycled row still carries the listener and position of
        // the row it last showed.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // The setChecked calls below also fire this listener; isPressed lets only a real
                // touch change the selection. For example, tapping row 2 sets selectedIndex to 2,
                // the redraw unchecks the old row, and onOptionSelected(2) is called.
                if (finalHolder.checkBox.isPressed()) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    listener.onOptionSelected(position);
                }
            }
        });
        String model = getItem(position);

        // Set in both directions because a recycled row may still show an old check.
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.label.setText(model);

        return convertView;
    }

    private class ViewHolder {
        TextView label;
        CheckBox checkBox;
    }
}
