/*
 * Shows a label with either a tap-through arrow or a fixed not-applicable value, chosen by the
 * model's enabled flag, and reports taps on the inner container to a weakly held listener. The id
 * sent with a tap is whatever the last setModel took from the response's count.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

import app.labels.LocalizedLabels;

import app.talent.response.TaggedFlagResponse;

/**
 * A class that represents a horizontal cell with a link or text label. Contents in this cell will
 * be aligned horizontally
 */

public class CandidateProfileHorizontalLinkCell extends FrameLayout implements View.OnClickListener {
	private TextView labelView, valueView;
	private WeakReference<CellClickListener> listener;
	private ImageView arrowImage;
	private View divider;
	private LinearLayout cellContainer;
	private String linkKey;
	/**
	 * Set from TaggedFlagResponse.getCount and sent to the listener on each tap.
	 */
	private int linkId;

	public CandidateProfileHorizontalLinkCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		if (listener != null && listener.get() != null) {
			listener.get().onCellClick(linkId);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		labelView = findViewById(R.id.label);
		cellContainer = findViewById(R.id.cell);
		valueView = findViewById(R.id.value);
		arrowImage = findViewById(R.id.arrow_img);
		divider = findViewById(R.id.divider);

		// Only the inner container is clickable, not the surrounding frame.
		cellContainer.setOnClickListener(this);
	}

	public void setListener(CellClickListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	public void setModel(TaggedFlagResponse response) {
		linkKey = response.getLabel();
		linkId = response.getCount();
		// Always set, but only visible in the disabled branch below.
		valueView.setText(LocalizedLabels.getNotApplicable(getContext()));
		labelView.setText(response.getLabel());

		// The click listener stays attached in both branches; only the arrow, the value text and
		// the pressed background change.
		if (response.isEnabled()) {
			arrowImage.setVisibility(VISIBLE);
			valueView.setVisibility(GONE);
			cellContainer.setBackgroundResource(R.drawable.common_white_bg_selector);
		} else {
			arrowImage.setVisibility(GONE);
			valueView.setVisibility(VISIBLE);
			// Resource 0 removes any background, including the selector set by an earlier enabled
			// model.
			cellContainer.setBackgroundResource(0);
		}

		// Divider visibility follows the response's isVisible flag, independent of isEnabled.
		divider.setVisibility(response.isVisible() ? VISIBLE : GONE);
	}

	public interface CellClickListener {
		void onCellClick(int id);
	}
}
