/*
 * Holds one image-pair row for binding and has no behavior of its own.
 */
package app.expense.viewmodel

import androidx.lifecycle.ViewModel
import app.state2.ImagePairItem

class StartEndKeyValueRowViewModel(val startEndKeyValueRow: ImagePairItem) : ViewModel()
