/*
 * Shows a request title and its id from the pair's first and second elements, and makes the whole
 * cell a tap target. Taps carry no data and go to a listener held weakly, so a collected or unset
 * listener makes them no-ops.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

import app.talent.response.SwappedPairResponse;

/**
 * This class is the view for the request cell of candidate profile
 */

public class CandidateProfileReqCell extends LinearLayout implements View.OnClickListener {
	private TextView titleView, reqIdView;
	private WeakReference<ReqClickListener> listener;

	public CandidateProfileReqCell(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		if (listener != null && listener.get() != null) {
			listener.get().onReqClick();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = findViewById(R.id.title);
		reqIdView = findViewById(R.id.req_id);

		// The listener is set on the cell itself, so a tap anywhere inside that is not consumed by
		// a child reaches onClick.
		setOnClickListener(this);
	}

	public void setListener(ReqClickListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	/**
	 * Requires onFinishInflate to have run, since the text views are null until then.
	 */
	public void setModel(SwappedPairResponse pair) {
		titleView.setText(pair.getFirst());
		reqIdView.setText(pair.getSecond());
	}

	public interface ReqClickListener {
		void onReqClick();
	}
}
