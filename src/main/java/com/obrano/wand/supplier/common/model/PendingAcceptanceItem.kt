/*
 * Activity-list entry for pending acceptance, carrying an optional title and a count (defaults
 * empty and 0). Its id and subtitle are empty, its date is the current time on every read, and
 * compareTo uses compareByDate.
 */
package com.obrano.wand.supplier.common.model

import java.util.Date

class PendingAcceptanceItem(
    val title: String? = "",
    val count: Int = 0
) : ActivityItem() {
    override val id: String?
        get() = ""
    override val type: Int
        get() = ItemType.PENDING_ACCEPTANCE.ordinal
    override val date: Date
        get() = Date()
    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }
}
