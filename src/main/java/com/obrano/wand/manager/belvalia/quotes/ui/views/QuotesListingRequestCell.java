/*
 * Shows one quote request as a card: project title, request number, quote count, two dates and an
 * estimated cost. After inflation it finds the child views and localizes the date labels once.
 * setData then fills every view from a Request each time the card is bound.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;

import java.util.Locale;

public class QuotesListingRequestCell extends RelativeLayout {

    private TextView projectNameView;
    private TextView requestIdView;
    private TextView noOfQuotesView;
    private TextView startDateView;
    private TextView endDateView;
    private TextView estimatedCostView;
    private TextView startDateLabelView;
    private TextView endDateLabelView;

    public QuotesListingRequestCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        projectNameView = findViewById(R.id.project_name);
        requestIdView = findViewById(R.id.request_id);
        noOfQuotesView = findViewById(R.id.no_of_quotes);
        startDateView = findViewById(R.id.start_date);
        endDateView = findViewById(R.id.end_date);
        estimatedCostView = findViewById(R.id.estimated_cost);

        startDateLabelView = findViewById(R.id.start_date_label);
        startDateLabelView.setText(LocalizedLabels.requisitionStartDate(getContext()));

        endDateLabelView = findViewById(R.id.end_date_label);
        endDateLabelView.setText(LocalizedLabels.requisitionEndDate(getContext()));
    }

    public void setData(Request request) {
        projectNameView.setText(request.projectTitle);
        // The prefix here comes from the R.string.req_ resource and is joined to the number with
        // no separator. Locale.US keeps the digits in ASCII.
        requestIdView.setText(String.format(Locale.US, "%s%d", getContext().getString(R.string.req_), request.requestId));
        // With a null quote list, the count view keeps whatever text it already had.
        if (request.quotes != null) {
            // Exactly one quote selects the singular label. Zero, or two or more, selects the
            // plural one; for example, size 3 passes "3" to quotesLabel.
            if (request.quotes.size() == 1) {
                noOfQuotesView
                        .setText(LocalizedLabels.instance.getQuoteCount(getContext(), String.valueOf(request.quotes.size())));
            }
            else {
                noOfQuotesView
                        .setText(LocalizedLabels.instance.quotesLabel(getContext(), String.valueOf(request.quotes.size())));
            }
        }
        startDateView.setText(DateUtils2.mediumDateFormat(getContext()).format(request.endDate));
        endDateView.setText(DateUtils2.mediumDateFormat(getContext()).format(request.startDate));
        // The estimated cost is parsed as HTML, as the quote amount is in the quote cell.
        estimatedCostView.setText(Html.fromHtml(request.stringEstimatedCost));
    }
}
