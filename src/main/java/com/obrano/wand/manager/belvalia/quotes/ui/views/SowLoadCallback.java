/*
 * The second stage of the attachments load. On success it turns the returned statement-of-work
 * link into an attachment named SOW.pdf, puts it at the head of the quote's list, and redraws the
 * cell. The cell and quote come from the AttachmentsLoadCallback that started the request. On
 * error it only redraws with the attachments the quote already has.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.views;

import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetSowResponse;

import app.labels.ErrorMessages;

import java.util.ArrayList;

class SowLoadCallback implements ErrorMessages.ResultCallback2<GetSowResponse> {

    final AttachmentsLoadCallback callback;

    SowLoadCallback(AttachmentsLoadCallback attachmentsLoadCallback) {
        callback = attachmentsLoadCallback;
    }

    @Override
    public void onError(com.obrano.wand.common.dto.Error error) {
        QuotesListingQuoteCell.refreshAttachments(callback.cell, callback.quote);
    }

    @Override
    public void onSuccess(GetSowResponse response) {
        if (response != null && response.data != null) {
            QuoteDetails.Attachment sow = new QuoteDetails.Attachment();
            sow.fileName = "SOW.pdf";
            // The URL is stored exactly as the response gives it, in its relative form.
            sow.fileUrl = response.data.sowRelativeUrl;

            // The list can still be null here when the earlier attachments response carried no
            // data.
            if (this.callback.quote.attachments == null) {
                this.callback.quote.attachments = new ArrayList<>();
            }
            // Index 0 puts the statement of work first.
            this.callback.quote.attachments.add(0, sow);
        }

        QuotesListingQuoteCell.refreshAttachments(callback.cell, callback.quote);
    }
}
