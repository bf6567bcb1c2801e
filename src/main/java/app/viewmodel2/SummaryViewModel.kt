/*
 * Wraps one message item for binding; it has no behaviour.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.item.MessageItem

class SummaryViewModel(val data: MessageItem) : ViewModel() {

}
