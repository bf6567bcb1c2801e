/*
 * Row view model wrapping a pair row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.PairRow

class ContactViewModel(
    val data: PairRow
) :
        RowViewModel()
