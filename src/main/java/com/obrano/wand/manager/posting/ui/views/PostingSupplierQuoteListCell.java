/*
 * Displays one supplier's quote in a list row. onFinishInflate binds the child views and wires the
 * view-quote button, and setModel fills them from a SupplierItem and remembers its quote id. A tap
 * on the button reports that id to a weakly held listener. setModel relies on the views bound
 * during inflation, and the listener must be set with setSupplierListingCellButtonListener before
 * the button is tapped.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;

import java.lang.ref.WeakReference;

public class PostingSupplierQuoteListCell extends RelativeLayout implements View.OnClickListener {
    private TextView supplierNameView;
    private RatingBar ratingBar;
    private TextView statusView;
    private TextView submitDateView;
    private AutoShrinkTextView quoteAmountView;
    private TextView viewQuoteButton;
    /**
     * Held weakly, so the cell does not keep the listener alive; once it has been collected, taps
     * are ignored.
     */
    private WeakReference<SupplierCellListener> listenerRef;
    /**
     * Copied from the last model given to setModel and sent with each button tap.
     */
    private long quoteId;

    private TextView submitDateLabelView;
    private TextView quoteAmountLabelView;

    public interface SupplierCellListener {
        void onQuoteClicked(long quoteId);
        void onSupplierItemSelected(PostingSupplierListResponse.SupplierItem item);
    }

    public PostingSupplierQuoteListCell(Context context, @Nullable AttributeSet attrSet) {
        super(context, attrSet);
    }

    /**
     * Compares the status case-insensitively with the billing-pending string resource and, on a
     * match, returns the localized upper-case pending label; any other status is returned
     * unchanged.
     */
    private String localizeStatus(String defaultStatus) {
        if (defaultStatus.equalsIgnoreCase(getContext().getString(R.string.workforce_billing_pending))) {
            return LocalizedLabels.INSTANCE.getPendingUpperCase(getContext());
        }
        return defaultStatus;
    }

    @Override
    public void onClick(View view) {
        SupplierCellListener listener = listenerRef.get();
        if (listener != null) {
            listener.onQuoteClicked(quoteId);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supplierNameView = findViewById(R.id.supplier_name);
        ratingBar = findViewById(R.id.rating);
        statusView = findViewById(R.id.status);
        submitDateView = findViewById(R.id.submit_date);
        quoteAmountView = findViewById(R.id.quote_amount);
        viewQuoteButton = findViewById(R.id.view_quote_btn);
        // The cell itself receives the tap and forwards it through onClick.
        viewQuoteButton.setOnClickListener(this);

        submitDateLabelView = findViewById(R.id.submit_date_label);
        quoteAmountLabelView = findViewById(R.id.quote_amount_label);
    }

    public void setModel(PostingSupplierListResponse.SupplierItem item) {
        // Both field labels are filled from LocalizedLabels on every bind.
        submitDateLabelView.setText(LocalizedLabels.INSTANCE.getSubmittedLabel(getContext()));
        quoteAmountLabelView.setText(LocalizedLabels.INSTANCE.getQuoteAmountLabel(getContext()));

        supplierNameView.setText(item.supplierName);
        ratingBar.setRating(item.rating);
        statusView.setText(LocalizedLabels.INSTANCE.getStatusLabel(getContext(), localizeStatus(item.status)));

        String submitDateText;
        String quoteAmountText;

        // A missing submit date or an empty currency shows the shared empty-text placeholder
        // instead.
        if (item.submittedDate != null) {
            submitDateText = DateUtils2.mediumDateFormat(getContext()).format(item.submittedDate);
        } else {
            submitDateText = getContext().getString(R.string.mgr_candidate_empty_text);
        }

        if (!TextUtils.isEmpty(item.currency)) {
            // The currency string is prefixed directly to the formatted value, and the result goes
            // through Html.fromHtml, so any HTML entity or tag in the currency is rendered rather
            // than shown literally.
            quoteAmountText = item.currency + FormatConstants.decimalFormat.format(item.quoteAmountValue);
        } else {
            quoteAmountText = getContext().getString(R.string.mgr_candidate_empty_text);
        }

        submitDateView.setText(submitDateText);
        quoteAmountView.setText(Html.fromHtml(quoteAmountText));

        // Without a submitted quote the button is disabled and its text says that no quote was
        // submitted, so onClick only fires for rows that have a quote.
        viewQuoteButton.setEnabled(item.isQuoteSubmitted);
        viewQuoteButton.setText(
                item.isQuoteSubmitted
                        ? LocalizedLabels.INSTANCE.getViewQuoteDetailsLabel(getContext())
                        : LocalizedLabels.INSTANCE.getNoQuoteSubmittedText(getContext())
        );

        quoteId = item.quoteId;
    }

    public void setSupplierListingCellButtonListener(WeakReference<SupplierCellListener> listener) {
        listenerRef = listener;
    }
}
