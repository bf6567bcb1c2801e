/*
 * Header that shows a title and a number line; setModel must run after onFinishInflate has bound
 * both text views.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public class TitleHeaderView extends LinearLayout {

    private TextView titleView;
    private TextView reqNumberView;

    public TitleHeaderView(Context context, @Nullable AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        reqNumberView = findViewById(R.id.req_number);
    }

    public void setModel(long reqNumber, String title, int baseType) {
        titleView.setText(title);
        // A baseType of zero picks the requisition-number label and any other value the
        // engagement-number label; the number is appended directly, so 1234 gives the label text
        // followed by 1234.
        String numberLabel = baseType == 0
                ?  LocalizedLabels.getRequisitionNumberLabel(getContext()) + reqNumber
                :  LocalizedLabels.INSTANCE.getEngagementNumber(getContext()) + reqNumber;
        reqNumberView.setText(numberLabel);
    }
}
