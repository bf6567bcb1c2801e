/*
 * Key/value row whose value is shown by a SeeMoreLessTextView that receives the full text through
 * setCompleteText; the views are found after inflation.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class ChangeDetailMoreLessCell extends LinearLayout {
    private TextView keyView;
    private SeeMoreLessTextView valueView;

    public ChangeDetailMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    public void setModel(String key, CharSequence value) {
	    keyView.setText(key);
	    // The value is turned into a String first, so spans in a styled CharSequence are dropped,
	    // and the value must not be null.
	    valueView.setCompleteText(value.toString());
    }
}
