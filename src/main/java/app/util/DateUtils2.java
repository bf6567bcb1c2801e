/*
 * Static helpers that read date and time text with one SimpleDateFormat pattern and write it with
 * another, compare dates, and shift them by days or minutes. Each call builds its own
 * SimpleDateFormat or Calendar, so calls share no objects, and every returned format is a new
 * instance the caller owns. Input text is mostly read with Locale.US, while display output often
 * uses the locale LabelStore gives for the context. A parse failure is printed and then becomes
 * null, "", false or the current time, depending on the method. setDefaultTimeZone is the only
 * method that changes process-wide state.
 */
package app.util;

import android.content.Context;

import app.labels.LabelStore;

import com.obrano.wand.common.utils.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {

    private  static  final String TAG = "e";

    /**
     * Full weekday name, short month and two-digit day in the display locale, with no year.
     */
    public static SimpleDateFormat weekdayDateFormat(Context context){
      return new SimpleDateFormat("EEEE, MMM dd", LabelStore.instance.getLocale(context));
    }

    /**
     * Input must match MM/dd/yyyy. When it does not, the calendar keeps the current time, so
     * today's date comes back in format instead of an error.
     */
    public static String formatDate(Context context, String sourceDate, String format) {
        Calendar startCal = Calendar.getInstance();
        try {
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            java.util.Date dateObj = originalFormat.parse(sourceDate);
            startCal.setTime(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, LabelStore.instance.getLocale(context));
        return dateFormat.format(startCal.getTime());
    }

    /**
     * Same steps as the Context-first overload, with the arguments in a different order.
     */
    public static String formatDate(String date, String format, Context context) {
        Calendar startCal = Calendar.getInstance();
        try {
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            java.util.Date dateObj = originalFormat.parse(date);
            startCal.setTime(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, LabelStore.instance.getLocale(context));
        return dateFormat.format(startCal.getTime());
    }

    /**
     * Blank input returns "" before any parsing. Other input needs a 12-hour time with an AM/PM
     * marker after the date, and text that does not parse falls back to the current time.
     */
    public static String formatDateTime(Context context, String sourceDate, String format) {
        if (TextUtils.isBlank(sourceDate)) return "";
        Calendar startCal = Calendar.getInstance();
        try {
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            java.util.Date dateObj = originalFormat.parse(sourceDate);
            startCal.setTime(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, LabelStore.instance.getLocale(context));
        return dateFormat.format(startCal.getTime());
    }

    /**
     * Short month name in the display locale. The numeric and long variants below differ only in
     * their pattern.
     */
    public static SimpleDateFormat mediumDateFormat(Context context) {
        return new SimpleDateFormat("MMM dd, yyyy", LabelStore.instance.getLocale(context));
    }

    public static SimpleDateFormat numericDateFormat(Context context) {
        return new SimpleDateFormat("MM/dd/yyyy", LabelStore.instance.getLocale(context));
    }

    public static SimpleDateFormat longDateFormat(Context context) {
        return new SimpleDateFormat("MMMM dd, yyyy", LabelStore.instance.getLocale(context));
    }

    /**
     * Splits on every hyphen, so the text must hold exactly one. With a fromFormat such as
     * yyyy-MM-dd the split gives six parts and the text comes back unchanged. Each side is trimmed
     * and converted, and if either side fails to parse, the original text is returned.
     */
    public static String formatDateRange(Context context, String fromFormat, String toFormat, String dateRangeText) {
        String[] rangeParts = dateRangeText.split("-");
        if (rangeParts.length == 2)
        {
            String startDate = convertDate(context, fromFormat, toFormat, rangeParts[0].trim());
            String endDate = convertDate(context, fromFormat, toFormat, rangeParts[1].trim());

            if (startDate != null && endDate != null) {
               return  startDate + " - " + endDate;
            }
        }
        return dateRangeText;
    }

    /**
     * Everything before the first "(" is the date part, and everything from "(" on is kept as the
     * note. So "A - B (note)" converts A and B and appends " (note)". Converted dates are
     * upper-cased in the display locale. Text without "(", or whose date part has more than one
     * hyphen or does not parse, is returned as given.
     */
    public static String formatRangeWithNote(Context context, String fromFormat, String toFormat, String text) {
        if (text.contains("(")) {
            String date = text.substring(0, text.indexOf("("));
            String note = text.substring(text.indexOf("("));
            if (date != null) {
                String[] parts = date.split("-");
                if (parts.length == 1) {
                    String newDate = convertDate(context, fromFormat, toFormat, parts[0].trim());
                    if (newDate != null) {
                        return newDate.toUpperCase(LabelStore.instance.getLocale(context)) + " " + note;
                    }
                }
                if (parts.length == 2) {
                    String startDate = convertDate(context, fromFormat, toFormat, parts[0].trim());
                    String endDate = convertDate(context, fromFormat, toFormat, parts[1].trim());
                    if (startDate != null && endDate != null) {
                        return startDate.toUpperCase(LabelStore.instance.getLocale(context)) + " - " + endDate.toUpperCase(LabelStore.instance.getLocale(context)) + " " + note;
                    }
                }
            }
        }
        return text;
    }

    /**
     * Same pattern as longDateTimeFormat, and the text that addMinutesToString reads and writes.
     */
    public static SimpleDateFormat fullDateTimeFormat() {
        return new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a", Locale.US);
    }

    /**
     * This pattern and asctimeFormat match the text Date.toString() produces, so they can read
     * such strings back into dates.
     */
    public static SimpleDateFormat rawTimestampFormat() {
        return new SimpleDateFormat("E MMM dd HH:mm:ss z yyyy", Locale.US);
    }

    public static SimpleDateFormat usNumericDateFormat() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    /**
     * Parses and formats with the same pattern, so the result keeps the input's shape.
     * Calendar.add rolls across month and year ends, and text that does not parse gives "".
     */
    public static String previousDay(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        try {
            java.util.Date date1 = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            cal.add(Calendar.DATE, -1);
            return formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Seven calendar days back, with the same parsing and "" fallback as previousDay.
     */
    public static String previousWeek(String date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        try {
            java.util.Date date1 = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            cal.add(Calendar.DATE, -7);
            return formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The hour has no leading zero; any dots are then removed and the text upper-cased, so 21:05
     * comes out as "9:05 PM".
     */
    public static String formatTime(java.util.Date dateTime) {
        String timeRaw = new SimpleDateFormat("h:mm a", Locale.US).format(dateTime);
        return timeRaw.replace(".", "").toUpperCase();
    }

    /**
     * Two-digit hour with no space before the marker, so 21:05 formats as "09:05PM".
     */
    public static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("hh:mma", Locale.US);
    }

    /**
     * With no space, lastIndexOf gives -1, so the substring starts at 0 and the whole phrase is
     * returned.
     */
    public static String lastWord(String phrase) {
        return phrase.substring(phrase.lastIndexOf(" ") + 1);
    }

    /**
     * Adds calendar days in the default time zone, so across a daylight-saving change the gap can
     * differ from dayCount times 86,400,000 ms. A negative count moves back.
     */
    public static long daysFromNowMillis(int dayCount) {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DATE, dayCount);
        return endCalendar.getTimeInMillis();
    }

    public static SimpleDateFormat weekdayDateTimeFormat() {
        return new SimpleDateFormat("EEEE, MMM dd yyyy \nhh:mm a", Locale.US);
    }

    /**
     * Both ends are inclusive: a date equal to fromDate or toDate counts as between.
     */
    public static boolean isBetween(java.util.Date actualDate, java.util.Date fromDate, java.util.Date toDate) {
        return (actualDate.compareTo(fromDate) >= 0 && actualDate.compareTo(toDate) <= 0);
    }

    /**
     * A time equal to the current millisecond already counts as past.
     */
    public static boolean isPast(long timeInMillis) {
        return (Calendar.getInstance().getTimeInMillis() >= timeInMillis);
    }

    /**
     * Formatting now and parsing it back drops seconds and milliseconds, so the comparison works
     * to the minute. Commas are stripped from datePhrase so text in MMM dd, yyyy hh:mm a form fits
     * the pattern. A phrase that does not parse gives false, and one equal to the current minute
     * is not after it.
     */
    public static boolean isAfterNow(String datePhrase) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mm a", Locale.US);
        String formattedDate = sdf.format(calendar.getTime());
        java.util.Date currentDateTime = null, datePart = null;

        try { currentDateTime = sdf.parse(formattedDate);  }
        catch (ParseException e) { e.printStackTrace();    }

        try { datePart = sdf.parse(datePhrase.replace(",", "")); }
        catch (ParseException e) { e.printStackTrace();   }

        if (datePart != null) { return ((datePart.after(currentDateTime)) & currentDateTime != null);  }
        else { return false; }
    }

    /**
     * A parse failure leaves result false, the same answer as any day other than Saturday. The day
     * is taken in the default time zone.
     */
    public static boolean isSaturday(String date, String dateFormat) {
        boolean result = false;
        SimpleDateFormat format1 = new SimpleDateFormat(dateFormat, Locale.US);
        try {
            java.util.Date dt = format1.parse(date);
            Calendar c = new GregorianCalendar();
            c.setTime(dt);
            result = (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as isSaturday, testing for Sunday.
     */
    public static boolean isSunday(String date, String dateFormat) {
        boolean result = false;
        SimpleDateFormat format1 = new SimpleDateFormat(dateFormat, Locale.US);
        try {
            java.util.Date dt = format1.parse(date);
            Calendar c = new GregorianCalendar();
            c.setTime(dt);
            result = (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the caller's format, so its locale and time zone apply. Returns null on failure.
     */
    public static java.util.Date parseDate(SimpleDateFormat format, String sourceDate) {
        try {
            return format.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes the default zone for the whole process, so every Calendar and SimpleDateFormat
     * created afterwards uses it. An empty id passes null, which restores the original default
     * zone. An id that TimeZone does not know maps to GMT.
     */
    public static void setDefaultTimeZone(String timezone) {
        if ("".equals(timezone)) {
            TimeZone.setDefault(null);
        } else {
            TimeZone.setDefault(TimeZone.getTimeZone(timezone));
        }
    }

    /**
     * The long multiplier keeps the product from overflowing int past about 35,791 minutes. For
     * example, 90 minutes adds 5,400,000 ms. Plain milliseconds ignore daylight-saving shifts.
     */
    public static java.util.Date addMinutes(java.util.Date date, int minutes) {
        long curTime = date.getTime();
        return new java.util.Date(curTime + (minutes * 60000L));
    }

    /**
     * Reads userDate in the US locale and writes it in the display locale. formatDateRange and
     * formatRangeWithNote test the null returned on failure to fall back to the original text.
     */
    public static String convertDate(Context context, String oldFormat, String newFormat, String userDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, LabelStore.instance.getLocale(context));
        try {
            java.util.Date oldDate = sdf.parse(userDate);
            return sdf2.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Reads userDate with oldFormat and writes it with newFormat; null when it does not parse. */
    public static String convertDate(String userDate, SimpleDateFormat oldFormat, SimpleDateFormat newFormat) {
        try {
            return newFormat.format(oldFormat.parse(userDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null input returns null without parsing.
     */
    public static java.util.Date parseNumericDate(String sourceDate) {
        if (sourceDate != null) {
            try {
                return usNumericDateFormat().parse(sourceDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static java.util.Date parseWithPattern(String sourceDate, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        try {
            return sdf.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both sides use the US locale, so month and weekday names are read and written in English.
     */
    public static String reformatDateUs(String oldFormat, String newFormat, String userDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, Locale.US);
        try {
            java.util.Date oldDate = sdf.parse(userDate);
            return sdf2.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller's format objects supply the locale and time zone for both steps. Returns null on
     * failure.
     */
    public static String reformatDateWithFormats(String sourceDate, SimpleDateFormat sourceFormat, SimpleDateFormat targetFormat) {
        try {
            return targetFormat.format(sourceFormat.parse(sourceDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The opposite of the Context-based convertDate: it reads month or weekday names in the
     * display locale and writes them in US English.
     */
    public static String reformatDateLocalized(Context context, String oldFormat, String newFormat, String userDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, LabelStore.instance.getLocale(context));
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, Locale.US);
        try {
            java.util.Date oldDate = sdf.parse(userDate);
            return sdf2.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SimpleDateFormat timeAmPmFormat() {
        return new SimpleDateFormat("hh:mm aa", Locale.US);
    }

    public static String currentDate() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new java.util.Date(System.currentTimeMillis()));
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Only the text before the first space is read, as H:mm. That hour is set on the 24-hour clock
     * for today and seconds are zeroed. A missing space or non-numeric parts are caught and leave
     * the current time.
     */
    public static java.util.Date parseTimeOfDay(String timeOfDay) {
        java.util.Date result = new java.util.Date();
        try {
            String tHourMin = timeOfDay.substring(0, timeOfDay.indexOf(" "));
            String[] parts = tHourMin.split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            c.set(Calendar.SECOND, 0);
            result.setTime(c.getTimeInMillis());
        } catch (Exception e) { e.printStackTrace(); }

        return result;
    }

    /**
     * On a parse failure, the current time set before parsing is returned instead of null.
     */
    public static java.util.Date parseDateOrNow(String dateString, String pattern) {
        java.util.Date startDate = new java.util.Date();
        SimpleDateFormat utcFormatter = new SimpleDateFormat(pattern, Locale.US);
        try {
            startDate = utcFormatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    public static SimpleDateFormat asctimeFormat() {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
    }

    /**
     * 24-hour clock, unlike the hh-based formats here.
     */
    public static SimpleDateFormat numericDateTimeFormat() { return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);  }

    public static SimpleDateFormat mediumDateFormatUs() {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    }

    /**
     * Integer division truncates toward zero, so 36 hours gives 1, minus 36 hours gives -1, and a
     * 23-hour daylight-saving day gives 0. A null argument gives 0.
     */
    public static long daysBetween(java.util.Date fromDate, java.util.Date toDate) {
        if (fromDate != null && toDate != null) {
            long diff = toDate.getTime() - fromDate.getTime();
            return (diff / (24 * 60 * 60 * 1000));
        }
        return 0;
    }

    /**
     * Same pattern as fullDateTimeFormat, with the caller's locale for weekday and month names.
     */
    public static SimpleDateFormat fullDateTimeFormat(Locale locale) {
        return new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a", locale);
    }

    /**
     * Reads and writes with one format, so the output has the same shape as the input. A parse
     * failure, or any other Throwable such as the one from null input, leaves the result null. The
     * Logger call writes nothing.
     */
    public static String addMinutesToString(String dateTime, int minutesToAdd) {
        String resultDate = null;

        SimpleDateFormat originalDateTimeFormat = new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a", Locale.US);
        originalDateTimeFormat.setTimeZone(TimeZone.getDefault());

        try  {
            try {
                java.util.Date dateObject = originalDateTimeFormat.parse(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateObject);
                calendar.add(Calendar.MINUTE, minutesToAdd);

                resultDate = originalDateTimeFormat.format(calendar.getTime());
                Logger.verbose(TAG, "addMinutes: " + resultDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {   }

        return resultDate;
    }

    /**
     * Same steps as addMinutesToString, but weekday and month names must be in the given locale on
     * input and are written in it on output.
     */
    public static String addMinutesLocalized(String dateTimeString, int minutesToAdd, Locale locale) {
        String resultDate = null;

        SimpleDateFormat originalDateTimeFormat = new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a", locale);

        try  {
            try {
                java.util.Date dateObject = originalDateTimeFormat.parse(dateTimeString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateObject);
                calendar.add(Calendar.MINUTE, minutesToAdd);

                resultDate = originalDateTimeFormat.format(calendar.getTime());
                Logger.verbose(TAG, "addMinutes: " + resultDate);
            }
            catch (ParseException e) { e.printStackTrace(); }
        } catch (Throwable ignored) {   }

        return resultDate;
    }

    public static SimpleDateFormat weekdayDateFormatUs() {
        return new SimpleDateFormat("EEEE, MMM dd", Locale.US);
    }

    /**
     * Like formatDate, but the output uses the US locale instead of the display locale.
     */
    public static String formatNumericDate(String sourceDate, String format) {
        Calendar startCal = Calendar.getInstance();
        try {
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            java.util.Date dateObj = originalFormat.parse(sourceDate);
            startCal.setTime(dateObj);
        }
        catch (ParseException e) { e.printStackTrace(); }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(startCal.getTime());
    }

    public static String formatCalendar(Calendar sourceCalendar, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(sourceCalendar.getTime());
    }

    /**
     * Null gives "" instead of throwing.
     */
    public static String formatMediumDate(java.util.Date date) {
        if(date != null) {
            return defaultMediumDateFormat().format(date);
        } else
          return "";
    }

    public static SimpleDateFormat defaultMediumDateFormat() {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    }

    public static SimpleDateFormat longDateTimeFormat() {
        return new SimpleDateFormat("EEEE, MMM dd yyyy, hh:mm a", Locale.US);
    }

    /**
     * Full month name and day in the display locale.
     */
    public static SimpleDateFormat monthDayFormat(Context context) {
        return new SimpleDateFormat("MMMM dd", LabelStore.instance.getLocale(context));
    }

    public static SimpleDateFormat mediumDateFormatLocalized(Context context) {
        return new SimpleDateFormat("MMM dd, yyyy", LabelStore.instance.getLocale(context));
    }
}
