/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<EmptyAllocationResponse?>, which a
 * plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.EmptyAllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class EmptyTimecardDetailTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<EmptyAllocationResponse?>?>()
