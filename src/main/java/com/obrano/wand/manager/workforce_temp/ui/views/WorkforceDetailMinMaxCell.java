/*
 * Shows a key with a minimum and a maximum value; setModel fills all three after inflation has
 * bound the views.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class WorkforceDetailMinMaxCell extends LinearLayout {

    private TextView keyView;
    private TextView minView;
    private TextView maxView;

    public WorkforceDetailMinMaxCell(Context context, AttributeSet attrs) {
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
     * Min and max are CharSequences, so styled text keeps its spans; each call replaces all three
     * texts.
     */
    public void setModel(String key, CharSequence min, CharSequence max) {
        keyView.setText(key);
        minView.setText(min);
        maxView.setText(max);
    }
}
