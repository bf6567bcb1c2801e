/*
 * Shows an approve button and a reject button and forwards their clicks to a single listener that
 * is held only weakly. The buttons are looked up in onFinishInflate, so the enable setters work
 * only after inflation. A click is dropped when no listener has been set or the listener has
 * already been collected.
 */
package com.obrano.wand.manager.actionitems.all.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class ApproveRejectView extends LinearLayout implements View.OnClickListener {

	public interface ApproveRejectListener {
		void onRejectClicked();
		void onApproveClicked();
	}

	private ImageButton approveButton;
	private ImageButton rejectButton;

	public ApproveRejectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * approveButton stays null until onFinishInflate runs, so calling this earlier throws
	 * NullPointerException.
	 */
	public void setApproveButtonEnabled(boolean enabled) {
		approveButton.setEnabled(enabled);
	}

	public void setRejectButtonEnabled(boolean enabled) {
		rejectButton.setEnabled(enabled);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		approveButton = findViewById(R.id.btn_approve);
		rejectButton = findViewById(R.id.btn_reject);
		approveButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
	}

	/**
	 * The weak reference does not keep the listener alive, so the caller must hold its own strong
	 * reference to it.
	 */
	private WeakReference<ApproveRejectListener> approveRejectListener;

	public void setApproveRejectViewListener(ApproveRejectListener approveRejectViewListener) {
		approveRejectListener =
				new WeakReference<ApproveRejectListener>(approveRejectViewListener);
	}

	@Override public void onClick(View v) {
		if (approveRejectListener == null || approveRejectListener.get() == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_approve) {
			approveRejectListener.get().onApproveClicked();
		} else if (id == R.id.btn_reject) {
			approveRejectListener.get().onRejectClicked();
		}
	}
}
