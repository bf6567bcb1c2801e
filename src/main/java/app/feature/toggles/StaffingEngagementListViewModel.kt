/*
 * Staffing list view model; its class alone makes the inherited engagementType "Staffing".
 */
package app.feature.toggles

import android.app.Application
import engagement.requests.SupplierAcceptanceRepository

class StaffingEngagementListViewModel(
    app: Application,
    engagementManager: SupplierAcceptanceRepository
) : GenericEngagementListViewModel(app, engagementManager) {

}
