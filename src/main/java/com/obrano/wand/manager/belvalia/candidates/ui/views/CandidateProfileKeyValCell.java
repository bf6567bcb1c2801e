/*
 * Shows a label above its value, taking the label from the pair's first element and the value from
 * its second. The text views are found in onFinishInflate, so setModel must come after inflation,
 * and a null pair throws.
 */
package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.talent.response.PairResponse;

/**
 * This class represents a cell that contains label and value in vertical pattern
 */

public class CandidateProfileKeyValCell extends LinearLayout {
	private TextView labelView, valueView;

	public CandidateProfileKeyValCell(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		labelView = findViewById(R.id.label);
		valueView = findViewById(R.id.value);
	}

	public void setModel(PairResponse pair) {
		labelView.setText(pair.getFirst());
		valueView.setText(pair.getSecond());
	}
}
