/*
 * Activity-list entry for one draft billing to submit. All six fields are mutable strings, the id
 * is engId, and the date is parsed again from dateText on every read. Equality comes from the data
 * class, while hashCode mixes the same six fields by hand.
 */
package com.obrano.wand.supplier.common.model

import java.util.Date

data class SubmitDraftBillingItem(
    var engId: String,
    var projectName: String,
    var clientName: String,
    var totalBilledAmount: String,
    var currency: String,
    var dateText: String
) : ActivityItem() {
    override val id: String
        get() = engId
    override val type: Int
        get() = ItemType.SUBMIT_DRAFT_BILLING.ordinal
    /**
     * The type is never MILESTONE_DUE here, so parseDate always uses the month-day-year-time
     * format.
     */
    override val date: Date
        get() = super.parseDate(dateText)
    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
        return super.compareByDate(other)
    }

    override fun hashCode(): Int {
        var result = engId.hashCode()
        result = 31 * result + projectName.hashCode()
        result = 31 * result + clientName.hashCode()
        result = 31 * result + totalBilledAmount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + dateText.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubmitDraftBillingData(engId=" + engId + ", projectName=" + projectName + ", clientName=" + clientName +
            ", totalBilledAmount=" + totalBilledAmount + ", currency=" + currency + ", date=" + dateText + ")"
    }
}
