/*
 * Activity-list entry for the clients-turned-off message. Its id and subtitle are empty, its date
 * is a new current Date on every read, and ordering goes through compareByDate.
 */
package com.obrano.wand.supplier.common.model

import java.util.Date

class ClientsTurnedOffItem : ActivityItem() {
    override val id: String?
        get() = ""
    override val type: Int
        get() = ItemType.CLIENTS_TURNED_OFF_MESSAGE.ordinal
    override val date: Date
        get() = Date()
    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
        return compareByDate(other)
    }
}
