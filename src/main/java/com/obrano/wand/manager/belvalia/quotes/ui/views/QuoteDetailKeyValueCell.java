/*
 * Renders a key label next to a value shown in an auto-shrinking text view.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;

public class QuoteDetailKeyValueCell extends LinearLayout {
    private TextView keyView;
    private AutoShrinkTextView valueView;

    public QuoteDetailKeyValueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    /**
     * Takes a CharSequence for the value, so styled text keeps its spans; must be called after
     * inflation has bound both views.
     */
    public void setModel(String key, CharSequence value) {
        keyView.setText(key);
        // Measures against the value view's current width and height, which are zero before its
        // first layout pass.
        valueView.resizeTextToFit(valueView.getWidth(), valueView.getHeight());
        valueView.setText(value);
    }
}
