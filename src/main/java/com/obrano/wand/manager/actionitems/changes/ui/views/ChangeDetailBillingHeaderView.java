/*
 * Header that shows a billing batch date and a received date from a string map, read by the keys
 * "billing_batch_date" and "billing_date_req". The views are found in onFinishInflate, so setModel
 * works only after inflation.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.util.Map;

public class ChangeDetailBillingHeaderView extends LinearLayout {
    private TextView billingBatchDate;
    private TextView dateReceived;

    public ChangeDetailBillingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
       billingBatchDate = findViewById(R.id.billing_batch_date);
       dateReceived = findViewById(R.id.date_received);
    }


    /**
     * A key missing from the map gives null, which setText shows as empty text.
     */
    public void setModel(Map<String,String> map, Context context) {
        billingBatchDate.setText(map.get("billing_batch_date"));
        dateReceived.setText(map.get("billing_date_req"));
    }
}
