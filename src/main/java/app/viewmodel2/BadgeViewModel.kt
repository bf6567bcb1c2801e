/*
 * Wraps one paired-fields item for binding; it has no behaviour.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.item.PairedFieldsItem

class BadgeViewModel(val data: PairedFieldsItem) : ViewModel()
