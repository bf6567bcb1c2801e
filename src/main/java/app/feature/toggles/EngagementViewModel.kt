/*
 * Turns one Engagement into display strings and a progress value for a list row, all computed once
 * in the constructor. Later changes to the engagement are not reflected. Resource text comes from
 * BillingLineBuilder.appContext, and when that is null the days-left and id fields hold null. A
 * non-null billedPercent must parse as a number once % and spaces are removed, or construction
 * throws. openEngagement hands a copy of the row's fields to the EngagementNavigator, tagged by
 * the concrete subclass.
 */
package app.feature.toggles

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.engagement.EngagementNavigator
import app.telvaro.BillingLineBuilder
import com.obrano.wand.supplier.engagements.model.Engagement
import com.obrano.wand.supplier.engagements.model.EngagementData
import kotlin.math.abs

open class EngagementViewModel(
    val engagement: Engagement,
    val baseEngagementsListEventListener: EngagementNavigator
) : ViewModel() {

    var daysLeftText: ObservableField<String?>
        private set
    var idText: ObservableField<String?>
        private set
    var descriptionText: ObservableField<String?>
        private set
    var percentage: ObservableField<Int>
        private set

    init {
        daysLeftText = ObservableField("")
        idText = ObservableField("")
        descriptionText = ObservableField("")
        percentage = ObservableField(0)

        //  Days left text
        val daysLeft = abs(engagement.daysLeft)
        val context = BillingLineBuilder.appContext

        // The absolute value only picks the singular or plural template, while the formatted
        // number keeps its sign, so daysLeft -1 uses the singular template with "-1".
        val template = if (daysLeft == 1) {
            context?.getString(app.resources.StringResourceIds.engagement_1d_day_left)
        } else {
            context?.getString(app.resources.StringResourceIds.engagement_2d_days_left)
        }
        val daysLeftMsg = template?.let { String.format(it, engagement.daysLeft.toString()) }
        daysLeftText = ObservableField(daysLeftMsg)

        //  Engagement Id text
        val baseId = BillingLineBuilder.appContext
            ?.getString(app.resources.StringResourceIds.eng_id_format)
        // The id is appended directly after the resource prefix, with no separator.
        val idFormat = baseId?.let { "$it${engagement.engagementId}" }
        idText = ObservableField(idFormat)

        //  Billed percentage description
        val billedPercent = engagement.billedPercent?.trim() ?: ""
        // Missing parts become empty strings: billedPercent "45%", currency "$" and totalAmount "
        // 1200 " give "45% of $1200".
        val total = "$billedPercent of ${engagement.currency ?: ""}${engagement.totalAmount?.trim() ?: ""}"
        descriptionText = ObservableField(total)

        //  Billed percentage as a number
        percentage = ObservableField(
            if (engagement.billedPercent != null) {
              // Strips "%" and whitespace, so "45 %" gives 45; a fractional value such as "45.5%"
              // is truncated to 45.
              engagement.billedPercent!!.replace("%", "").trim().toDouble().toInt()
            } else 0
        )
    }


    fun openEngagement(view: View) {
        // Only the two subclasses map to a type; a plain EngagementViewModel yields null and the
        // click does nothing.
        val type = when (this) {
            is ProjectEngagementViewModel -> "Project"
            is StaffingEngagementViewModel -> "Staffing"
            else -> null
        }
        type?.let {
            baseEngagementsListEventListener.onEngagementClick(
                engagement.engagementId.toString(),
                type,
                EngagementData(
                    engagement.engagementId,
                    engagement.positionName,
                    engagement.projectName,
                    engagement.workerName,
                    engagement.type,
                    engagement.clientName,
                    engagement.clientLogo,
                    engagement.daysLeft,
                    engagement.totalAmount,
                    engagement.billedPercent,
                    engagement.customEngagementType
                ),
                view
            )
        }
    }
}
