/*
 * Shows one key label beside its value; setModel fills both after inflation has bound the two
 * views.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class WorkforceDetailKeyValCell extends LinearLayout {

    private TextView keyView;
    private TextView valView;

    public WorkforceDetailKeyValCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valView = findViewById(R.id.val);
    }

    /**
     * The value is a CharSequence so styled text keeps its spans; the key is plain text.
     */
    public void setModel(String key, CharSequence val) {
        keyView.setText(key);
        valView.setText(val);
    }
}
