package com.obrano.wand.manager.belvalia.candidates.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A class for showing the section title in candidate profile
 */

public class CandidatesSectionHeaderCell extends AppCompatTextView {
	public CandidatesSectionHeaderCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only sets the text. Style and visibility come from the layout.
	 */
	public void setModel(String title) {
		setText(title);
	}
}
