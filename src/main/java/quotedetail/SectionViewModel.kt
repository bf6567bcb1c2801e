/*
 * Row view model wrapping a deliverable row, with the inherited expanded and last flags.
 */
package quotedetail

import app.quotedetail.items.DeliverableRow

class SectionViewModel(val data: DeliverableRow) :
        RowViewModel() {

}
