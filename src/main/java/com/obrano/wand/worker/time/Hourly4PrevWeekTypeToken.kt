/*
 * Gives Gson the full generic type HourlyPrevWeekResponse<Hourly4AllocationResponse?>, which a
 * plain class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.Hourly4AllocationResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse

class Hourly4PrevWeekTypeToken internal constructor() : TypeToken<HourlyPrevWeekResponse<Hourly4AllocationResponse?>?>()
