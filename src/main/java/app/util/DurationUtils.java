/*
 * Converts between duration text in the form number, space, unit and a count of minutes using
 * localized unit strings, and reads the device's default time zone id.
 */
package app.util;

import android.content.Context;

import app.resources.StringResourceIds;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.TimeZone;

@Instrumented
public class DurationUtils {
    private static final String TAG = "b2.s";

    /**
     * Expects the number first and the unit second, split on single spaces. Null input, fewer than
     * two parts or an unknown unit give 0. Units are matched by exact equals against the
     * lowercased localized strings, so the unit in the input must already be lowercase.
     */
    public static int parseMinutes(Context context, String formattedTime) {

        if (formattedTime != null) {
            String[] timeSplit = formattedTime.split(" ");
            if (timeSplit.length < 2) {
                return 0;
            }

            if (timeSplit[1].equals(context.getString(StringResourceIds.hours).toLowerCase()) || timeSplit[1].equals(context.getString(StringResourceIds.hour).toLowerCase())) {
                // Fractional hours become minutes and are truncated: "1.5 hours" gives 60 + 30 =
                // 90, and "0.26 hours" gives 0 + 15. A non-numeric first part throws
                // NumberFormatException.
                float hour = Float.parseFloat(timeSplit[0]);
                int hourInInt = (int) hour;
                float minute = hour - hourInInt;
                return (hourInInt * 60) + ((int) (minute * 60));
            } else if (timeSplit[1].equals(context.getString(StringResourceIds.minutes).toLowerCase())) {
                // Fractional minutes are truncated, so "45.9 minutes" gives 45.
                return (int)Float.parseFloat(timeSplit[0]);
            }
        }

        return 0;
    }

    /**
     * Fractions of a minute are dropped first. Below 60 the method returns the minutes with a
     * lowercased unit and skips the log.
     */
    public static String formatDuration(Context context, String duration) {
        double durationConvert = Double.parseDouble(duration);
        int durationInt = (int) durationConvert;
        String durationInString;
        if (durationInt < 60) { //minutes
            return durationInt + " " + context.getString(StringResourceIds.minutes).toLowerCase();
        } else {
            float remainingMinutes = durationInt / 60f;
            String remainingMinutesString = String.valueOf(remainingMinutes);
            // Whole hours are detected from the float's text after the decimal point. 120 gives
            // 2.0 with fraction "0", so "2" plus the hours label, while 90 gives "1.5". Unlike
            // minutes, the hours label keeps its original case.
            String wholeVal = remainingMinutesString.substring(remainingMinutesString.indexOf("."));
            wholeVal = wholeVal.substring(1);
            if (wholeVal.equals("0")) {
                durationInString = (int) (remainingMinutes) + " " + context.getString(StringResourceIds.hours);
            } else {
                durationInString = remainingMinutes + " " + context.getString(StringResourceIds.hours);
            }
        }

        LogInstrumentation.d(TAG, "Duration:" + durationInString);
        return durationInString;
    }

    public static String getTimeZoneId() {
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null)
            return timeZone.getID();
        return "";
    }
}
