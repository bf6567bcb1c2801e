/*
 * Reformats numeric text for display in the default locale by parsing it and printing it again
 * with at most two decimals and an optional unit. Both formats are built once, on first use, and
 * kept in static fields.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import static java.lang.String.format;

public class NumberFormatUtils {
    private static final String TAG = "o";

    /**
     * The locale is read only when each format is first built, so a later change to the default
     * locale does not reach these cached formats.
     */
    private static NumberFormat parseFormat;
    private static DecimalFormat displayFormat;

    private NumberFormatUtils() { throw new UnsupportedOperationException("Utility class cannot be instantiated"); }

    private static String formatNumber(Number number) {
        try {
            DecimalFormat format = getDisplayFormat();
            return format.format(number);
        } catch (Exception exception) {
            Logger.warn(TAG, format("Failed to format number: %s", number), exception);
            return null;
        }
    }

    /**
     * Returns the input whenever it can't be improved. Null gives "", blank text comes back
     * unchanged, and a parse or format failure returns the input as given. A unit that is empty or
     * equals All in any case is dropped. In a US English locale, "1234.567" with unit kg gives
     * "1,234.57 kg".
     */
    public static String formatWithUnit(String number, String unit) {
        String trimmed = (number != null) ? number.trim() : "";
        if (TextUtils.isEmpty(trimmed)) return number == null ? "" : number;
        Number parsedNumber = parseNumber(trimmed);
        if (null == parsedNumber) return number;
        String formattedNumber = formatNumber(parsedNumber);
        if (null == formattedNumber) return number;
        if (TextUtils.isEmpty(unit) || unit.equalsIgnoreCase("All")) return formattedNumber;
        return format("%s %s", formattedNumber, unit);
    }

    private static synchronized DecimalFormat getDisplayFormat() {
        if (displayFormat == null) {
            Locale locale = Locale.getDefault();
            displayFormat = (DecimalFormat) NumberFormat.getInstance(locale);
            displayFormat.setMinimumFractionDigits(0); // No forced decimal digits
            displayFormat.setMaximumFractionDigits(2); // Display only 2 decimal digits if needed
        }
        return displayFormat;
    }

    private static synchronized NumberFormat getParseFormat() {
        if (parseFormat == null) {
            Locale locale = Locale.getDefault();
            parseFormat = NumberFormat.getInstance(locale);
            // Parse to Long/Double rather than BigDecimal
            if (parseFormat instanceof DecimalFormat)
                ((DecimalFormat) parseFormat).setParseBigDecimal(false);
        }
        return parseFormat;
    }

    private static Number parseNumber(String source) {
        try {
            NumberFormat format = getParseFormat();
            // NumberFormat.parse reads from the start and may stop early, so "12abc" parses as 12.
            // Text that doesn't start with a number throws, is logged and gives null.
            return format.parse(source);
        } catch (Exception exception) {
            Logger.warn(TAG, format("Failed to parse threshold: %s", source), exception);
            return null;
        }
    }
}
