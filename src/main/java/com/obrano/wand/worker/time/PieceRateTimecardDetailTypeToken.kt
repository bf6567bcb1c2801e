/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<PieceRateAllocationResponse?>,
 * which a plain class literal would lose to erasure at runtime.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.PieceRateAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class PieceRateTimecardDetailTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<PieceRateAllocationResponse?>?>()
