/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<MultiRateAllocationResponse?>,
 * which a plain class literal would lose to erasure at runtime.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class MultiRateTimecardDetailTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<MultiRateAllocationResponse?>?>()
