package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title row of the quote detail list (a deliverable, milestone or position name). Its text changes only through setModel.
 */
public class DetailTitleCell extends AppCompatTextView {
    public DetailTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String text) {
        setText(text);
    }
}
