/*
 * Footer row holding a message text and a progress bar, with references to both looked up once the
 * layout's children have been inflated.
 */
package com.obrano.wand.worker.history.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrano.wand.R;

public class HistoryListingFooterCell extends RelativeLayout {

    private TextView messageText;
    private ProgressBar progressBar;

    public HistoryListingFooterCell(Context context) {
        super(context);
    }

    public HistoryListingFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // findViewById only finds the XML children after inflation ends, which is why the lookups
        // are here and not in the constructors.
        super.onFinishInflate();

        messageText = findViewById(R.id.txt);
        progressBar = findViewById(R.id.progressbar);
    }

}
