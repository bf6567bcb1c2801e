/*
 * Header above a supplier quote list: the two-argument setModel fills the title and requisition
 * number, and the three-argument one calls it first, then writes the low, average and high rates
 * and sets the progress bar from ProgressCalculator.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.candidates.ProgressCalculator;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;

import java.util.Locale;

public class PostingSupplierListQuoteHeaderView extends LinearLayout {

    private TextView reqNo;
    private TextView reqName;
    private AutoShrinkTextView maxBillRate;
    private AutoShrinkTextView minBillRate;
    private AutoShrinkTextView avgBillRate;
    private ProgressBar billRateProgress;

    public PostingSupplierListQuoteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reqName = findViewById(R.id.req_name);
        reqNo = findViewById(R.id.req_no);

        minBillRate = findViewById(R.id.req_min_bill_rate);
        avgBillRate = findViewById(R.id.req_avg_bill_rate);
        maxBillRate = findViewById(R.id.req_max_bill_rate);
        billRateProgress = findViewById(R.id.bill_rate_progressBar);
    }

    public void setModel(PostingSupplierListResponse.Data data, long reqNumber, String reqTitle) {
        setModel(reqNumber, reqTitle);
        // Each rate is the currency plus the decimal-formatted amount parsed as HTML, then resized
        // to fit the view's current width and height, so the sizing depends on the view having
        // been laid out.
        minBillRate.setText(Html.fromHtml(data.currency + FormatConstants.decimalFormat.format(data.lowRate)));
        minBillRate.resizeTextToFit(minBillRate.getWidth(), minBillRate.getHeight());
        avgBillRate.setText(Html.fromHtml(data.currency + FormatConstants.decimalFormat.format(data.averageRate)));
        avgBillRate.resizeTextToFit(avgBillRate.getWidth(), avgBillRate.getHeight());
        maxBillRate.setText(Html.fromHtml(data.currency + FormatConstants.decimalFormat.format(data.highRate)));
        maxBillRate.resizeTextToFit(maxBillRate.getWidth(), maxBillRate.getHeight());
        // lowRate, averageRate and highRate must be non-null, since doubleValue is called on each;
        // they are passed to percentage in high, low, average order.
        billRateProgress.setProgress(ProgressCalculator.percentage(data.highRate.doubleValue(), data.lowRate.doubleValue(), data.averageRate.doubleValue()));
    }

    public void setModel(long reqNumber, String name) {
        reqName.setText(name);
        // Locale.US with %d keeps the number in ASCII digits without grouping separators.
        reqNo.setText(String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), reqNumber));
    }
}
