/*
 * Row view model wrapping a key-value row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.KeyValueRow

class TotalsViewModel(
    val data: KeyValueRow
) :
        RowViewModel()
