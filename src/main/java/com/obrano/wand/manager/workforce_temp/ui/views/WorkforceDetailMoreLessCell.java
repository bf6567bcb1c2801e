/*
 * A row that pairs a key label with a SeeMoreLessTextView value. The child views are looked up
 * once inflation finishes, and setModel fills them.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class WorkforceDetailMoreLessCell extends LinearLayout {
    private TextView keyLabel;
    private SeeMoreLessTextView valueText;

    public WorkforceDetailMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyLabel = findViewById(R.id.key);
        valueText = findViewById(R.id.val);
    }

    public void setModel(String key, CharSequence value) {
        keyLabel.setText(key);
        // value must be non-null. toString flattens it to a plain String, which drops any spans
        // before setCompleteText.
        valueText.setCompleteText(value.toString());
    }
}
