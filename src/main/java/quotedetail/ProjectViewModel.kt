/*
 * Row view model wrapping a sub-header row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.SubHeaderRow

class ProjectViewModel(
    val data: SubHeaderRow
) :
        RowViewModel()
