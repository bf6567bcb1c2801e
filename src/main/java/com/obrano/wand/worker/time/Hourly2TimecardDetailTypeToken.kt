/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<Hourly2AllocationResponse?>, which
 * a plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly2AllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class Hourly2TimecardDetailTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<Hourly2AllocationResponse?>?>()
