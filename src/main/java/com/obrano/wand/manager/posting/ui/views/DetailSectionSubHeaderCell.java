/*
 * A text cell for section sub-headers, inflated from XML attributes; setModel shows the given key
 * string as its text.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DetailSectionSubHeaderCell extends AppCompatTextView {
    public DetailSectionSubHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String key) {
        setText(key);
    }
}
