/*
 * Wraps one request status item for binding; it has no behaviour.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.item.RequestStatusItem

class CardViewModel(val data: RequestStatusItem) : ViewModel() {
}
