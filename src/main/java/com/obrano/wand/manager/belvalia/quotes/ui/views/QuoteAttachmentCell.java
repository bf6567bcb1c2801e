/*
 * Displays one attachment's file name and keeps the name and URL in public fields, so a click
 * handler elsewhere can read them from the row. setModel works only after inflation has bound
 * fileNameView.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class QuoteAttachmentCell extends LinearLayout {
    private TextView fileNameView;
    
    public String fileName, fileUrl;

    public QuoteAttachmentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fileNameView = findViewById(R.id.file_name);
    }

    public void setModel(String fileName, String fileUrl) {
        fileNameView.setText(fileName);

        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }
}
