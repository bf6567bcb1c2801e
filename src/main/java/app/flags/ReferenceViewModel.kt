/*
 * Holds a location designation item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.LocationDesignationItem

class ReferenceViewModel(val data: LocationDesignationItem): ViewModel()
