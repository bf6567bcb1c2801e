/*
 * Row view model wrapping a type total row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.TypeTotalRow

class ReviewViewModel(
    val data: TypeTotalRow
) :
        RowViewModel()
