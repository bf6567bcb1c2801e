/*
 * Holds a project header item for binding and has no logic of its own.
 */
package app.flags

import androidx.lifecycle.ViewModel
import app.core.sizing.ProjectHeaderItem

class DataOnlyViewModel(val data: ProjectHeaderItem): ViewModel()
