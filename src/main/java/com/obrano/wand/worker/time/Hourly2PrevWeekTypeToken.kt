/*
 * Gives Gson the full generic type HourlyPrevWeekResponse<Hourly2AllocationResponse?>, which a
 * plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly2AllocationResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse

class Hourly2PrevWeekTypeToken internal constructor() : TypeToken<HourlyPrevWeekResponse<Hourly2AllocationResponse?>?>()
