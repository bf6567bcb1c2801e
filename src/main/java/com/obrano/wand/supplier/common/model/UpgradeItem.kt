/*
 * Banner item for the upgrade prompt, with an empty id, the UPGRADE type and the current time as
 * its date.
 */
package com.obrano.wand.supplier.common.model

import java.util.Date

class UpgradeItem : ActivityItem() {
    override val id: String
        get() = ""

    override val type: Int
        get() = ItemType.UPGRADE.ordinal

    override val date: Date
        get() = Date()

    override val subtitle: String
        get() = ""

    override fun compareTo(other: ActivityItem): Int {
       return compareByDate(other)
    }
}
