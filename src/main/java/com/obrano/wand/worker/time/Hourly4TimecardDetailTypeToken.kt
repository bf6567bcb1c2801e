/*
 * Gives Gson the full generic type TimecardDetailDailyResponse<Hourly4AllocationResponse?>, which
 * a plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly4AllocationResponse
import com.obrano.wand.worker.time.dto.TimecardDetailDailyResponse

class Hourly4TimecardDetailTypeToken internal constructor() : TypeToken<TimecardDetailDailyResponse<Hourly4AllocationResponse?>?>()
