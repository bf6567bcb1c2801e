/*
 * Holds one image row for binding and has no behavior of its own.
 */
package app.expense.viewmodel

import androidx.lifecycle.ViewModel
import app.state2.ImageItem

class StartKeyValueRowViewModel(val startKeyValueRow: ImageItem) : ViewModel() {
}
