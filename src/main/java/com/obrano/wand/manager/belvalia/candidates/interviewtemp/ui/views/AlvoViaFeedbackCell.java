/*
 * Row view that shows a LabelItem's value in its feedback comments text view.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;

import app.keyvalue.LabelItem;

public class AlvoViaFeedbackCell extends LinearLayout {

    private TextView commentsView;

    public AlvoViaFeedbackCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        commentsView =  findViewById(R.id.feedback_comments);
    }

    /**
     * Valid only after inflation has finished, because commentsView is bound in onFinishInflate.
     */
    public void setModel(LabelItem record) {
        commentsView.setText(record.getValue());
    }
}
