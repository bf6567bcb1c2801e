/*
 * Row with a key label and a value. The views are found in onFinishInflate and filled by setModel,
 * which takes a CharSequence so a styled value keeps its spans.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class ChangeDetailKeyValCell extends LinearLayout {
    private TextView keyView;
    private TextView valueView;

    public ChangeDetailKeyValCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    public void setModel(String key, CharSequence value) {
	    keyView.setText(key);
	    valueView.setText(value);
    }
}
