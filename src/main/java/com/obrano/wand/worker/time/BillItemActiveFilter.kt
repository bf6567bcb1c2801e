/*
 * Function object meant for filtering bill item lists; it compares each status string without
 * regard to case and treats a null status as a non-match.
 */
package com.obrano.wand.worker.time

import com.obrano.wand.worker.time.dto.TimecardDetailDailyData

// Accepts bill items that are processed, approved or pending, unless their detail was rejected.
internal object BillItemActiveFilter : (TimecardDetailDailyData.BillItem<*>) -> Boolean {
    override fun invoke(`object`: TimecardDetailDailyData.BillItem<*>): Boolean {
        // Pending counts only on status, never on detailStatus, and the Rejected check wins over
        // every match: status "pending" with detailStatus "REJECTED" gives false.
        return ("Processed".equals(
            `object`.status,
            ignoreCase = true
        ) || "Processed".equals(`object`.detailStatus, ignoreCase = true) || "Approved".equals(
            `object`.status,
            ignoreCase = true
        ) || "Pending".equals(`object`.status, ignoreCase = true) || "Approved".equals(
            `object`.detailStatus,
            ignoreCase = true
        )) && !"Rejected".equals(`object`.detailStatus, ignoreCase = true)
    }
}
