/*
 * Project list view model; its class alone makes the inherited engagementType "Project".
 */
package app.feature.toggles

import android.app.Application
import engagement.requests.SupplierAcceptanceRepository

class ProjectEngagementListViewModel(
    app: Application,
    engagementManager: SupplierAcceptanceRepository
) : GenericEngagementListViewModel(app, engagementManager) {
}
