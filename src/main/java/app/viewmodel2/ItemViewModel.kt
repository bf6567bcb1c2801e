/*
 * Wraps one key-value item for binding; it has no behaviour.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.item.KeyValueItem

class ItemViewModel(val data: KeyValueItem) : ViewModel()
