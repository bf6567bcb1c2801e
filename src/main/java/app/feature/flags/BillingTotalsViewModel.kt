/*
 * Holds one KeyValuePair totals row as ViewModel state, with no logic.
 */
package app.feature.flags

import androidx.lifecycle.ViewModel
import model.rows.KeyValuePair

class BillingTotalsViewModel(
    val data: KeyValuePair
) : ViewModel() {
}
