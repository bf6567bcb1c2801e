/*
 * Callback taking the loaded time zone list. When the fragment has a selection, it stores that
 * entry's trimmed key as the request time zone.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui

import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse.Timezone

internal class TimeZoneSelectionHandler(private val fragment: RequestInterviewChildFragment) :
    (List<Timezone>) -> Unit {
    override fun invoke(timezones: List<Timezone>) {
        // -1 means no time zone has been selected
        if (fragment.timeZoneIndex != -1) {
            // Any index other than -1 must lie inside timezones, or the lookup throws. A null key
            // leaves timeZone null.
            fragment.requestParams?.timeZone =
                timezones[fragment.timeZoneIndex]
                    .key?.trim { it <= ' ' }
        }
    }
}
