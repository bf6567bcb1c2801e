/*
 * Shows the header of a quote's detail screen: supplier and project names, a request number, the
 * estimated cost with its currency, and optional RFI responses. onFinishInflate binds the views
 * and wires the details link to this view's onClick. onClick passes the stored details' requestId
 * to a weakly held HeaderListener. setModel must run before the link is clicked, since onClick
 * reads details. setListener must run before either, since listenerRef is read without a null
 * check.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Locale;

public class QuoteDetailHeaderView extends LinearLayout implements View.OnClickListener {

    public interface HeaderListener {
        void onRequestDetailsClick(long requestId);
    }

    private TextView supplierNameView, projectNameView, rfiResponsesView, requestIdView, estimatedCostView, estimatedCostLabel;
    private View detailsLinkView;
    /**
     * Kept from the last setModel so onClick can report its requestId.
     */
    private QuoteDetails details;
    private WeakReference<HeaderListener> listenerRef;

    public QuoteDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        HeaderListener headerListener = listenerRef.get();
        // If the listener has been garbage-collected, the click does nothing.
        if (headerListener != null) {
            headerListener.onRequestDetailsClick(details.requestId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supplierNameView = findViewById(R.id.supplier_name);
        projectNameView = findViewById(R.id.project_name);
        requestIdView = findViewById(R.id.request_id);
        estimatedCostView = findViewById(R.id.estimated_cost);
        estimatedCostLabel = findViewById(R.id.estimated_cost_label);
        estimatedCostLabel.setText(LocalizedLabels.instance.estimatedBudgetLabel(getContext()));
        detailsLinkView = findViewById(R.id.request_details_link);
        detailsLinkView.setOnClickListener(this);
        rfiResponsesView = findViewById(R.id.rfi_responses);
    }

    public void setListener(HeaderListener listenerRef) {
        this.listenerRef = new WeakReference<>(listenerRef);
    }

    public void setModel(QuoteDetails details, boolean canOpenDetails, int loginResultType) {
        this.details = details;
        supplierNameView.setText(details.supplierName);
        projectNameView.setText(details.projectName);
        // With loginResultType 1, the number shown is the engagement label followed by localId.
        // Any other value shows the requisition label followed by requestId, joined with no
        // separator: a label followed by 42 reads as the label text then 42. Locale.US keeps the
        // digits ASCII.
        if (loginResultType == 1) {
            requestIdView.setText(String.format(Locale.US, "%s%d",
                    LocalizedLabels.instance.getEngagementNumber(getContext()), details.localId));
        } else {
            requestIdView.setText(String.format(Locale.US, "%s%d",
                    LocalizedLabels.getRequisitionNumberLabel(getContext()), details.requestId));
        }
        // The currency text is prepended to the formatted cost and the result is parsed as HTML,
        // so an entity in currency renders as its character.
        estimatedCostView.setText(Html.fromHtml(details.currency + FormatConstants.decimalFormat.format(details.estimatedCost)));

        if (canOpenDetails) {
            detailsLinkView.setEnabled(false);
        }

        // The RFI line is made visible only when rfiResponses is non-empty. It reads as the
        // localized label, a dash, then the responses.
        if (!TextUtils.isEmpty(this.details.rfiResponses)) {
            rfiResponsesView.setVisibility(View.VISIBLE);
            rfiResponsesView.setText(MessageFormat.format(LocalizedLabels.INSTANCE.getRfiResponses(getContext()) + " - {0}", this.details.rfiResponses));
        }
    }
}
