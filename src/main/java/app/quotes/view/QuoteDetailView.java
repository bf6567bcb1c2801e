/*
 * View contract for a quote detail screen: shows a quote identifier and renders a labelled quote
 * detail response.
 */
package app.quotes.view;

import app.common.BaseView;

import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse;

public interface QuoteDetailView extends BaseView {
    void showQuoteId(String attachmentUrl);

    void showQuoteDetail(String rowLabel, QuoteDetailResponse quoteDetailResponse);
}
