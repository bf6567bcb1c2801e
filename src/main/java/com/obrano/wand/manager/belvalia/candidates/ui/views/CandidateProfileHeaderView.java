/*
 * Binds a header from a string map to two label/value pairs, a rating bar and an optional
 * total-amount row, and passes rating changes to a weakly held listener. Child views are looked up
 * in onFinishInflate, so setModel and setRating work only after inflation. A key that is absent
 * from the map leaves its view as the previous call set it.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.DateUtils2;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A view to hold the candidate profile header content
 */

public class CandidateProfileHeaderView extends LinearLayout implements RatingBar.OnRatingBarChangeListener {
	private TextView leftLabel, leftValue, rightLabel, rightValue, totalAmountValue;
	private LinearLayout totalAmountContainer;
	/**
	 * Held weakly so the view does not keep the listener alive; once it is collected, rating
	 * changes are dropped.
	 */
	private WeakReference<RatingChangeListener> listener;
	private RatingBar ratingBar;

	public CandidateProfileHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		leftLabel = findViewById(R.id.left_label);
		leftValue = findViewById(R.id.left_value);
		rightLabel = findViewById(R.id.right_label);
		rightValue = findViewById(R.id.right_value);
		totalAmountContainer = findViewById(R.id.total_amount_cont);
		totalAmountValue = findViewById(R.id.total_amount_value);

		ratingBar = findViewById(R.id.rating_bar);
		// The bar accepts touch input, and the change callback fires for programmatic setRating
		// calls too, with fromUser false.
		ratingBar.setIsIndicator(false);
		ratingBar.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Both checks are needed: setListener may never have been called, or the referent may
		// already be gone.
		if (listener != null && listener.get() != null) {
			listener.get().onRatingSelected(rating, fromUser);
		}
	}

	public void setListener(RatingChangeListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	public void setModel(HashMap<String, String> dates) {
		// A null map leaves every view unchanged.
		if (dates == null) {
			return;
		}

		if (dates.get("left_label") != null) {
			leftLabel.setText(dates.get("left_label"));
		}

		if (dates.get("left_value") != null) {
			String formattedDate = DateUtils2.convertDate(getContext(), "MMM dd, yyyy",
					"MMM dd, yyyy", dates.get("left_value"));
			leftValue.setText(formattedDate);
		}

		if (dates.get("rating") != null) {
			// The value must be a whole number string; "4.5" or "" throws NumberFormatException.
			ratingBar.setRating(Integer.parseInt(dates.get("rating")));
		}

		if (dates.get("right_label") != null) {
			rightLabel.setText(dates.get("right_label"));
		}

		if (dates.get("right_value") != null) {
			rightValue.setText(dates.get("right_value"));
		}

		// Decided apart from the text step above, so an empty right value is still set as text and
		// then hidden together with its label.
		int visibility = dates.get("right_value") == null ||
				dates.get("right_value").isEmpty() ?
				GONE : VISIBLE;

		rightLabel.setVisibility(visibility);
		rightValue.setVisibility(visibility);

		// The total row is shown only for a non-empty value; otherwise the container and value are
		// both hidden.
		if (dates.get("total_est_value") != null && !dates.get("total_est_value").isEmpty()) {
			totalAmountContainer.setVisibility(VISIBLE);
			totalAmountValue.setVisibility(VISIBLE);
			totalAmountValue.setText(dates.get("total_est_value"));
		} else {
			totalAmountContainer.setVisibility(GONE);
			totalAmountValue.setVisibility(GONE);
		}
	}

	public void setRating(int rating) {
		ratingBar.setRating(rating);
	}

	public interface RatingChangeListener {
		void onRatingSelected(float rating, boolean fromUser);
	}
}
