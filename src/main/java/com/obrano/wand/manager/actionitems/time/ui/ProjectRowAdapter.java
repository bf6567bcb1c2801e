/*
 * Renders a list of allocation rows as a plain key/value list, inflating one row view per position
 * and filling its two labels from the row. A row flagged as a separator keeps its row but hides
 * both labels, so it shows as an empty gap.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrano.wand.R;

import java.util.List;

class ProjectRowAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<TimeCardRollupProjectFragment.AllocationRow> rows;

	public ProjectRowAdapter(Context context, List<TimeCardRollupProjectFragment.AllocationRow> rows) {
		this.rows = rows;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list is reported as empty, so getItem and getView are never asked for a position.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View rootView = inflater.inflate(R.layout.mgr_action_item_time_allocation_dynamic_item, parent, false);
		TimeCardRollupProjectFragment.AllocationRow allocationItem = (TimeCardRollupProjectFragment.AllocationRow) getItem(position);
		TextView firstLbl = rootView.findViewById(R.id.allocation_key);
		TextView secondLbl = rootView.findViewById(R.id.allocation_value);
		// Only non-separator rows are filled with text.
		if (!allocationItem.isSeparator) {
			firstLbl.setText(allocationItem.key);
			secondLbl.setText(allocationItem.value);
		} else {
			firstLbl.setVisibility(View.GONE);
			secondLbl.setVisibility(View.GONE);
		}
		return rootView;
	}
}
