/*
 * Gives Gson the full generic type HourlyPrevWeekResponse<Hourly1AllocationResponse?>, which a
 * plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly1AllocationResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse

class Hourly1PrevWeekTypeToken internal constructor() : TypeToken<HourlyPrevWeekResponse<Hourly1AllocationResponse?>?>()
