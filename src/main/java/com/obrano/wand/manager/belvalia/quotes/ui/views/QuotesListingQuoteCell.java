/*
 * Shows one supplier quote as a card in the quotes listing and loads its attachments lazily. After
 * inflation it finds the child views and localizes the labels once. setData fills the views from a
 * quote and, when the quote has no attachment list yet, starts an asynchronous fetch whose
 * callbacks later call refreshAttachments to show or hide the attachments row. A click on that row
 * stores the quote in the QuoteManager singleton and then notifies the listener, which reads the
 * quote from there.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.labels.LocalizedLabels;
import app.quotes2.QuoteManager;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;

import java.util.Locale;

public class QuotesListingQuoteCell extends RelativeLayout implements View.OnClickListener {

    /**
     * Takes no arguments; the clicked quote is handed over through
     * QuoteManager.getInstance().quote, which onClick sets just before calling this.
     */
    public interface QuoteClickListener {
        void onClicked();
    }

    private TextView supplierNameView;
    private RatingBar ratingBar;
    private TextView projectNameView;
    private TextView requestIdView;
    private TextView submitDateView;
    private AutoShrinkTextView quoteAmountView;
    private LinearLayout attachmentsLayout;
    private ImageView attachmentsButton;

    /**
     * Comes from the hosting activity's createPagerAdapter(1). The context must be a
     * ManagerBaseActivity whose result implements QuoteClickListener, or the casts in
     * onFinishInflate throw ClassCastException.
     */
    private QuoteClickListener quoteClickListener;

    /**
     * Holds the quote last passed to setData. onClick publishes it, so a click before any setData
     * publishes null.
     */
    private Request.Quote quote;
    private RelativeLayout cardBackground;

    private TextView submitDateLabelView;
    private TextView quoteAmountLabelView;
    private TextView attachmentsLabelView;

    public QuotesListingQuoteCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supplierNameView = findViewById(R.id.supplier_name);
        ratingBar = findViewById(R.id.rating);
        projectNameView = findViewById(R.id.project_name);
        requestIdView = findViewById(R.id.request_id);
        submitDateView = findViewById(R.id.submit_date);
        quoteAmountView = findViewById(R.id.quote_amount);
        attachmentsLayout = findViewById(R.id.view_attchments_layout);
        attachmentsButton = findViewById(R.id.view_attachments_btn);
        cardBackground = findViewById(R.id.card_background);

        submitDateLabelView = findViewById(R.id.submit_date_label);
        // Labels are set once per inflation rather than in setData, because they do not depend on
        // the quote.
        submitDateLabelView.setText(LocalizedLabels.instance.getSubmitted(getContext()));

        quoteAmountLabelView = findViewById(R.id.quote_amount_label);
        quoteAmountLabelView.setText(LocalizedLabels.instance.getQuoteAmount(getContext()));

        attachmentsLabelView = findViewById(R.id.view_attachments_label);
        attachmentsLabelView.setText(LocalizedLabels.instance.getViewAttachments(getContext()));

        // In a layout editor preview no click listeners are attached.
        if (!isInEditMode()) {
            attachmentsButton.setOnClickListener(this);
            attachmentsLayout.setOnClickListener(this);
        }

        quoteClickListener = (QuoteClickListener) ((ManagerBaseActivity) getContext()).createPagerAdapter(1);
    }

    public void setData(Request.Quote quote, Fragment fragment) {
        this.quote = quote;
        // Only the first supplier entry is shown, so supplierDetails must be non-empty.
        supplierNameView.setText(quote.supplierDetails.get(0).name);
        ratingBar.setRating(quote.rating);
        projectNameView.setText(quote.request.projectTitle);
        // The label is joined to the number with no separator, so for request 42 the text is the
        // label followed by "42". Locale.US keeps the digits in ASCII whatever the device locale.
        requestIdView.setText(
                String.format(Locale.US, "%s%d", LocalizedLabels.getRequisitionNumberLabel(getContext()), quote.request.requestId));
        submitDateView.setText(DateUtils2.mediumDateFormat(getContext()).format(quote.submittedDate));
        // The amount string is parsed as HTML, so any markup in it is rendered rather than shown
        // as text.
        quoteAmountView.setText(Html.fromHtml(quote.stringQuoteAmount));
        // The background is set in both branches, so a cell bound to a new quote never keeps the
        // previous quote's border.
        if (quote.selected) {
            cardBackground.setBackgroundResource(R.drawable.blue_border);
        }
        else {
            cardBackground.setBackgroundResource(R.color.white);
        }

        // A null list means the attachments were never fetched. An empty list counts as fetched,
        // so a quote with no attachments is not requested again. A null fragment skips the fetch,
        // and the row stays hidden.
        if (quote.attachments == null && fragment != null) {
            fetchAttachments(quote, fragment);
        }

        // Runs at once even while a fetch is pending, which hides the row until a callback
        // refreshes it.
        showAttachments(quote);
    }

    private void fetchAttachments(Request.Quote quote, Fragment fragment) {
        // The fragment's class name is passed as the request tag. getActivity() is dereferenced
        // directly, so the fragment must still be attached.
        QuoteManager.getInstance().fetchAttachments(
                fragment.getActivity().getApplication(),
                quote.id,
                fragment.getClass().getName(),
                new AttachmentsLoadCallback(this, quote, fragment));
    }

    private void showAttachments(Request.Quote quote) {
        // Null and empty are treated alike. GONE removes the row from the layout instead of
        // leaving blank space.
        if (quote.attachments == null || quote.attachments.isEmpty()) {
            attachmentsLayout.setVisibility(GONE);
        }
        else {
            attachmentsLayout.setVisibility(VISIBLE);
            attachmentsButton.setEnabled(true);
            attachmentsLayout.setEnabled(true);
        }
    }

    /**
     * A static package-level entry point for the load callbacks, which carry the cell explicitly.
     */
    static void refreshAttachments(QuotesListingQuoteCell cell, Request.Quote quote) {
        cell.showAttachments(quote);
    }

    @Override
    public void onClick(View v) {
        if (quoteClickListener != null) {
            // The quote is passed through the shared singleton, so this assignment must come
            // before onClicked.
            QuoteManager.getInstance().quote = this.quote;
            quoteClickListener.onClicked();
        }
    }
}
