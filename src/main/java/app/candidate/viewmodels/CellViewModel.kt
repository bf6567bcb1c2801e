/*
 * Wraps a header cell so it can be bound as a list item.
 */
package app.candidate.viewmodels

import addcandidate.cell.HeaderCell
import app.common.ObservableViewModel2

class CellViewModel(val cell: HeaderCell) : ObservableViewModel2() {
}
