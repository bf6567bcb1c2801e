/*
 * Renders one supplier quote in a request's quote list: supplier, submit date, estimated length,
 * amount, status, supplier score, attachment link and an over/under indicator. setData stores the
 * quote and fills the views, toggling the attachment and score rows and re-anchoring the score row
 * to match. A click first publishes the quote to QuoteManager's shared quoteWithRequest field,
 * then calls the cell listener. onFinishInflate takes that listener from the hosting activity. The
 * activity must be a ManagerBaseActivity whose createPagerAdapter(1) returns a QuoteCellListener,
 * or inflation throws a ClassCastException.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;
import app.quotes2.QuoteManager;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;

public class QuotesByRequestQuoteCell extends RelativeLayout implements View.OnClickListener {
    private TextView supplierNameView, submitDateView, estimateLengthView, amountView, statusView, rfiResponsesView, rfiLabel;
    private AutoShrinkTextView overUnderView;
    private RequestWithQuotes.Quote quote;
    private LinearLayout attachmentsLayout;
    private QuoteCellListener listener;
    private RelativeLayout cardBackground;

    public QuotesByRequestQuoteCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks an icon and tint from the sign in overUnder, which must be non-null. A minus wins over
     * a plus and gives green with the trending-down icon; a plus alone gives red with trending-up;
     * neither sign clears the icon. E.g. "-5%" is green, "+5%" is red, "0%" has no icon.
     */
    private void bindOverUnder() {

        if (quote.overUnder.contains("-") || quote.overUnder.contains("+")) {
            int color;
            @DrawableRes int overUnderIcon;
            if (quote.overUnder.contains("-")) {
                color = ContextCompat.getColor(getContext(), R.color.green);
                overUnderIcon = R.drawable.ic_trending_down;
            } else {
                color = ContextCompat.getColor(getContext(), R.color.blood_red);
                overUnderIcon = R.drawable.ic_trending_up;
            }

            Drawable drawable = ContextCompat.getDrawable(getContext(), overUnderIcon);
            // getDrawable can return null; that null is then passed on, leaving no left icon.
            if (drawable != null) {
                drawable.setTint(color);
            }
            overUnderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            overUnderView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The text is parsed as HTML, so overUnder may carry markup or entities.
        overUnderView.setText(Html.fromHtml(quote.overUnder));
    }

    /**
     * Shows the score and its label together or hides both, so they never appear apart.
     */
    private void bindSupplierScore() {
        if (!TextUtils.isEmpty(quote.supplierScore)) {
            rfiResponsesView.setText(quote.supplierScore);
            rfiResponsesView.setVisibility(VISIBLE);
            rfiLabel.setVisibility(VISIBLE);
        } else {
            rfiResponsesView.setVisibility(GONE);
            rfiLabel.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Set before dispatch so the listener can read the clicked quote from QuoteManager. This
        // happens on every click, even for ids the switch does not handle.
        QuoteManager.getInstance().quoteWithRequest = quote;

        switch (v.getId()) {

            // The supplier-name and rating ids both open the supplier, passing its id and currency
            // id.
            case R.id.supplier_name:
            case R.id.rating: {
                QuotesByRequestQuoteCell.this.listener.onSupplierClick(quote.supplierId, quote.currencyId);
            }
            break;

            case R.id.view_attchments_layout: {
                QuotesByRequestQuoteCell.this.listener.onAttachmentsClick();
            }
            break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        TextView viewAttachLabelView = findViewById(R.id.lblViewAttachment);
        LocalizedLabels labels = LocalizedLabels.INSTANCE;
        viewAttachLabelView.setText(labels.getViewAttachments(getContext()));

        supplierNameView = findViewById(R.id.supplier_name);
        supplierNameView.setOnClickListener(this);

        ((TextView) findViewById(R.id.submit_date_label)).setText(labels.getSubmitted(getContext()));
        submitDateView = findViewById(R.id.submit_date);
        estimateLengthView = findViewById(R.id.estimate_length);
        ((TextView) findViewById(R.id.estimate_length_label)).setText(LocalizedLabels.getEstLengthLabel(getContext()));
        ((TextView) findViewById(R.id.estimate_label)).setText(LocalizedLabels.getEstimateUpperLabel(getContext()));
        amountView = findViewById(R.id.estimate_amount);
        overUnderView = findViewById(R.id.over_under);

        ((TextView) findViewById(R.id.over_under_label)).setText(LocalizedLabels.overOrUnder(getContext()));
        statusView = findViewById(R.id.status);
        attachmentsLayout = findViewById(R.id.view_attchments_layout);
        rfiResponsesView = findViewById(R.id.rfi_responses);
        rfiLabel = findViewById(R.id.rfi_label);
        attachmentsLayout.setOnClickListener(this);
        cardBackground = findViewById(R.id.card_background);
        listener = (QuoteCellListener) ((ManagerBaseActivity) getContext()).createPagerAdapter(1);
    }

    public void setData(RequestWithQuotes.Quote quote) {
        this.quote = quote;
        supplierNameView.setText(quote.supplierName);
        submitDateView.setText(DateUtils2.defaultMediumDateFormat().format(quote.dateSubmittedDate));
        estimateLengthView.setText(quote.estimatedLength);
        amountView.setText(Html.fromHtml(quote.currency + FormatConstants.decimalFormat.format(quote.quoteAmount)));
        // An empty comment clears the status, so a cell rebound to another quote does not keep
        // stale text.
        if (!TextUtils.isEmpty(quote.comments)) {
            statusView.setText(LocalizedLabels.INSTANCE.getStatusFormatted(getContext(), quote.comments));
        } else {
            statusView.setText("");
        }

        // New quotes get a bordered background; other quotes get a plain colour resource, which
        // also resets a rebound cell.
        if (quote.isNew) {
            cardBackground.setBackgroundResource(R.drawable.blue_border);
        } else {
            cardBackground.setBackgroundResource(R.color.white);
        }

        // Edits the existing params in place and sets them back so the layout picks up the rule. A
        // null or empty attachment list hides the link and aligns the score row to the over/under
        // view; otherwise the score row aligns to the attachment link.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) rfiResponsesView.getLayoutParams();
        if (quote.attachments == null || quote.attachments.isEmpty()) {
            attachmentsLayout.setVisibility(GONE);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.over_under);
        } else {
            attachmentsLayout.setVisibility(VISIBLE);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_attchments_layout);
        }
        rfiResponsesView.setLayoutParams(layoutParams);

        bindSupplierScore();
        bindOverUnder();
    }

    /**
     * Implemented by whatever the activity's createPagerAdapter(1) returns; both methods are
     * called from onClick on the UI thread.
     */
    public interface QuoteCellListener {
        void onSupplierClick(long id, long currencyId);

        void onAttachmentsClick();
    }

}
