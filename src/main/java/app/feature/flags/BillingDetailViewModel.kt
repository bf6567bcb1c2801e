/*
 * Wraps a single KeyValue row as ViewModel state, with no logic.
 */
package app.feature.flags

import androidx.lifecycle.ViewModel
import model.rows.KeyValue

class BillingDetailViewModel(
    val data: KeyValue
) : ViewModel() {
}
