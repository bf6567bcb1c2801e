/*
 * Base for time-entry rows in a list. It holds the listener that subclasses notify with an updated
 * request and the row's position. It also holds the row type that subclasses set when binding. Its
 * helpers clear focus and hide the soft keyboard, or hide a button, when a touch lands outside a
 * given view. Subclasses call these helpers from their touch dispatch.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public abstract class TimeBaseRow extends LinearLayout {

	/**
	 * Callback a row owner sets through setRowViewListener. Subclasses check it for null before
	 * calling it.
	 */
	public interface RowViewListener {
		void onRowUpdated(Object request, int position);

		void onRowSelected(int position);
	}

	/**
	 * Set by subclasses from the hour type passed to their setModel.
	 */
	String rowType;
	RowViewListener listener;

	public String localizeStatus(Context context, String status) {
		switch (status) {
			case "Saved":
				return LocalizedLabels.instance.getSavedStatusLabel(context);
			case "Processed":
				return LocalizedLabels.instance.getProcessedStatusLabel(context);
			case "Approved":
				return LocalizedLabels.instance.getBillingApprovedStatus(context);
			case "Pending":
				return LocalizedLabels.instance.getPendingStatus(context);
			case "Rejected":
				return LocalizedLabels.instance.getRejectedText(context);
			default:
				return status;
		}
	}

	/**
	 * A null field does nothing, which lets callers pass whatever field currently has focus,
	 * possibly none. The touch's raw screen coordinates are tested against the field's visible
	 * rectangle.
	 */
	void hideKeyboardIfOutside(MotionEvent ev, EditText editText) {
		if (editText != null) {
			Rect outRect = new Rect();
			editText.getGlobalVisibleRect(outRect);

			if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				// Focus is cleared before the keyboard is hidden, so the field no longer keeps the
				// cursor or input focus after the keyboard goes away.
				editText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	/**
	 * Unlike hideKeyboardIfOutside, this has no null check, so the button must not be null.
	 */
	void hideButtonIfOutside(MotionEvent ev, Button deleteButton) {
		Rect outRect = new Rect();
		deleteButton.getGlobalVisibleRect(outRect);

		if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
			deleteButton.setVisibility(GONE);
		}
	}

	void applyBackground() {
		setBackgroundResource(R.color.white);
	}

	public void setRowViewListener(RowViewListener rowViewListener) {
		this.listener = rowViewListener;
	}

	public TimeBaseRow(Context context) {

		super(context);
	}

	public TimeBaseRow(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public TimeBaseRow(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
}
