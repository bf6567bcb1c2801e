/*
 * A text cell for section headings, inflated from XML attributes; setModel puts the given string
 * in as its text.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DetailSectionHeaderCell extends AppCompatTextView {
    public DetailSectionHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String heading) {
        setText(heading);
    }
}
