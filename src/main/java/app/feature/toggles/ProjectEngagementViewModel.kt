/*
 * Project row view model that adds a billable check and a click that shows the engagement id as a
 * message.
 */
package app.feature.toggles

import android.content.Context
import android.view.View
import app.engagement.EngagementNavigator
import com.obrano.wand.supplier.engagements.model.Engagement

class ProjectEngagementViewModel(
    context: Context,
    val projectEngagement: Engagement,
    baseEngagementsListEventListener: EngagementNavigator
) : EngagementViewModel(projectEngagement, baseEngagementsListEventListener) {

    /**
     * Computed once: true when materials + mileStones + positionsCount is above zero and
     * showSubmitBilling is true, so 0 + 0 + 2 with true passes. A null showSubmitBilling counts as
     * false.
     */
    private val hasBillableHours: Boolean = engagement.materials +
            engagement.mileStones + engagement.positionsCount > 0 &&
            engagement.showSubmitBilling == true

    fun isBillable(): Boolean {
        return hasBillableHours
    }

    fun openProject(view: View) {
        baseEngagementsListEventListener.showMessage(projectEngagement.engagementId.toString())
    }

}
