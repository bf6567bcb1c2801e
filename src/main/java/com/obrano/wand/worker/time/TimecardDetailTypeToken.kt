/*
 * Gson TypeToken for TimecardDetailResponse<DailyCommonAllocationResponse?>, the same type
 * argument that DailyAllocationTypeToken captures.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

class TimecardDetailTypeToken :
    TypeToken<TimecardDetailResponse<DailyCommonAllocationResponse?>?>() {
}
