/*
 * Holds a summary item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.SummaryItem

class ProgressViewModel(val data: SummaryItem): ViewModel()
