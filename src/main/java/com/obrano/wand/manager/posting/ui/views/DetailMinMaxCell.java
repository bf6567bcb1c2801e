/*
 * A row with a key label and separate minimum and maximum value texts, filled through setModel
 * after inflation.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class DetailMinMaxCell extends LinearLayout {
	
	private TextView keyView;
	private TextView minView;
	private TextView maxView;
	
    public DetailMinMaxCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        keyView = findViewById(R.id.key);
	    minView = findViewById(R.id.min_val);
	    maxView = findViewById(R.id.max_val);
    }

	/**
	 * Min and max are shown as given, with no comparison or ordering between them.
	 */
	public void setModel(String key, CharSequence minVal, CharSequence maxVal) {
		keyView.setText(key);
		minView.setText(minVal);
		maxView.setText(maxVal);
	}
}
