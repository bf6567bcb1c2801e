/*
 * AppCompat text view usable from XML, with setModel as the binding call the other detail cells
 * also offer; it only sets the text.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ChangeDetailTextCell extends AppCompatTextView {

    public ChangeDetailTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String text) {
        setText(text);
    }
}
