/*
 * Row view that shows a TextItem's value in its link text view, which is looked up after
 * inflation.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.keyvalue.TextItem;

public class AlvoViaBaseLinkCell extends LinearLayout {
    private TextView linkView;

    public AlvoViaBaseLinkCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        linkView = findViewById(R.id.link);
    }

    /**
     * onFinishInflate must have run first, because linkView is null until then.
     */
    void setModel(TextItem item) {
        linkView.setText(item.getValue());
    }
}
