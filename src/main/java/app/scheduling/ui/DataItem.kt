/*
 * Wraps a DualValueItem for display on a HeaderViewModel base.
 */
package app.scheduling.ui

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.ui.items.DualValueItem

class DataItem(
    val data: DualValueItem,
    app: Application
):HeaderViewModel(app)
