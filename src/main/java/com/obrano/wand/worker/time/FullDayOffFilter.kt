/*
 * Predicate that keeps a bill item's daily detail only when its fullDayOff flag is set, and drops
 * it otherwise.
 */
package com.obrano.wand.worker.time

import com.obrano.wand.worker.time.dto.TimecardDetailDailyData

internal object FullDayOffFilter : (TimecardDetailDailyData.BillItem.DailyDetail<*>) -> Boolean {
    override fun invoke(item: TimecardDetailDailyData.BillItem.DailyDetail<*>): Boolean {
        return item.fullDayOff
    }
}
