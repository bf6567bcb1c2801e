/*
 * Takes the result of a quote's attachment fetch, stores the returned list on the quote, and then
 * either starts a statement-of-work fetch or redraws the cell's attachments row. It keeps the
 * cell, quote and fragment so that SowLoadCallback can reach the same cell and quote through this
 * object. Setting the quote's highlighted flag before the chained fetch makes a later success for
 * the same quote skip that fetch.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import androidx.fragment.app.Fragment;

import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetAttachmentsResponse;

import app.labels.ErrorMessages;

import app.quotes2.QuoteManager;

class AttachmentsLoadCallback implements ErrorMessages.ResultCallback2<GetAttachmentsResponse> {

    final QuotesListingQuoteCell cell;
    final Request.Quote quote;
    final Fragment fragment;

    AttachmentsLoadCallback(QuotesListingQuoteCell cell, Request.Quote quote, Fragment fragment) {
        this.cell = cell;
        this.quote = quote;
        this.fragment = fragment;
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {

    }

    @Override
    public void onSuccess(GetAttachmentsResponse response) {
        if (response != null && response.data != null) {
            // A null response or null data leaves any earlier attachment list on the quote
            // unchanged.
            quote.attachments = response.data.attachments;
        }

        // A statement of work is fetched once and prepended to the attachments
        if (quote.isSow && !quote.highlighted
                && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()
                && fragment.getActivity().getApplication() != null) {
            // This is set before the request, so a repeat success for this quote goes straight to
            // the redraw branch. SowLoadCallback then redraws on both success and error.
            quote.highlighted = true;

            QuoteManager mgr = QuoteManager.getInstance();
            mgr.fetchSow(
                    fragment.getActivity().getApplication(),
                    quote.request.requestId,
                    quote.id,
                    fragment.getClass().getName(),
                    new SowLoadCallback(this));
        }
        else {
            // Reached when the quote is not a statement of work, was already handled, or its
            // activity is gone, finishing or has no application.
            QuotesListingQuoteCell.refreshAttachments(cell, quote);
        }
    }
}
