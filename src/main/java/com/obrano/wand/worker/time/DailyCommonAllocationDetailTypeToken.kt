/*
 * Subclassing Gson's TypeToken captures TimecardDetailResponse<DailyCommonAllocationResponse> as a
 * full generic type that survives erasure at runtime.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

class DailyCommonAllocationDetailTypeToken : TypeToken<TimecardDetailResponse<DailyCommonAllocationResponse>?>() {
}
