/*
 * Staffing row view model that adds a display label for the engagement type.
 */
package app.feature.toggles

import android.content.Context
import app.engagement.EngagementNavigator
import com.obrano.wand.supplier.engagements.model.Engagement

class StaffingEngagementViewModel(
    context: Context,
    val staffingEngagement: Engagement,
    baseEngagementsListEventListener: EngagementNavigator
) : EngagementViewModel(staffingEngagement, baseEngagementsListEventListener) {

    /**
     * A non-empty customEngagementType wins; otherwise type is used, and a null type gives "". The
     * label is set once at construction.
     */
    var displayName: String = if (staffingEngagement.customEngagementType.isNullOrEmpty())
        staffingEngagement.type ?: ""
    else staffingEngagement.customEngagementType ?: ""
        private set
}
