/*
 * Binds a quote summary to a card layout and loads the quote's attachments in the background.
 * onFinishInflate looks up the child views, so it must run before setDataSource. setDataSource
 * fills the card from the mapper's view model, then fetches attachments when the quote has none
 * and the device is online. An unviewed SOW quote triggers a second fetch that puts a SOW entry
 * first. Tapping the attachment button stores the quote in the QuoteManager singleton and notifies
 * the hosting context.
 */
package com.obrano.wand.manager.home.ui.belvalia.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.NetworkUtils;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetAttachmentsResponse;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSowResponse;

import app.labels.LocalizedLabels;
import app.labels.ErrorMessages;
import app.pages.PageSpec;

import app.quotes2.QuoteManager;

import belvalia.QuoteSummaryMapper;
import belvalia.SummaryMapper;

public class QuoteCardView extends FrameLayout {
    /**
     * Kept after binding because the attachment click handler reads its quote later.
     */
    private QuoteSummaryMapper dataSource;

    private TextView titleView;

    private TextView supplierNameView;
    private TextView projectTitleView;

    private TextView dateLabel;
    private TextView dateValue;
    private TextView amountLabel;
    private AutoShrinkTextView amountValue;

    private RatingBar ratingBar;
    private TextView attachmentButton;

    /**
     * Passed as the tag on every fetch this card starts.
     */
    private final String instanceTag = this.toString();

    public QuoteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnAttachmentsClickListener {
        void onAttachmentsClicked();
    }

    private void setModel(PageSpec item) {
        titleView.setText(item.getName());

        PageSpec.LinkInfo primaryLink = item.getPrimaryLinks();

        supplierNameView.setText(primaryLink.getTitle());
        // The subtitle must be a numeric string; for example, "4.5" shows four and a half stars,
        // and parseFloat throws on anything else.
        ratingBar.setRating(Float.parseFloat(primaryLink.getSubtitle()));

        projectTitleView.setText(primaryLink.getUrl());

        PageSpec.PairRange properties = item.getLinkPairs();
        // The link pairs' from-pair fills the date row and the to-pair fills the amount row, each
        // as label then value.
        dateLabel.setText(properties.getFromPair().first);
        dateValue.setText(properties.getFromPair().second);

        amountLabel.setText(properties.getToPair().first);
        amountValue.setText(properties.getToPair().second);

        attachmentButton.setText(item.getCaption());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        attachmentButton.setVisibility(item.isVisible() ? VISIBLE : INVISIBLE);
        attachmentButton.setEnabled(item.isExpanded());
        attachmentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting context must implement OnAttachmentsClickListener; otherwise this
                // cast throws before the null check runs.
                OnAttachmentsClickListener listener = (OnAttachmentsClickListener) getContext();
                if (listener != null) {
                    // The quote is stored in the singleton before the callback so the listener can
                    // read it.
                    QuoteManager.getInstance().quoteItem = dataSource.getQuote();

                    listener.onAttachmentsClicked();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        dateLabel = findViewById(R.id.date_label);
        dateValue = findViewById(R.id.date_value);
        supplierNameView = findViewById(R.id.supplier_name);
        projectTitleView = findViewById(R.id.project_title);
        amountLabel = findViewById(R.id.amount_label);
        amountValue = findViewById(R.id.amount_value);
        ratingBar = findViewById(R.id.rating_bar);
        attachmentButton = findViewById(R.id.attachment);
        // This default caption is replaced by the item's caption once setModel runs.
        attachmentButton.setText(LocalizedLabels.instance.getViewAttachments(getContext()));
    }

    public void setDataSource(SummaryMapper dataSource) {
        // Only a QuoteSummaryMapper is accepted here; any other SummaryMapper throws
        // ClassCastException.
        this.dataSource = (QuoteSummaryMapper) dataSource;

        setModel(this.dataSource.toViewModel());

        loadAttachments(this.dataSource.getQuote());
    }

    private void loadAttachments(final QuoteItem quoteItem) {
        // A null list means the attachments have not been loaded yet. Once the list is set, even
        // to an empty list, this card does not fetch again. When offline, nothing is fetched and
        // the button keeps the state that setModel gave it.
        if (quoteItem.attachmentList == null && NetworkUtils.isConnected(getContext())) {
            QuoteManager.getInstance().fetchAttachments(((Activity) getContext()).getApplication(), quoteItem.id, instanceTag, new ErrorMessages.ResultCallback2<GetAttachmentsResponse>() {
                // On failure the button keeps the state that setModel gave it.
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {

                }

                @Override
                public void onSuccess(GetAttachmentsResponse result) {
                    if (result != null && result.data != null) {
                        // This may store null if the response has no attachments, which is why the
                        // SOW path checks for null.
                        quoteItem.attachmentList = result.data.attachments;

                        if (quoteItem.isSow && !quoteItem.viewed) {
                            // viewed is set before the SOW fetch starts, so the SOW is requested
                            // at most once per quote even if that fetch fails.
                            quoteItem.viewed = true;

                            QuoteManager.getInstance().fetchSow(((Activity) getContext()).getApplication(), quoteItem.requestId, quoteItem.id, instanceTag, new ErrorMessages.ResultCallback2<GetSowResponse>() {
                                @Override
                                public void onError(com.obrano.wand.common.dto.Error error) {
                                    // When the SOW request fails, the button reflects only the
                                    // plain attachments.
                                    attachmentButton.setVisibility(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty() ? VISIBLE : INVISIBLE);
                                    attachmentButton.setEnabled(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty());
                                }

                                @Override
                                public void onSuccess(GetSowResponse result) {
                                    if (result != null && result.data != null) {
                                        QuoteDetails.Attachment attachment = new QuoteDetails.Attachment();
                                        attachment.fileName = "SOW.pdf";
                                        attachment.fileUrl = result.data.sowRelativeUrl;

                                        if (quoteItem.attachmentList == null) {
                                            quoteItem.attachmentList = new ArrayList<>();
                                        }
                                        // Inserting at index 0 puts the SOW entry ahead of the
                                        // other attachments.
                                        quoteItem.attachmentList.add(0, attachment);
                                    }

                                    // The button is shown and enabled only when at least one
                                    // attachment exists; for example, an empty list with no SOW
                                    // leaves it invisible and disabled.
                                    attachmentButton.setVisibility(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty() ? VISIBLE : INVISIBLE);
                                    attachmentButton.setEnabled(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty());
                                }
                            });
                        } else {
                            // This path covers non-SOW quotes and SOW quotes that were already
                            // viewed.
                            attachmentButton.setVisibility(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty() ? VISIBLE : INVISIBLE);
                            attachmentButton.setEnabled(quoteItem.attachmentList != null && !quoteItem.attachmentList.isEmpty());
                        }
                    }
                }
            });
        }
    }
}
