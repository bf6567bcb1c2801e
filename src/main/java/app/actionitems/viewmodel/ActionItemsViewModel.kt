/*
 * Extends HeaderViewModel with the application and keeps an ActionItemsRepository, adding no
 * members of its own.
 */
package app.actionitems.viewmodel

import actionitems.service.ActionItemsRepository
import android.app.Application
import app.common.viewmodel.HeaderViewModel

class ActionItemsViewModel(
        app: Application,
        private val actionItemsManager: ActionItemsRepository
) : HeaderViewModel(app) {
}
