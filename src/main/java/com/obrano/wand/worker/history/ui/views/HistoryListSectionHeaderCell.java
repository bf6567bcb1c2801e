/*
 * Text view for a history section header that shows the text of the TextItem passed to setModel.
 */
package com.obrano.wand.worker.history.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.history.TextItem;

public class HistoryListSectionHeaderCell extends TextView {

    public HistoryListSectionHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(TextItem item) {
        setText(item.getText());
    }
}
