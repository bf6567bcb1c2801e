/*
 * Shows an icon with a centred label below it and reports taps on the inner cell with the row's
 * item id. An overlay view is toggled from the row's locked flag. Views are bound in
 * onFinishInflate, so setModel must follow inflation, and the listener is held weakly.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

import app.talent.response.IconRow;

/*
 * A class that represents a vertical link cell. The image is placed in the center with a text
 * label center aligned below the image
 */

public class CandidateProfileVerticalLinkCell extends CardView implements View.OnClickListener {
	private ImageView imageView;
	private TextView labelView;
	private WeakReference<CellClickListener> listener;
	private String title;
	private View overlayView;
	/**
	 * Copied from IconRow.getItemId in setModel and sent to the listener; it stays 0 until a model
	 * is set.
	 */
	private int itemId;

	public CandidateProfileVerticalLinkCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		if (listener != null && listener.get() != null) {
			listener.get().onCellClick(itemId);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = findViewById(R.id.image);
		labelView = findViewById(R.id.label);
		overlayView = findViewById(R.id.overlay);

		// Only the child with id cell takes clicks, not the card as a whole.
		findViewById(R.id.cell).setOnClickListener(this);
	}

	public void setListener(CellClickListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	public void setModel(IconRow row) {
		this.title = row.getLabel();
		this.itemId = row.getItemId();

		imageView.setImageResource(row.getImageResource());
		labelView.setText(row.getLabel());

		// The overlay is hidden when the row is locked and shown when it is not.
		overlayView.setVisibility(row.isLocked() ? GONE : VISIBLE);
	}

	public interface CellClickListener {
		void onCellClick(int id);
	}
}
