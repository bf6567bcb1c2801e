/*
 * Holds a HeaderItem on a plain ViewModel, with no Application.
 */
package app.scheduling.ui

import androidx.lifecycle.ViewModel
import app.ui.items.HeaderItem

class HorizontalKeyValViewModel(
    val horizontalKeyValWithHeader: HeaderItem
):ViewModel()
