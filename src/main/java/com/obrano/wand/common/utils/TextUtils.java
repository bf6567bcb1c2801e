/*
 * Static helpers that turn raw strings and numbers into display text: case conversion, money and
 * decimal formatting, span styling for TextViews, and small cleanup routines for input. Money goes
 * through one shared DecimalFormat, while other decimal helpers build a new format on each call.
 * Case changes use either the system locale read when the class loads or the locale of a given
 * Context. Two nested classes work with the text framework: a span that draws with a given
 * Typeface, and an input filter that limits the digits after a decimal separator.
 */
package com.obrano.wand.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.TypefaceSpan2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextUtils {

    /**
     * Adds grouping separators and exactly two decimals, for example 1234.5 -> "1,234.50" in an
     * English locale. Separators follow the default locale at creation.
     */
    public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("###,##0.00");
    /**
     * This value is read once when the class loads, so later changes to the system locale are not
     * picked up.
     */
    private static final Locale DEFAULT_LOCALE = Resources.getSystem().getConfiguration().locale;
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");

    /**
     * Appends a red star to the end of the given string.
     * <p>
     * <pre>"Label"</pre> -> <pre>"Label*"</pre>
     * <p>
     *
     * @param text text to append a red star to.
     */
    public static SpannableStringBuilder appendRequiredMarker(final String text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final SpannableStringBuilder marker = new SpannableStringBuilder("*");
        // The span covers only the star, and it stays with the star when appended, so the label
        // text keeps its own styling.
        marker.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(marker);
        return builder;
    }

    public static SpannableStringBuilder applyBoldSpans(String original, List<String> spanStrings, Context context) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(original);

        // A null or empty list, or an empty original, returns the builder with no styling.
        if (spanStrings != null && !spanStrings.isEmpty() && !android.text.TextUtils.isEmpty(original)) {
            Typeface boldTypeface = null;
            try {
                // The font is loaded on every call. If the asset fails to load, a StyleSpan(BOLD)
                // is used instead.
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Bold.ttf");
            } catch (Exception ignored) {
                // fall back to a plain bold style span below
            }

            for (String boldString : spanStrings) {
                if (android.text.TextUtils.isEmpty(boldString)) {
                    continue;
                }

                // Only the first occurrence of each string is bolded. For example, "a b a" with
                // ["a"] bolds only the range 0 to 1.
                int index = original.indexOf(boldString);

                if (index >= 0) {
                    int end = index + boldString.length();

                    if (boldTypeface != null) {
                        spannableString.setSpan(
                                new TypefaceSpan2(boldTypeface),
                                index,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        spannableString.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                index,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
            }
        }

        return spannableString;
    }

    public static String capitalize(String string) {
        // Upper-cases only the first character and leaves the rest as is. An empty string throws,
        // because charAt(0) has no character to return.
        return Character.toString(string.charAt(0)).toUpperCase(DEFAULT_LOCALE) + string.substring(1);
    }

    /**
     * Capitalizes each word of a server value for display, e.g. "JOHN SMITH" becomes "John Smith",
     * in the context's locale.
     */
    public static String capitalize(String string, Context context) {
        Locale locale = localeOf(context);
        // Splitting on runs of whitespace and rejoining with single spaces also normalises
        // spacing. Leading whitespace produces an empty first word, which the check skips, so the
        // result starts with one space: " a  b" -> " A B".
        String[] words = string.split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (!android.text.TextUtils.isEmpty(words[i])) {
                words[i] = words[i].substring(0, 1).toUpperCase(locale)
                        + words[i].substring(1).toLowerCase(locale);
            }
        }
        return android.text.TextUtils.join(" ", words);
    }

    /**
     * A job level code such as "LEVEL_2" or "senior" as display text: "Level 2", "Senior".
     */
    public static String levels(String string, Context context) {
        // Underscores become spaces and outer whitespace is trimmed before capitalising, for
        // example "LEVEL_2" -> "LEVEL 2" -> "Level 2". generic has the same body.
        return capitalize(string.replace('_', ' ').trim(), context);
    }

    /**
     * A generic type code such as "DIRECT_HIRE" or "Staff" as display text: "Direct Hire", "Staff".
     */
    public static String generic(String string, Context context) {
        return capitalize(string.replace('_', ' ').trim(), context);
    }

    private static Locale localeOf(Context context) {
        // A null context falls back to the system locale read when the class loaded.
        return context != null ? context.getResources().getConfiguration().locale : DEFAULT_LOCALE;
    }

    public static String escapeSingleQuotes(String string) {
        // Doubles each apostrophe, for example "O'Neil" -> "O''Neil", the quoting form used in SQL
        // string literals.
        return string.replaceAll("'", "''");
    }

    public static String formatUpTo4Decimals(double value) {
        // Gives two to four decimals with half-up rounding: 1.5 -> "1.50", 1.23456 -> "1.2346".
        DecimalFormat df = new DecimalFormat("0.00##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    public static String roundToPlaces(double value, int places) {
        // Rounds by scaling: 1.236 with places 2 gives Math.round(123.6) = 124, then 124 / 100 =
        // 1.24, which formats as "1.24". Locale.ENGLISH keeps '.' as the decimal separator.
        String format = "%." + places + "f";
        double result;
        if (places == 0) {
            result = Math.round(value);
        } else {
            double decimalPlaces = Math.pow(10, places);
            result = (double) Math.round(value * decimalPlaces) / decimalPlaces;
        }

        return String.format(Locale.ENGLISH, format, result);
    }

    public static Spannable highlightMatch(String original, String search) {
        if (android.text.TextUtils.isEmpty(search) || android.text.TextUtils.isEmpty(original)) {
            return null;
        }

        // Finds the first case-insensitive match using UK lowercasing, and endPos adds the length
        // of the original search string. The bounds check keeps the span inside the text. No match
        // or empty input returns null, so callers must handle null.
        int startPos = original.toLowerCase(Locale.UK).indexOf(search.toLowerCase(Locale.UK));
        int endPos = startPos + search.length();

        if (startPos > -1 && startPos < original.length() && endPos <= original.length()) {
            Spannable spannable = new SpannableStringBuilder(original);
            // INCLUSIVE_INCLUSIVE lets the bold span grow over text inserted at either edge.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannable;
        }

        return null;
    }

    public static Spanned formatCurrency(double value, String symbol) {
        String formattedValue = MONEY_FORMAT.format(value);
        String retVal;
        // Negative amounts use parentheses with the minus sign removed: -1234.5 with "$" ->
        // "($1,234.50)". Html.fromHtml renders a symbol given as an HTML entity as its character.
        if (value < 0) {
            retVal = "(" + symbol + formattedValue.replace("-", "") + ")";
        } else {
            retVal = symbol + formattedValue;
        }
        return Html.fromHtml(retVal);
    }

    public static Spanned formatCurrency(BigDecimal value, String symbol) {
        // A null value gives an empty Spanned rather than a zero amount.
        String retVal = "";
        if (value != null) {
            String formattedValue = MONEY_FORMAT.format(value);
            if (value.compareTo(new BigDecimal(0)) < 0) {
                retVal = "(" + symbol + formattedValue.replace("-", "") + ")";
            } else {
                retVal = symbol + formattedValue;
            }
        }
        return Html.fromHtml(retVal);
    }

    public static String capitalizeWords(String string) {
        // Uses the same word handling as capitalize(String, Context), but always with the system
        // locale read at class load.
        String[] words = string.split("\\s+");

        for (int i = 0; i < words.length; i++) {
            if (!android.text.TextUtils.isEmpty(words[i])) {
                words[i] = words[i].substring(0, 1).toUpperCase(DEFAULT_LOCALE)
                        + words[i].substring(1).toLowerCase(DEFAULT_LOCALE);
            }
        }

        return android.text.TextUtils.join(" ", words);
    }

    public static void applySpan(TextView textView, int start, int end, ReplacementSpan span) {
        String text = textView.getText().toString();

        // Out-of-range positions leave the view unchanged; only these outer bounds are checked.
        if (start < 0 || end > text.length()) {
            return;
        }

        // Rebuilding from toString drops any spans already on the TextView, so only this span
        // remains.
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
    }

    /**
     * A simple class for custom typeface span
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface typeface;

        public CustomTypefaceSpan(final String family, final Typeface typeface) {
            super(family);
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(@NonNull final TextPaint ds) {
            applyCustomTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(@NonNull final TextPaint paint) {
            applyCustomTypeface(paint, typeface);
        }

        private static void applyCustomTypeface(final Paint paint, final Typeface tf) {
            final Typeface old = paint.getTypeface();
            final int oldStyle = old == null ? 0 : old.getStyle();
            // Style bits the old paint had but the new typeface lacks are simulated. For example,
            // an old BOLD_ITALIC (3) with a plain typeface (0) gives fake = 3, so both fake bold
            // and a -0.25 skew are applied.
            final int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
    }

    /**
     * Decimal digits input filter
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final int maxDigitsAfterDecimal;

        public DecimalDigitsInputFilter(int maxDigitsAfterDecimal) {
            this.maxDigitsAfterDecimal = maxDigitsAfterDecimal;
        }

        @Override
        public CharSequence filter(
                CharSequence source,
                int start,
                int end,
                Spanned dest,
                int dstart,
                int dend
        ) {
            // Scans the existing text for the first '.' or ',' as the decimal separator. When
            // there is none, all input is accepted.
            int max = dest.length();

            int decimalPosition = -1;
            for (int i = 0; i < max; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    decimalPosition = i;
                    break;
                }
            }

            if (decimalPosition >= 0) {
                // A typed separator is dropped when the text already has one. Only a source that
                // is exactly "." or "," is matched.
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // Edits that end at or before the separator change the integer part and are
                // allowed.
                if (dend <= decimalPosition) return null;
                // max - decimalPosition counts the separator plus the digits after it. For "12.3",
                // 4 - 2 = 2, which passes a limit of 2, so "12.34" can be typed. For "12.34" it is
                // 3, so further digits are rejected. Returning null keeps the input, and ""
                // discards it.
                if (max - decimalPosition <= maxDigitsAfterDecimal) return null;
                return "";
            }
            return null;
        }
    }


    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank.
        return android.text.TextUtils.isEmpty(str != null ? str.trim() : null);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Checks against Android's Patterns.EMAIL_ADDRESS, and matches() requires the whole input
        // to fit the pattern.
        return !android.text.TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static BigDecimal parseMoney(String string) {
        // Keeps only digits, '-' and '.', so "$1,234.50" becomes 1234.50, and null becomes 0.00.
        // Input with no digits left, such as "abc" -> "", makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(string != null ? string.replaceAll("[^0-9-.]", "") : "0.00");
    }

    public static String stripNonNumeric(String string) {
        // Applies the same filter as parseMoney but returns the string, and throws on null.
        return string.replaceAll("[^0-9-.]", "");
    }

    public static String removeSuffix(String string, String suffixToRemove) {
        if (android.text.TextUtils.isEmpty(string)
                || android.text.TextUtils.isEmpty(suffixToRemove)
                || !string.endsWith(suffixToRemove)) {
            return string;
        }
        // For example, "report.pdf" with ".pdf" -> "report". Empty or null arguments, or a string
        // without the suffix, are returned unchanged.
        return string.substring(0, string.length() - suffixToRemove.length());
    }

    public static String stripNonDigits(String number) {
        // Unlike stripNonNumeric, this also removes '-', so "-12.5" -> "12.5".
        return number.replaceAll("[^\\d.]", "");
    }

    public static String removeSubmittedSignature(String text) {
        // Only the first matching signature form is removed, though every occurrence of that form
        // goes. The two forms differ in their dashes and in the case of the last word.
        if (text.contains("-Submitted via Wand Mobile.")) {
            return text.replace("-Submitted via Wand Mobile.", "");
        } else if (text.contains("--- Submitted via Wand mobile.")) {
            return text.replace("--- Submitted via Wand mobile.", "");
        } else {
            return text;
        }
    }

    public static String stripTrailingZeros(String str) {
        if (str.indexOf('.') >= 0) {
            // Runs only when there is a '.', so "100" keeps its zeros. "1.500" -> "1.5", and
            // "2.000" -> "2." -> "2".
            str = str.replaceAll("0*$", "");
            str = str.replaceAll("\\.$", "");
        }
        return str;
    }

    public static String formatUpTo2Decimals(double value) {
        // Gives at most two decimals and drops trailing zeros: 1.5 -> "1.5", 2.0 -> "2", 1.236 ->
        // "1.24".
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    public static String[] splitWhitespace(String string) {
        // A null input returns null, unlike the other split-based helpers, which throw.
        return string != null ? string.split("\\s+") : null;
    }

    public static String removeLastOccurrence(String string, String stringToRemove, String endString) {
        // Acts only when the string ends with endString. It then cuts from the last occurrence of
        // stringToRemove, so endString goes too: "a, b, " with ", " and " " -> "a, b".
        if (!string.endsWith(endString)) {
            return string;
        }
        int index = string.lastIndexOf(stringToRemove);
        return index > -1 ? string.substring(0,index) : string;
    }
}
