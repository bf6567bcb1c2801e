/*
 * Row view model wrapping a project row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.ProjectRow

class SummaryViewModel(
    val data: ProjectRow
) :
        RowViewModel()
