/*
 * Holds a single text row, fixed at construction, for a list item to bind.
 */
package search3

import androidx.lifecycle.ViewModel
import app.search2.TextItem

class RowViewModel(initialRow: TextItem) : ViewModel() {

    val row = initialRow
}
