/*
 * Maps a quote list item to a PageSpec view model. The page is keyed by the requisition label
 * joined to the request id. The primary links carry supplier name, rating and project title, and
 * the link pairs hold the submitted date and quote amount. Whether the attachment list is
 * non-empty decides both visibility and expansion of the attachments caption.
 */
package belvalia;

import android.content.Context;
import android.text.Html;
import android.util.Pair;

import app.labels.LocalizedLabels;
import app.pages.PageSpec;
import app.util.DateUtils2;

import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem;

import java.util.List;

public class QuoteSummaryMapper implements SummaryMapper {
    private final Context context;
    private final QuoteItem quote;

    public QuoteSummaryMapper(Context context, BaseBelvaLiaItem quote) {
        this.context = context;
        // SummaryMapperFactory passes only items whose itemKind is 1; any other item type throws
        // ClassCastException at this cast.
        this.quote = (QuoteItem) quote;
    }

    private PageSpec.PairRange buildAmountRow() {
        Pair<String, String> submitted = new Pair<>(LocalizedLabels.instance.getSubmitted(this.context), DateUtils2.mediumDateFormat(this.context).format(this.quote.submittedDate));
        // Html.fromHtml drops markup and decodes entities in the stored amount before it is shown.
        Pair<String, String> amount = new Pair<>(LocalizedLabels.instance.getQuoteAmount(this.context), Html.fromHtml(this.quote.quoteAmount).toString());
        return new PageSpec.PairRange(submitted, amount);
    }

    private PageSpec.LinkInfo buildSupplierSection() {
        QuoteItem quoteItem = this.quote;
        return new PageSpec.LinkInfo(quoteItem.supplierName, String.valueOf(quoteItem.rating), this.quote.projectTitle);
    }

    @Override
    public PageSpec toViewModel() {
        PageSpec viewModel = new PageSpec(LocalizedLabels.getRequisitionNumberLabel(this.context) + this.quote.requestId, this.quote.itemKind);
        viewModel.setPrimaryLinks(buildSupplierSection());
        List<QuoteDetails.Attachment> list = this.quote.attachmentList;
        boolean hasAttachments = false;
        // A null or empty attachment list makes both flags false, and one or more attachments
        // makes both true.
        viewModel.setVisible(list != null && !list.isEmpty());
        List<QuoteDetails.Attachment> list2 = this.quote.attachmentList;
        if (list2 != null && !list2.isEmpty()) {
            hasAttachments = true;
        }
        viewModel.setExpanded(hasAttachments);
        viewModel.setCaption(LocalizedLabels.instance.getViewAttachments(this.context));
        viewModel.setLinkPairs(buildAmountRow());
        return viewModel;
    }

    public QuoteItem getQuote() {
        return this.quote;
    }
}
