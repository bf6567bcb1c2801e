package com.obrano.wand.supplier.common.model

import app.util3.DateFormats
import java.util.Date

abstract class ActivityItem : Comparable<ActivityItem> {
    enum class ItemType {
        INTERVIEW,
        EXPENSE,
        REQUEST,
        UPGRADE,
        CLIENTS_TURNED_OFF_MESSAGE,
        STAFFING_REQUESTS_MESSAGE,
        MILESTONE_DUE,
        SUBMIT_DRAFT_BILLING,
        PENDING_ACCEPTANCE
    }

    abstract val id: String?
    abstract val type: Int
    abstract val date: Date
    abstract val subtitle: String

    /**
     * Orders items by date, most recent first.
     *
     * @param other Item to be compared
     * @return 2 if [other] is a clients-turned-off, staffing-requests, upgrade,
     * submit-draft-billing or pending-acceptance item,
     * otherwise the result of comparing the other item's date with this one's
     */
    fun compareByDate(other: ActivityItem): Int {
        if (other.type == ItemType.CLIENTS_TURNED_OFF_MESSAGE.ordinal
            || other.type == ItemType.STAFFING_REQUESTS_MESSAGE.ordinal
            || other.type == ItemType.UPGRADE.ordinal
            || other.type == ItemType.SUBMIT_DRAFT_BILLING.ordinal
            || other.type == ItemType.PENDING_ACCEPTANCE.ordinal
        ) {
            return 2
        } else return other.date.compareTo(date)
    }

    fun parseDate(date: String?): Date {
        val format =
            if (type == ItemType.MILESTONE_DUE.ordinal) {
                DateFormats.getMonthDayYearFirstFormat()
            } else {
                DateFormats.getMonthDayYearTimeFormat()
            }

        return DateFormats.parseDate(date, format)
    }
}
