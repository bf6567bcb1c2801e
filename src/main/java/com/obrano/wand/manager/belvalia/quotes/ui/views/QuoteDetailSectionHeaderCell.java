/*
 * Text view used as a section title in the quote details; setModel just sets its text.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class QuoteDetailSectionHeaderCell extends AppCompatTextView {

    public QuoteDetailSectionHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String value) {
        setText(value);
    }
}
