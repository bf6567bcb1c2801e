/*
 * A text view for a section title in the request detail; setModel just replaces its text with the
 * given key.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RequestDetailSectionHeaderCell extends AppCompatTextView {

    public RequestDetailSectionHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String key) {
        setText(key);
    }
}
