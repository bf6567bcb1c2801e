/*
 * Row view model wrapping a milestone row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.MilestoneRow

class AttachmentsViewModel(
    val data: MilestoneRow
) :
        RowViewModel()
