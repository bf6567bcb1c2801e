/*
 * A key/value row for approval details whose key and value texts are found after inflation and set
 * by setModel.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class PostingApprovalDetailKeyValCell extends LinearLayout {
	
    private TextView keyView;
    private TextView valueView;

    public PostingApprovalDetailKeyValCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.val);
    }

    /**
     * Must come after onFinishInflate; the value keeps any spans the CharSequence carries.
     */
    public void setModel(String key, CharSequence val) {
        keyView.setText(key);
        valueView.setText(val);
    }
}
