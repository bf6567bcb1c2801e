/*
 * Captures the same nullable generic type as DailyCommonAllocationDetailTypeToken, so Gson can
 * read it at runtime.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

class DailyCommonAllocationTypeToken : TypeToken<TimecardDetailResponse<DailyCommonAllocationResponse>?>() {
}
