/*
 * View model with no behaviour beyond HeaderViewModel.
 */
package app.account3

import android.app.Application
import app.common.viewmodel.HeaderViewModel

class AppViewModel(app: Application) : HeaderViewModel(app)
