/*
 * Holds a MaterialsSummary as ViewModel state, adding no logic of its own.
 */
package app.feature.flags

import androidx.lifecycle.ViewModel
import model.rows.MaterialsSummary

class BillingSummaryViewModel(val data: MaterialsSummary) : ViewModel() {
}
