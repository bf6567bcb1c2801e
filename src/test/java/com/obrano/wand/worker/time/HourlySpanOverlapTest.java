/*
 * Checks DailyTimecardManager.hasOverlappingSpans directly on hand-built TimeSpan lists, with no
 * screen involved. span builds one span from 12-hour clock parts and a lunch flag, and overlaps
 * wraps the spans in a list and passes null as the second argument.
 */
package com.obrano.wand.worker.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrano.wand.worker.time.dto.TimeSpan;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The check that blocks saving an hourly day whose work spans overlap (time entry, hourly detail).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HourlySpanOverlapTest {

    private static TimeSpan span(int startHour, int startMinute, String startMeridiem,
                                 int endHour, int endMinute, String endMeridiem, boolean lunch) {
        TimeSpan span = new TimeSpan();
        span.startHour = startHour;
        span.startMinute = startMinute;
        span.startMeridiem = startMeridiem;
        span.endHour = endHour;
        span.endMinute = endMinute;
        span.endMeridiem = endMeridiem;
        span.isLunch = lunch;
        return span;
    }

    /**
     * Hands the manager a resizable ArrayList rather than the fixed-size view that Arrays.asList
     * returns.
     */
    private static boolean overlaps(TimeSpan... spans) {
        return DailyTimecardManager.getInstance().hasOverlappingSpans(new ArrayList<>(Arrays.asList(spans)), null);
    }

    @Test
    public void workSpansThatCrossOverlapWhateverTheirOrder() {
        // 11:30 AM to 1 PM and 9 AM to 12 PM share the half hour up to noon, and the later span is
        // listed first, so the check must not depend on input order.
        assertTrue(overlaps(span(11, 30, "AM", 1, 0, "PM", false), span(9, 0, "AM", 12, 0, "PM", false)));
        // A span running to midnight ends at the end of the day, after a later evening start.
        assertTrue(overlaps(span(8, 0, "PM", 12, 0, "AM", false), span(10, 0, "PM", 11, 0, "PM", false)));
    }

    @Test
    public void backToBackSpansAndALunchInsideOneDoNotOverlap() {
        // 8 AM to 1 PM and 1 PM to 5 PM only meet at 1 PM, and the 11 to 11:30 lunch lies inside
        // the morning span.
        assertFalse(overlaps(
                span(1, 0, "PM", 5, 0, "PM", false),
                span(8, 0, "AM", 1, 0, "PM", false),
                span(11, 0, "AM", 11, 30, "AM", true)));
        // A single span has nothing to overlap.
        assertFalse(overlaps(span(9, 0, "AM", 5, 0, "PM", false)));
    }
}
