/*
 * Row view model wrapping a total row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.TotalRow

class MilestoneViewModel(
    val data: TotalRow
) :
        RowViewModel()
