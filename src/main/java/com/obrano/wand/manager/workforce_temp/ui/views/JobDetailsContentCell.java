package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Block of formatted text in a details list. Its text changes only through setModel.
 */
public class JobDetailsContentCell extends AppCompatTextView {
    public JobDetailsContentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(CharSequence content) {
        setText(content);
    }
}
