/*
 * A key/value row whose value goes into a SeeMoreLessTextView.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class PostingDetailMoreLessCell extends LinearLayout {

    private TextView key;
    private SeeMoreLessTextView valueView;

    public PostingDetailMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        key = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    public void setModel(String key, CharSequence value) {
        this.key.setText(key);
        // value must be non-null; toString turns it into plain text, so any spans on a styled
        // CharSequence are dropped before setCompleteText.
        this.valueView.setCompleteText(value.toString());
    }
}
