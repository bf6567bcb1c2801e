/*
 * Renders rejection reason strings as list rows, marking one row with a check mark and a distinct
 * text colour. Rows are recycled: the first time a row view is built, its child views are stored
 * in a holder kept in the view's tag, and reused views read the holder back. The marked position
 * is fixed at construction; -1 or any position outside the list marks no row.
 */
package com.obrano.wand.manager.belvalia.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;

import java.util.List;

/**
 * @see RejectReasonsFragment
 */
class RejectReasonAdapter extends ArrayAdapter<String> {
	private final LayoutInflater inflater;
	private int selectedPosition;

	public RejectReasonAdapter(Context context, List<String> reasons, int selectedPosition) {
		// Resource 0 is passed because getView inflates its own layout and never uses the
		// superclass row creation.
		super(context, 0, reasons);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String reason = getItem(position);
		ViewHolder holder;

		// A new row is inflated only when there is no view to recycle; a recycled view already
		// carries its holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mgr_candidate_reject_reason, parent, false);
			holder = new ViewHolder();
			holder.setReasonText((TextView) convertView.findViewById(R.id.rejection_reason));
			holder.setCheckMark((ImageView) convertView.findViewById(R.id.rite_mark));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility and colour because a recycled row keeps the state of the
		// reason it showed before.
		if (position == selectedPosition) {
			holder.getCheckMark().setVisibility(View.VISIBLE);
			holder.getReasonText().setTextColor(ContextCompat.getColor(getContext(), R.color.detail_value_color));
		} else {
			// INVISIBLE rather than GONE keeps the check mark's space, so unmarked rows stay
			// aligned with the marked one.
			holder.getCheckMark().setVisibility(View.INVISIBLE);
			holder.getReasonText().setTextColor(ContextCompat.getColor(getContext(), R.color.posting_list_item_others_color));
		}

		holder.getReasonText().setText(reason);

		return convertView;
	}

	/**
	 * Caches a row's two child views so recycled rows skip repeated findViewById lookups.
	 */
	static class ViewHolder {
		private TextView reasonText;
		private ImageView checkMark;

		public TextView getReasonText() {
			return reasonText;
		}

		public ImageView getCheckMark() {
			return checkMark;
		}

		public void setReasonText(TextView reasonText) {
			this.reasonText = reasonText;
		}

		public void setCheckMark(ImageView checkMark) {
			this.checkMark = checkMark;
		}
	}
}
