/*
 * Shows each duration string of an array in its own row for the picker's hour and minute lists.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrano.wand.R;

class DurationAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;

    public DurationAdapter(Context context, String[] durations) {
        // Layout id 0 is passed because getView inflates the row layout itself instead of using
        // ArrayAdapter's default row.
        super(context, 0, durations);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated and tagged with a holder that caches the label. Recycled rows
        // reuse that holder, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mgr_candidate_interview_duration,
                    parent, false);
            holder = new ViewHolder();
            holder.setLabel((TextView) convertView.findViewById(R.id.duration));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String duration = getItem(position);
        holder.getLabel().setText(duration);

        return convertView;
    }

    private static class ViewHolder {
        private TextView label;

        TextView getLabel() {
            return label;
        }

        void setLabel(TextView label) {
            this.label = label;
        }
    }
}
