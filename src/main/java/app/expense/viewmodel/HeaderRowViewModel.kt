/*
 * Holds one amount-header row for binding and has no behavior of its own.
 */
package app.expense.viewmodel

import androidx.lifecycle.ViewModel
import app.state2.AmountHeaderItem

class HeaderRowViewModel(val headerRow: AmountHeaderItem) : ViewModel()
