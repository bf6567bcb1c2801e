/*
 * Decimal formatting with half-up rounding, plus a shared random generator.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Random;

public class NumberUtils {

    private static final Random GENERATOR = new Random();

    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored just below
     * that value, rounds to "2.67".
     */
    public static String formatDecimal(double doubleValue) { return new BigDecimal(doubleValue).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(); }

    public static String formatDecimal(double doubleValue, int scaleValue) { return new BigDecimal(doubleValue).setScale(scaleValue, BigDecimal.ROUND_HALF_UP).toPlainString();  }

    /**
     * Null or empty text counts as "0" and gives "0.00". Non-numeric text throws
     * NumberFormatException.
     */
    public static String formatDecimalString(String value) { return new BigDecimal((TextUtils.isEmpty(value))? "0" : value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();  }

    public static long randomPositiveLong() {
        return Math.abs(GENERATOR.nextLong());
    }
}
