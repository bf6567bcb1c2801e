package app.scheduling.ui

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.ui.items.AlvoViaLink

/**
 * This is not the app.ui.items.LinkItem that EditableTextItem imports; this one wraps
 * AlvoViaLink.
 */
class LinkItem(val linkData: AlvoViaLink, app:Application):HeaderViewModel(app)
