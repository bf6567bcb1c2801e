/*
 * Builds the display fields for a request card. bind stores the data, fills each observable and
 * notifies observers. The click handlers and getRequestId read the stored data, so bind must run
 * first. The rate line is built only when there is a rate string and a positive maximum rate;
 * otherwise the rate view is hidden and a padding is set.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableField
import app.resources.DimenIds
import app.resources.StringResourceIds
import app.util3.RateTypeLookup
import app.util3.TextFormatter
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.RequestData

class RequestCardViewModel(actionItemsManager: ActionItemsRepository) : DefaultActionCard(actionItemsManager) {
    private lateinit var requestData: RequestData
    var title = ObservableField("")
        private set
    var description = ObservableField(SpannableStringBuilder())
        private set
    var visible = ObservableField(true)
        private set
    var padding = ObservableField(0)
        private set
    var contractDuration = ObservableField("")
        private set
    var openPositions = ObservableField("")
        private set
    var amount = ObservableField("")
        private set
    var location = ObservableField("")
        private set

    fun getRequestId(): String {
        return requestData.id
    }

    fun onViewClick(view: View) {
        onCardClick(view)
    }

    fun onForwardClick(view: View) {
        // The request id is passed in both id positions, together with the FWD_EMAIL marker.
        saveStatusOfActionItem(view.context, cardType, requestData.reqId.toString(), requestData.reqId.toString(), "FWD_EMAIL")
    }

    override val cardType: String get() {
        return "REQUEST"
    }

    fun bind(context: Context, data: RequestData) {
        requestData = data
        val trimmedtitle: String? = data.clientName?.let { it.trim() }
        title = ObservableField(trimmedtitle ?: "")
        // Both failure branches hide the rate and set padding from the 6dp dimension. visible and
        // padding are changed in place rather than replaced, and the success branch does not touch
        // them.
        if (!TextUtils.isEmpty(requestData.maxRateStr)) {
            if (requestData.maxRate > 0) {
                val trimmedcurr: String = data.currency?.let { it.trim() } ?: ""
                val trimmedrate: String = data.maxRateStr?.let { it.trim() } ?: ""
                val RateType: String = data.rateApplicationType?.let { it.trim() } ?: ""
                // The suffix is looked up by the trimmed rate type. For example, "$", "50" and a
                // type whose suffix is "/hr" give "$50/hr" before formatting.
                val developerRate: String = trimmedcurr + trimmedrate + RateTypeLookup.suffixes[RateType]

                description = ObservableField(TextFormatter.formatAmount(developerRate))
            } else {
                visible.set(false)
                padding.set(context.resources.getDimensionPixelSize(DimenIds.dimen_6dp))
            }
        } else {
            visible.set(false)
            padding.set(context.resources.getDimensionPixelSize(DimenIds.dimen_6dp))
        }
        contractDuration = ObservableField(context.getString(StringResourceIds.contract_duration, requestData.duration!!.trim()))
        // Only more than one position picks the plural string; 1, 0 or a negative count uses the
        // singular one.
        if (requestData.positions > 1) {
            openPositions = ObservableField(context.getString(StringResourceIds.open_positions, requestData.positions.toString()))
        } else {
            openPositions = ObservableField(context.getString(StringResourceIds.open_position, requestData.positions.toString()))
        }
        amount = ObservableField((requestData.jobTitle ?: "").trim());
        var city = data.city?.let { it.trim()  } ?: ""
        var state = data.state?.let { it.trim()  } ?: ""
        // City and state are joined with a comma even when either is empty, so "Austin" and ""
        // give "Austin, ".
        location = ObservableField(city+ ", " +state)
        notifyChange()
    }

    override val cardData: ActivityItem?
        get() = requestData
}
