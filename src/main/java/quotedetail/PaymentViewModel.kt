/*
 * Row view model wrapping a header row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.HeaderRow

class PaymentViewModel(
    val data: HeaderRow
) :
        RowViewModel()
