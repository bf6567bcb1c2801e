/*
 * Shows a label beside a value held in a SeeMoreLessTextView; the children are bound in
 * onFinishInflate, which must run before setModel.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;

public class RequestDetailMoreLessCell extends LinearLayout {

    private TextView keyView;
    private SeeMoreLessTextView valView;

    public RequestDetailMoreLessCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valView = findViewById(R.id.val);
    }

    public void setModel(String key, CharSequence val) {
        keyView.setText(key);
        // The value is handed over as a plain string, so any styling spans in val are dropped, and
        // val must not be null.
        valView.setCompleteText(val.toString());
    }
}
