/*
 * Row view model wrapping an attachment row; a click passes the row's attachment URL to the
 * listener's showQuoteId.
 */
package quotedetail

import android.view.View
import app.quotedetail.items.AttachmentRow
import app.quotes.view.QuoteDetailView

class ActionViewModel(
    val data: AttachmentRow,
    private val listener: QuoteDetailView
) :
    RowViewModel() {

    fun onClick(view: View) {
        listener.showQuoteId(data.attachmentUrl)
    }
}
