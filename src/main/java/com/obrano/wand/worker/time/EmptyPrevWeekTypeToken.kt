/*
 * Gives Gson the full generic type HourlyPrevWeekResponse<EmptyAllocationResponse?>, which a plain
 * class literal would lose to erasure.
 */
package com.obrano.wand.worker.time

import com.google.gson.reflect.TypeToken
import com.obrano.wand.worker.time.dto.EmptyAllocationResponse
import com.obrano.wand.worker.time.dto.HourlyPrevWeekResponse

class EmptyPrevWeekTypeToken internal constructor() : TypeToken<HourlyPrevWeekResponse<EmptyAllocationResponse?>?>()
