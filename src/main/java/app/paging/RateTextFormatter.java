/*
 * Builds display text for pay rates: a styled "from … to …" line, a per-unit suffix, a quantity
 * summary, and a rate followed by a localized unit suffix. Typefaces are read from the app assets
 * on first use and kept in a static map keyed by font name, which every call shares. Labels come
 * from LocalizedLabels and LocalizedStrings for the given context. Pieces are joined with
 * TextUtils.concat, which keeps the spans set on each piece.
 */
package app.paging;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;

import java.util.HashMap;

public class RateTextFormatter {

    // Cache typefaces once to avoid repeated asset I/O
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    // -------------------------
    // Style holder for consistent spans
    // -------------------------
    public static ForegroundColorSpan primaryTextSpan() {
        // Creates a new span object on each call, so each piece of text gets its own instance.
        return new ForegroundColorSpan(Color.rgb(29, 39, 49));
    }

    /**
     * Both helper spans use fixed RGB values rather than color resources, unlike the spans built
     * in buildPayLine.
     */
    public static ForegroundColorSpan secondaryTextSpan() {
        return new ForegroundColorSpan(Color.rgb(99, 108, 117));
    }

    public static SpannableStringBuilder newBuilder() {
        return new SpannableStringBuilder();
    }

    // -------------------------
    // Pay line: from label, min pay, to label, max pay
    // -------------------------
    public static CharSequence buildPayLine(Context context,
                                            String minPay, String maxPay) {
        // fg primary
        ForegroundColorSpan fgPrimary = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.posting_list_item_others_color));
        // fg secondary
        ForegroundColorSpan fgSecondary = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.posting_list_item_others_color));
        // The value and unit colors come from the same resource, as do the primary and secondary
        // colors above.
        ForegroundColorSpan fgValue = new ForegroundColorSpan(ContextCompat.getColor(
                context, R.color.detail_value_color));
        ForegroundColorSpan fgUnit = new ForegroundColorSpan(ContextCompat.getColor(
                context, R.color.detail_value_color));

        // Loads a font from assets only when the shared cache lacks it; later calls, here and in
        // buildSummary, reuse the cached entry.
        if (typefaceCache.get("WorkSans-Medium") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/WorkSans-Medium.ttf");
            typefaceCache.put("WorkSans-Medium", ws500);
        }
        if (typefaceCache.get("WorkSans-Medium") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-Medium" + ".ttf");
            typefaceCache.put("WorkSans-Medium", ws500);
        }
        if (typefaceCache.get("WorkSans-SemiBold") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-SemiBold" + ".ttf");
            typefaceCache.put("WorkSans-SemiBold", ws500);
        }

        if (typefaceCache.get("WorkSans-SemiBold") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-SemiBold" + ".ttf");
            typefaceCache.put("WorkSans-SemiBold", ws500);
        }

        // Two typefaces back four spans: Medium for both labels and SemiBold for both amounts.
        Typeface ws500 = typefaceCache.get("WorkSans-Medium");
        Typeface ws500we = typefaceCache.get("WorkSans-Medium");
        Typeface ws600 = typefaceCache.get("WorkSans-SemiBold");
        Typeface ws700 = typefaceCache.get("WorkSans-SemiBold");

        // Each of the four pieces gets its own span object rather than one shared instance.
        TextUtils.CustomTypefaceSpan tf500 = new TextUtils.CustomTypefaceSpan("", ws500);
        TextUtils.CustomTypefaceSpan tf500we = new TextUtils.CustomTypefaceSpan("", ws500we);
        TextUtils.CustomTypefaceSpan tf600 = new TextUtils.CustomTypefaceSpan("", ws600);
        TextUtils.CustomTypefaceSpan tf700 = new TextUtils.CustomTypefaceSpan("", ws700);

        LocalizedLabels lbl = LocalizedLabels.instance;
        // The from-label starts the line and the to-label sits between the two amounts.
        String valueLabel = lbl.getBillingFromLabel(context);
        String rateLabel = lbl.getTo(context);

        SpannableString minValueSpan = new SpannableString(valueLabel);
        // minPay and maxPay must not be null, because their lengths are read below.
        SpannableString minUnitSpan = new SpannableString(minPay);
        SpannableString maxValueSpan = new SpannableString(rateLabel);
        SpannableString maxUnitSpan = new SpannableString(maxPay);

        // Each span covers its whole piece; INCLUSIVE_INCLUSIVE lets it also cover text inserted
        // at either end.
        minValueSpan.setSpan(fgPrimary, 0, valueLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        minValueSpan.setSpan(tf500, 0, valueLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Amounts get the value color and SemiBold; labels get the other color and Medium.
        minUnitSpan.setSpan(fgValue, 0, minPay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        minUnitSpan.setSpan(tf600, 0, minPay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        maxValueSpan.setSpan(fgSecondary, 0, rateLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        maxValueSpan.setSpan(tf500we, 0, rateLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        maxUnitSpan.setSpan(fgUnit, 0, maxPay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        maxUnitSpan.setSpan(tf700, 0, maxPay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // A space is added between the from-label and the minimum pay, unless the label ends with
        // its own line break. With a label of "From", "$20" and "$30", the result is "From $20" +
        // " " + to-label + " " + "$30".
        return android.text.TextUtils.concat(minValueSpan, valueLabel.endsWith("\n") ? "" : " ", minUnitSpan,
                " ",
                maxValueSpan,
                " ",
                maxUnitSpan
        );

    }

    // -------------------------
    // Per-unit suffix based on pay unit type
    // -------------------------
    public static String payUnitLabel(Context context, String payUnitTypeName) {
        // The name must not be null, since a switch on a null String throws NullPointerException.
        // Matching is case-sensitive and only "Daily" gives the per-day label, so "Weekly" or
        // "daily" fall to the default per-hour label.
        switch (payUnitTypeName) {
            case "Hourly":
            return LocalizedStrings.instance.getPerHourLabel(context);
            case "Daily":
                return LocalizedStrings.instance.getPerDayLabel(context);
            default:
                return LocalizedStrings.instance.getPerHourLabel(context);
        }
    }

    // -------------------------
    // Summary: quantity type, "of" label, value with pay unit type
// -------------------------

    public static CharSequence buildSummary(Context context,
                                            String quantityType,
                                            String payUnitTypeName,
                                            Spanned value) {

        // Stays empty unless all three inputs are non-null and non-empty.
        String quantity = "";

        if (payUnitTypeName != null && !payUnitTypeName.equals("") &&
        value != null && !value.toString().equals("") &&
        quantityType != null && !quantityType.equals("")) {
            // Joins the value text and the unit name with no separator. %s uses toString, so spans
            // on the value are not carried over. Example: "$20" and "/hr" give "$20/hr".
            quantity = String.format("%s%s",
                    value,
                    payUnitTypeName);

        }

        ForegroundColorSpan fgPrimary = primaryTextSpan();
        ForegroundColorSpan fgSecondary = secondaryTextSpan();
        ForegroundColorSpan fgValue = primaryTextSpan();

        // Fills the shared typeface cache if no earlier call has done so.
        if (typefaceCache.get("WorkSans-SemiBold") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-SemiBold" + ".ttf");
            typefaceCache.put("WorkSans-SemiBold", ws500);
        }
        if (typefaceCache.get("WorkSans-Medium") == null) {
            Typeface ws500 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-Medium" + ".ttf");
            typefaceCache.put("WorkSans-Medium", ws500);
        }
        if (typefaceCache.get("WorkSans-SemiBold") == null) {
            Typeface ws700 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "WorkSans-SemiBold" + ".ttf");
            typefaceCache.put("WorkSans-SemiBold", ws700);
        }

        Typeface ws600 = typefaceCache.get("WorkSans-SemiBold");
        Typeface ws500 = typefaceCache.get("WorkSans-Medium");
        Typeface ws700 = typefaceCache.get("WorkSans-SemiBold");

        TextUtils.CustomTypefaceSpan tf600 = new TextUtils.CustomTypefaceSpan("", ws600);
        TextUtils.CustomTypefaceSpan tf500 = new TextUtils.CustomTypefaceSpan("", ws500);
        TextUtils.CustomTypefaceSpan tf700 = new TextUtils.CustomTypefaceSpan("", ws700);

        LocalizedLabels lbl = LocalizedLabels.instance;
        String ofLabel = lbl.getOfLabel(context);

        // A null quantity type becomes an empty string so that SpannableString is not given null.
        SpannableString quantityTypeSpanned = new SpannableString(quantityType == null ? "" : quantityType);
        SpannableString quantitySpanned = new SpannableString(quantity);
        SpannableString ofSpanned = new SpannableString(ofLabel);


        // The result is type, space, of-label, space, quantity. With "Hours", "of" and "$20/hr" it
        // is "Hours of $20/hr". With an empty type and quantity the spaces remain, giving " of ".
        return android.text.TextUtils.concat(quantityTypeSpanned,
                " ",
                ofSpanned,
                " ",
                quantitySpanned);

    }

    /**
     * Returns "" for a null unit type and rate.toString() for an unknown one, so rate must not be
     * null on that path.
     */
    public static String formatRate(Context context, Spanned rate, String payUnitType) {
        String formatted = "";

        if (payUnitType != null) {
            // equalsIgnoreCase is used, so "per hour" or "PER HOUR" match too. The rate text comes
            // first and the localized suffix is appended, for example "$25" followed by the
            // per-hour label.
            if (payUnitType.equalsIgnoreCase("Per Hour")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getPerHourLabel(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Per Hour Straight")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getStraightHourSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Per Day")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getPerDayLabel(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Daily Prorated")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getDailyProrateSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Daily Tiered")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getDailyTieredSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Per Week")) {
                // "Per Week" and "Weekly" share the weekly suffix.
                formatted = String.format("%s" + LocalizedStrings.instance.getWeeklySuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Variable Prorated")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getVariableProratedSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Project Based")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getProjectBasedSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Annual Salary")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getAnnualRateSuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Weekly")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getWeeklySuffix(context), rate);
            } else if (payUnitType.equalsIgnoreCase("Monthly")) {
                formatted = String.format("%s" + LocalizedStrings.instance.getMonthlySuffix(context), rate);
            } else {
                // Unknown types show the bare rate with no suffix.
                formatted = rate.toString();
            }
        }
        return formatted;
    }
}
