/*
 * Holds a key-value item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.KeyValueItem

class StatusViewModel(val data: KeyValueItem): ViewModel()
