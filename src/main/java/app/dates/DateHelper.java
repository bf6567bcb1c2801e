package app.dates;

import android.content.Context;

import app.candidate.requests.InterviewUtils;
import app.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared formatters, built once. They are always in US English, whatever the device locale.
 */
public class DateHelper {
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.US);
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy", Locale.US);


	/**
	 * @return false if the current time is later than the given time plus one day, true otherwise
	 */
	public static boolean isWithinDay(long calendarTimeInMillis) {
		// One day is 1000*60*60*24 = 86,400,000 ms. The exact boundary instant still counts as
		// within the day.
		long currentTimeInMillis = System.currentTimeMillis();
		return currentTimeInMillis <= calendarTimeInMillis + (1000 * 60 * 60 * 24);// add one day to calendarDate dates

	}

	/**
	 * The day may be one digit, 00-29 or 30-31, so both "Jan-5-2018" and "Feb-31-2018" match.
	 */
	private static String findDashedDate(String input) {
		// Newlines are dropped before matching. A date split by a line break is found here, but
		// the callers' replace then misses it in the original text.
		input = input.replace("\n", "");

		Pattern pattern = Pattern.compile("(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)\\-(([0-9])|([0-2][0-9])|([3][0-1]))\\-\\d{4}");
		Matcher matcher = pattern.matcher(input);
		return matcher.find() ? matcher.group(0) : null;
	}

	public static String findSlashDate(String input) {
		input = input.replace("\n", "");

		// Month and day are not range-checked, so "13/45/2020" matches.
		Pattern pattern = Pattern.compile("\\d{1,2}/\\d{1,2}/\\d{4}");
		Matcher matcher = pattern.matcher(input);
		return matcher.find() ? matcher.group(0) : null;
	}

	public static String findCtimeDate(String input) {
		input = input.replace("\n", "");

		// Fri Jan 05 14:14:53 2018 PST
		Pattern pattern = Pattern.compile("[a-zA-Z]{3}\\s+[a-zA-Z]{3}\\s+\\d{2}\\s+\\d{2}:\\d{2}:\\d{2}\\s+\\d{4}\\s+[a-zA-Z]{3}");
		// The day must be two digits and the zone three letters, or nothing matches.
		Matcher matcher = pattern.matcher(input);
		return matcher.find() ? matcher.group(0) : null;
	}

	/**
	 * Replaces the first date in mm/dd/yyyy format found in input with the reformatted date on a new line.
	 *
	 * @param input The text to search for dates.
	 * @return The text with the date reformatted, or the input unchanged if no date is found.
	 */
	public static String linkifySlashDates(String input, Context context) {
		String date = findSlashDate(input);
		if (date != null) {
			String buildLink = "\n" + DateUtils2.reformatDateWithFormats(date, DateUtils2.usNumericDateFormat(), DateUtils2.defaultMediumDateFormat());
			// String.replace changes every occurrence of the matched text, not only the first.
			input = input.replace(date, buildLink);
		}
		return input;
	}

	/**
	 * Reformat dates in Unix ctime format to 'MMM dd, yyyy 'at' hh:mm a' (e.g., Jan 05, 2018 at 02:14 PM)
	 *
	 * @param input The text to search for dates.
	 * @return The text containing the formatted date.
	 */
	public static String reformatCtimeDate(String input) {
		String date = findCtimeDate(input);
		if (date != null) {
			Date d = InterviewUtils.parseDate(date);
			// The matched text becomes a leading space followed by the formatted date.
			input = input.replace(date, " " + dateTimeFormat.format(d));
		}
		return input;
	}

	/**
	 * Replaces the first date in "MMM-dd-yyyy" format found in input with the reformatted date on a new line.
	 *
	 * @param input The text to search for dates.
	 * @return The text with the date reformatted, or the input unchanged if no date is found.
	 */
	public static String linkifyDashedDates(String input, Context context) {
		String date = findDashedDate(input);

		if (date != null) {
			String formattedDate = DateUtils2.reformatDateWithFormats(date, dateFormat, DateUtils2.defaultMediumDateFormat());
			input = input.replace(date, "\n" + formattedDate);
		}
		return input;
	}
}
