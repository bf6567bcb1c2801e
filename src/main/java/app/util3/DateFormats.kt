/*
 * Formats, parses and does arithmetic on dates with java.util Calendar and SimpleDateFormat, all
 * through one companion object. The Calendar-based helpers work in the JVM default time zone, and
 * setDefaultTimeZone can change that zone at run time. Parsing and formatting take a
 * SimpleDateFormat from the caller, usually one of the shared US-locale instances below, which are
 * exposed through both getter functions and properties. A time zone or leniency set on one of
 * those instances by withTimeZone or convertDateFormat therefore stays for every later user of it.
 * formatDateWithOffset chains formatDate, addMinutes and formatWithOffset to print a time range.
 */
package app.util3

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DateFormats {
    companion object helper {
        fun formatDate(date: Date, format: SimpleDateFormat): String = format.format(date)

        /**
         * Calendar.getInstance().time is the current instant, and the format prints it in the
         * format's own time zone, not necessarily the default one.
         */
        fun formatCurrentDate(format: SimpleDateFormat): String = format.format(Calendar.getInstance().time)

        fun formatNow(format: SimpleDateFormat): String = formatCurrentDate(format)

        /**
         * Takes epoch milliseconds and moves a default-zone calendar back one day from now, then
         * compares year, month and day. Any instant within yesterday's local calendar day matches,
         * from its first millisecond to its last.
         */
        fun isYesterday(date: Long) : Boolean {
            val today: Calendar = Calendar.getInstance()
            val yesterday: Calendar = Calendar.getInstance()
            yesterday.setTimeInMillis(date)
            // add rolls month and year as needed, so on the 1st of a month "today" becomes the
            // last day of the previous month.
            today.add(Calendar.DATE, -1)
            return today.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)
                    && today.get(Calendar.DATE) == yesterday.get(Calendar.DATE)
        }

        /**
         * The getter gets a JVM name of its own because its default name, getStartOfToday, would
         * clash with the function below. Each read computes a fresh value.
         */
        @get:JvmName("startOfTodayValue")
        val startOfToday: Date
            get() = getStartOfToday()

        /**
         * Gives midnight at the start of the current day in the default zone. All four fields must
         * be cleared, since a leftover second or millisecond would put the result past midnight.
         */
        fun getStartOfToday(): Date {
            val calendar = Calendar.getInstance()

            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

        /**
         * toDays truncates toward zero, so 47 hours gives 1 and an end 25 hours before the start
         * gives -1. A day shortened to 23 hours by a daylight-saving change counts as 0.
         */
        fun daysBetween(startDate: Long, endDate: Long) : Int =  (TimeUnit.MILLISECONDS.toDays(endDate - startDate)).toInt()

        /**
         * Changes the zone that every Calendar.getInstance call here uses. An empty string passes
         * null, which restores the zone the JVM started with, and an unknown ID yields GMT. The
         * shared formats below took the default zone when they were created and do not follow
         * later changes.
         */
        fun setDefaultTimeZone(zone: String)
        {
            if (zone.isNotEmpty())
                TimeZone.setDefault(TimeZone.getTimeZone(zone))
            else
                TimeZone.setDefault(null)
        }

        fun parseISODateTime(dateString: String?, format: SimpleDateFormat): Date = parseDate(dateString, format)

        /**
         * Returns the parsed date. When parsing fails or dateString is null, it returns the
         * current time that date was initialised with, and the failure is only printed as a stack
         * trace.
         */
        fun parseDate(dateString: String?, format: SimpleDateFormat): Date {
            var date: Date = Date()
            try {
                date = format.parse(dateString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

        /**
         * Builds a space-separated stamp in the calendar's own zone, adding 1 because
         * Calendar.MONTH counts from 0. Year, month and day are unpadded while the time fields are
         * padded: month index 2, day 5 and 9:07:03 give the year followed by "3 5 09 07 03".
         */
        fun formatCalendarCompact(calendar: Calendar): String {
            val year = String.format("%s", calendar.get(Calendar.YEAR))
            val month = String.format("%s", calendar.get(Calendar.MONTH) + 1)
            val day = String.format("%d", calendar.get(Calendar.DAY_OF_MONTH))
            val hour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
            val minute = String.format("%02d", calendar.get(Calendar.MINUTE))
            val second = String.format("%02d", calendar.get(Calendar.SECOND))
            return "$year $month $day $hour $minute $second"
        }
        // Rounds the minutes up to the next half or full hour
        fun roundMinutes(calendar: Calendar): Date {
            var minute = calendar.get(Calendar.MINUTE)
            // Minutes 0 and 30 match no branch and stay as they are, and seconds and milliseconds
            // are left untouched. Setting 60 relies on the lenient calendar rolling over, so 10:45
            // becomes 11:00 and 23:45 moves into the next day. The passed calendar itself is
            // changed.
            when (minute) {
                in 1..29 -> minute = 30
                in 31..59 -> minute = 60
            }
            calendar.set(Calendar.MINUTE, minute)
            return calendar.time
        }
        /**
         * Sets the zone on the passed instance and returns that same object, so a shared format
         * keeps the new zone for all later callers.
         */
        fun withTimeZone(format: SimpleDateFormat, timeZone: String) : SimpleDateFormat {
            format.timeZone = TimeZone.getTimeZone(timeZone)
            return format
        }
        /**
         * End is exclusive and each entry keeps start's time of day. Start Monday 10:00 and end
         * Wednesday 09:00 give Monday and Tuesday at 10:00, because Wednesday 10:00 is not before
         * end. If start is not before end, the list is empty. Adding by calendar DATE keeps the
         * clock time across daylight-saving changes.
         */
        fun getDatesBetween(start: Date, end: Date): List<Date> {
            val list: MutableList<Date> = ArrayList()
            val startCalendar = GregorianCalendar()
            startCalendar.time = start
            val endCalendar: Calendar = GregorianCalendar()
            endCalendar.time = end
            while (startCalendar.before(endCalendar)) {
                // getTime returns a new Date on each call, so the later add calls do not alter
                // entries already in the list.
                list.add(startCalendar.time)
                startCalendar.add(Calendar.DATE, 1)
            }
            return list
        }

        /**
         * Prints an "hh:mm a - hh:mm a" range from date to date plus offset minutes, both through
         * the one shared time format. 09:15 AM with offset 30 gives "09:15 AM - 09:45 AM", and a
         * negative offset puts the later time first.
         */
        fun formatDateWithOffset(date: Date, offset: Int): String {
            val timeString = formatDate(date, getTimeAmPmFormat())
            return "${timeString.trim()} - ${formatWithOffset(getTimeAmPmFormat(), date, offset)}"
        }
        /**
         * A zero offset skips the add and a negative one subtracts. The result is logged through
         * DebugLog on every call.
         */
        fun addMinutes(date: Date, minutes: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            if (minutes != 0) calendar.add(Calendar.MINUTE, minutes)
            DebugLog.logDebug("addMinutes: ${calendar.time}", "ADD TIME")
            return calendar.time
        }

        fun formatWithOffset(format: SimpleDateFormat, date: Date, offset: Int): String =
            format.format(addMinutes(date, offset))

        /**
         * Leniency is switched off, so out-of-range fields such as month 13 fail instead of
         * rolling over. That setting stays on both passed instances after return. On any failure
         * the input string comes back unchanged.
         */
        fun convertDateFormat(
            source: String,
            sourceFormat: SimpleDateFormat,
            targetFormat: SimpleDateFormat
        ): String {
            try {
                sourceFormat.isLenient = false
                targetFormat.isLenient = false
                return targetFormat.format(sourceFormat.parse(source))
            } catch (e: Exception) {
                e.printStackTrace()
                return source
            }
        }

        /**
         * Each getter returns the same shared instance on every call, so state set on a returned
         * format is seen by every caller of that getter and of the matching property below.
         */
        fun getCtimeFormat(): SimpleDateFormat = ctimeFormat
        fun getCtime24hFormat(): SimpleDateFormat = ctime24hFormat
        fun getTimeAmPmFormat(): SimpleDateFormat = timeAmPmFirst
        fun getDateTimeAmPmFirstFormat(): SimpleDateFormat = dateTimeAmPmFirst
        fun getDateTimeAmPmSecondFormat(): SimpleDateFormat = dateTimeAmPmSecond
        fun getDateTime24hFirstFormat(): SimpleDateFormat = dateTime24hFirst
        fun getDateTime24hSecondFormat(): SimpleDateFormat = dateTime24hSecond
        fun getMonthDayYearFirstFormat(): SimpleDateFormat = monthDayYearFirst
        fun getMonthDayYearSecondFormat(): SimpleDateFormat = monthDayYearSecond
        fun getMonthDayWeekdayFormat(): SimpleDateFormat = monthDayWeekday
        fun getTimeAmPmSecondFormat(): SimpleDateFormat = timeAmPmSecond
        fun getNumericDateFormat(): SimpleDateFormat = numericDate
        fun getLongWeekdayDateFormat(): SimpleDateFormat = longWeekdayDate
        fun getLongWeekdayNumericFormat(): SimpleDateFormat = longWeekdayNumeric
        fun getMonthDayYearTimeFormat(): SimpleDateFormat = monthDayYearTime
        fun getMonthDayYearTimeAltFormat(): SimpleDateFormat = monthDayYearTimeAlt
        fun getIsoDateTimeFormat(): SimpleDateFormat = isoDateTime
        fun getLongWeekdayMonthDateFormat(): SimpleDateFormat = longWeekdayMonthDate
        fun getMonthDayYearNoCommaFormat(): SimpleDateFormat = monthDayYearNoComma
        fun getDayMonthYearDashedFormat(): SimpleDateFormat = dayMonthYearDashed
        fun getMonthDayFormat(): SimpleDateFormat = monthDay
        fun getMonthSlashDayFormat(): SimpleDateFormat = monthSlashDay

        // The same formats in property form, as Kotlin callers read them.
        @get:JvmName("numericDateFormatValue")
        val numericDateFormat: SimpleDateFormat
            get() = numericDate
        @get:JvmName("monthDayYearNoCommaFormatValue")
        val monthDayYearNoCommaFormat: SimpleDateFormat
            get() = monthDayYearNoComma
        @get:JvmName("monthDayYearFirstFormatValue")
        val monthDayYearFirstFormat: SimpleDateFormat
            get() = monthDayYearFirst
        @get:JvmName("monthSlashDayFormatValue")
        val monthSlashDayFormat: SimpleDateFormat
            get() = monthSlashDay
        @get:JvmName("monthDayYearTimeFormatValue")
        val monthDayYearTimeFormat: SimpleDateFormat
            get() = monthDayYearTime
        @get:JvmName("monthDayFormatValue")
        val monthDayFormat: SimpleDateFormat
            get() = monthDay
        @get:JvmName("longWeekdayDateFormatValue")
        val longWeekdayDateFormat: SimpleDateFormat
            get() = longWeekdayDate
        @get:JvmName("isoDateTimeFormatValue")
        val isoDateTimeFormat: SimpleDateFormat
            get() = isoDateTime
        @get:JvmName("dayMonthYearDashedFormatValue")
        val dayMonthYearDashedFormat: SimpleDateFormat
            get() = dayMonthYearDashed
        @get:JvmName("timeAmPmFormatValue")
        val timeAmPmFormat: SimpleDateFormat
            get() = timeAmPmFirst
        @get:JvmName("dateTimeAmPmFirstFormatValue")
        val dateTimeAmPmFirstFormat: SimpleDateFormat
            get() = dateTimeAmPmFirst
        @get:JvmName("dateTime24hFirstFormatValue")
        val dateTime24hFirstFormat: SimpleDateFormat
            get() = dateTime24hFirst

        /**
         * The US locale keeps month names, weekday names and the AM/PM marker in English whatever
         * the device locale is.
         */
        private val locale = Locale.US
        /**
         * Formats with the same pattern, such as the First and Second pairs, are separate objects,
         * so a zone or leniency change on one leaves the other as it was.
         */
        private val dateTimeAmPmFirst = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", locale)
        private val dateTimeAmPmSecond = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", locale)

        private val dateTime24hFirst = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale)
        private val dateTime24hSecond = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", locale)

        private val monthDayYearFirst = SimpleDateFormat("MMM dd, yyyy", locale)
        private val monthDayYearSecond = SimpleDateFormat("MMM dd, yyyy", locale)

        private val monthDayWeekday = SimpleDateFormat("MMM dd, E", locale)

        private val monthDayYearTime = SimpleDateFormat("MMM dd, yyyy hh:mm a", locale)

        private val timeAmPmFirst = SimpleDateFormat("hh:mm a", locale)
        private val timeAmPmSecond = SimpleDateFormat("hh:mm a", locale)

        /**
         * Unlike its neighbours this field is public, and its getter is renamed because
         * getCtimeFormat() above already takes the default JVM name.
         */
        @get:JvmName("ctimeFormatValue")
        val ctimeFormat = SimpleDateFormat("E MMM dd hh:mm:ss yyyy", locale)

        private val numericDate = SimpleDateFormat("MM/dd/yyyy", locale)

        private val longWeekdayDate = SimpleDateFormat("EEEE, MMM dd, yyyy", locale)

        private val longWeekdayNumeric = SimpleDateFormat("EEEE, MM/dd/yyyy", locale)

        private val ctime24hFormat = SimpleDateFormat("E MMM dd HH:mm:ss yyyy", locale)

        private val monthDayYearTimeAlt = SimpleDateFormat("MMM dd, yyyy hh:mm a", locale)

        /**
         * The pattern is space-separated with an unpadded month, matching the layout
         * formatCalendarCompact writes, except that dd pads the day to two digits.
         */
        private val isoDateTime = SimpleDateFormat("yyyy M dd HH mm ss", locale)

        private val longWeekdayMonthDate = SimpleDateFormat("EEEE, MMMM dd, yyyy", locale)

        private val monthDayYearNoComma = SimpleDateFormat("MMM dd yyyy", locale)

        private val dayMonthYearDashed = SimpleDateFormat("dd-MM-yyyy", locale)

        private val monthDay = SimpleDateFormat("MMM dd", locale)
        private val monthSlashDay = SimpleDateFormat("MM/dd", locale)
    }
}
