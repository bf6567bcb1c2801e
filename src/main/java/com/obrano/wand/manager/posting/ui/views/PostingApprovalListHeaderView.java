/*
 * Header for an approval list that shows a title and a number prefixed by a label chosen from the
 * request type.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public class PostingApprovalListHeaderView extends LinearLayout {
    private TextView title;
    private TextView reqNo;

    public PostingApprovalListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        title = findViewById(R.id.title);
        reqNo = findViewById(R.id.req_no);
    }

    public void setModel(String title, long reqNumber, int reqType) {
        this.title.setText(title);
        // reqType 0 prefixes the requisition-number label and any other value the
        // engagement-number label; reqNumber 42 appends "42" either way.
        this.reqNo.setText(reqType == 0 ? LocalizedLabels.getRequisitionNumberLabel(this.getContext()) + reqNumber :LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + reqNumber);
    }
}
