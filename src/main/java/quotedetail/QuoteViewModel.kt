/*
 * Row view model wrapping a quote row; a click sends the view's tag as text and the row's quote to
 * showQuoteDetail.
 */
package quotedetail

import android.view.View
import app.quotedetail.items.QuoteRow
import app.quotes.view.QuoteDetailView

class QuoteViewModel(
    val data: QuoteRow,
    private val listener: QuoteDetailView
) :
        RowViewModel() {

    /**
     * When the row's quote is null, the click does nothing.
     */
    fun onClick(view: View) {
        data.quote?.let { listener.showQuoteDetail(view.tag.toString(), it) }
    }
}
