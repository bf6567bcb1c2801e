package com.obrano.wand.worker.time

import com.obrano.wand.worker.time.dto.TimeSpan

// Matches untaken lunch spans and spans with no hours set
object LunchSpanFilter : (TimeSpan) -> Boolean {

    override fun invoke(timeSpan: TimeSpan): Boolean {
        // Track matching ignores case. Any span with start and end hour both 0 matches, whatever
        // its track.
        return ("Lunch".equals(timeSpan.track, ignoreCase = true) && !timeSpan.isLunchTaken) ||
                (timeSpan.startHour == 0 && timeSpan.endHour == 0)
    }
}
