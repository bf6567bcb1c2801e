/*
 * Gson TypeToken that keeps the full generic type
 * TimecardDetailResponse<DailyCommonAllocationResponse?> available at runtime despite erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.DailyCommonAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailResponse

class DailyAllocationTypeToken :
    TypeToken<TimecardDetailResponse<DailyCommonAllocationResponse?>?>() {
}
