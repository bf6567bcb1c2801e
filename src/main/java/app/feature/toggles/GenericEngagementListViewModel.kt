/*
 * Concrete list base that passes both constructor arguments unchanged and in order to
 * EngagementListViewModel.
 */
package app.feature.toggles

import android.app.Application
import engagement.requests.SupplierAcceptanceRepository

open class GenericEngagementListViewModel(
    engagementManager: Application,
    application: SupplierAcceptanceRepository
) : EngagementListViewModel(engagementManager, application)
