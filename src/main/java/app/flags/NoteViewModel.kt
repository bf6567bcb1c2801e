/*
 * Holds a section header item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.SectionHeaderItem

class NoteViewModel(val data: SectionHeaderItem): ViewModel()
