package app.items

import android.app.Application
import app.common.viewmodel.HeaderViewModel

/**
 * View model without own state or behaviour
 */
class StubViewModel(app: Application) : HeaderViewModel(app)
