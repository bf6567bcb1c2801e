/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<Hourly1AllocationResponse?>, which
 * a plain class literal would lose to erasure at runtime.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly1AllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class Hourly1TimecardDetailAltTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<Hourly1AllocationResponse?>?>()
