/*
 * Header showing a supplier list title and the requisition number after its localized label.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.util.Locale;

public class PostingSupplierListHeaderView extends LinearLayout {

    private TextView reqNo;
    private TextView title;

    public PostingSupplierListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        reqNo = findViewById(R.id.req_no);
    }

    public void setModel(long reqNumber, String name) {
        title.setText(name);
        // %d with Locale.US prints the number as plain ASCII digits without grouping, so 1234
        // becomes the label followed by "1234".
        reqNo.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), reqNumber));
    }

}
