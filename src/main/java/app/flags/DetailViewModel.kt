/*
 * Holds a budget summary item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.BudgetSummaryItem

class DetailViewModel(val data: BudgetSummaryItem): ViewModel()
