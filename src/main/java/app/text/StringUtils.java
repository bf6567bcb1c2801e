package app.text;

import java.util.Locale;

/**
 * Static string helpers beside CharUtils, in the forms the Kotlin text functions take.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for an empty string or one of whitespace only. */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The decimal value, or null when the text is not a whole number that fits an int. */
    public static Integer toIntOrNull(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double toDoubleOrNull(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) {
            return s.toString().contains(other);
        }
        return s.toString().toLowerCase(Locale.ROOT).contains(other.toString().toLowerCase(Locale.ROOT));
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** The first character in title case for the locale, the rest unchanged. */
    public static String capitalize(String s, Locale locale) {
        if (s.isEmpty() || !Character.isLowerCase(s.charAt(0))) {
            return s;
        }
        char first = s.charAt(0);
        char title = Character.toTitleCase(first);
        if (title != Character.toUpperCase(first)) {
            return title + s.substring(1);
        }
        return s.substring(0, 1).toUpperCase(locale) + s.substring(1);
    }

    public static String normalize(String s) {
        return capitalize(s, Locale.getDefault());
    }
}
