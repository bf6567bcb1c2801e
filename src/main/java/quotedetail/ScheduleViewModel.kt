/*
 * Row view model wrapping a position row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.PositionRow

class ScheduleViewModel(
    val data: PositionRow
) :
        RowViewModel()
