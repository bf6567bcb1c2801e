/*
 * Row view model wrapping a material row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.MaterialRow

class NotesViewModel(
    val data: MaterialRow
) :
        RowViewModel()
