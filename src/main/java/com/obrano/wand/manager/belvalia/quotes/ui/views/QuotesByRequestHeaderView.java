/*
 * Renders the header of a request's quote list. It shows the project title with its quote count,
 * the requisition number, the status, and either a due date with budget or an estimate. setModel
 * stores the RequestWithQuotes, and bindHeader fills the text fields. bindEstimate then picks
 * which of two layouts to show. onFinishInflate binds every view and sets the fixed labels once,
 * so setModel must come after inflation.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class QuotesByRequestHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView requestNumberView, statusView, estimatedBudgetView, estimatedCostView, dueDateView, titleView, dueDateLabel;
    private View separatorView;
    private LinearLayout estimateLayout;
    private ConstraintLayout dueDateLayout;

    public interface RequestHeaderListener {
    }

    /**
     * Null until setQuotesByRequestHeaderViewListener is called, which is why onClick checks it
     * first.
     */
    private WeakReference<RequestHeaderListener> listenerRef;
    private RequestWithQuotes requestWithQuotes;

    public QuotesByRequestHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindHeader() {
        // The title is the project name followed by the count in parentheses, e.g. a request with
        // 3 quotes gives the name then (3). No Locale is passed, so the default one formats it.
        titleView.setText(String.format("%s(%s)",
                requestWithQuotes.projectName,
                requestWithQuotes.quotes.size()));
        // Label and requestId are joined with no separator; Locale.US keeps the digits ASCII.
        requestNumberView.setText(String.format(Locale.US, "%s%d",
                LocalizedLabels.getRequisitionNumberLabel(getContext()),
                requestWithQuotes.requestId));
        statusView.setText(LocalizedLabels.INSTANCE.getStatusFormatted(getContext(), requestWithQuotes.requestStatus));

        bindEstimate();
    }

    /**
     * The two layouts are mutually exclusive. With a due date, the due-date block carries the
     * budget and the estimate block is hidden. Without one, the estimate block carries the cost
     * and the due-date block and separator are hidden. Each bind shows the views its case uses,
     * so a view rebound for the other case shows them again.
     */
    private void bindEstimate() {
        // A null dueDate gives a null string, which isEmpty treats like an empty one, so the
        // estimate branch is taken.
        String dueDateStr = requestWithQuotes.dueDate != null ? DateUtils2.defaultMediumDateFormat().format(requestWithQuotes.dueDate) : null;
        if (!TextUtils.isEmpty(dueDateStr)) {
            dueDateLabel.setText(LocalizedLabels.INSTANCE.getRfiDueDate(getContext()));
            dueDateView.setText(dueDateStr);
            // Both branches show the same currency-formatted estimated cost parsed as HTML, only
            // in different views.
            estimatedBudgetView.setText(Html.fromHtml(requestWithQuotes.stringEstimatedCostWithCurrency));
            estimateLayout.setVisibility(View.GONE);
            dueDateLayout.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        } else {
            estimateLayout.setVisibility(View.VISIBLE);
            estimatedCostView.setText(Html.fromHtml(requestWithQuotes.stringEstimatedCostWithCurrency));
            dueDateLayout.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (listenerRef != null) {
            RequestHeaderListener listener = listenerRef.get();
            if (listener != null) {
                switch (v.getId()) {

                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.title);
        requestNumberView = findViewById(R.id.req_number);
        statusView = findViewById(R.id.status);

        estimatedBudgetView = findViewById(R.id.est_budget);
        dueDateLabel = findViewById(R.id.due_data_label);
        ((TextView) findViewById(R.id.est_budget_label)).setText(LocalizedLabels.instance.estimatedBudgetLabel(getContext()));
        dueDateView = findViewById(R.id.due_date);
        estimateLayout = findViewById(R.id.estimate_Layout);
        ((TextView) estimateLayout.findViewById(R.id.estimated_cost_label))
                .setText(LocalizedLabels.instance.estimatedBudgetLabel(getContext()));
        dueDateLayout = findViewById(R.id.due_date_layout);
        estimatedCostView = findViewById(R.id.estimated_cost);

        separatorView = findViewById(R.id.separator_view);
    }

    /**
     * Must be called after onFinishInflate, since binding writes to the views found there.
     */
    public void setModel(RequestWithQuotes requestWithQuotes) {
        this.requestWithQuotes = requestWithQuotes;
        bindHeader();
    }

    public void setQuotesByRequestHeaderViewListener(RequestHeaderListener listenerRef) {
        this.listenerRef = new WeakReference<>(listenerRef);
    }
}
