/*
 * Base class for posting detail view models. It holds the custom field response and declares the
 * flag, field map and row lists each subclass supplies. Static helpers format hours, currency and
 * dates, and map known status and unit strings to localized labels. A failed parse or format gives
 * an empty string rather than an exception, except a null date or value passed to the localizers.
 */
package app.posting.detail;

import android.content.Context;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import app.labels.LocalizedLabels;
import app.data.DetailRow;
import app.util.DateUtils2;

public abstract class PostingItemViewModel {

    /**
     * Package-private so subclasses in this package can read it directly.
     */
    final PostingCustomFieldResponse customField;

    PostingItemViewModel(final PostingCustomFieldResponse customField) {
        this.customField = customField;
    }

    abstract public boolean isEditable();

    abstract public HashMap<String, CharSequence> getDisplayFields();

    abstract public LinkedList<DetailRow> getHeaderItems();

    abstract public LinkedList<DetailRow> getActions();

    abstract public LinkedList<DetailRow> getSummaryItems();

    abstract public LinkedList<DetailRow> getDetails();

    /**
     * value must be non-null. Example: "Pending Sourcing\nFoo" becomes the localized first line,
     * "\n", "Foo", "\n". A multi-line result ends in a newline, but a single-line result does not.
     * split drops trailing empty strings, so "A\n" comes back as "A\n".
     */
    public static String localizeMultiline(final Context context, final String value) {
        String localized;

        if (value.contains("\n")) {
            StringBuilder sb = new StringBuilder();

            String[] lines = value.split("\n");
            for (String line : lines) {
                sb.append(localizeStatus(context, line));
                sb.append("\n");
            }

            localized = sb.toString();
        } else {
            localized = localizeStatus(context, value);
        }

        return localized;
    }

    static String formatHours(final String value) {
        String formatted;

        try {
            // Parses the text with parseMoney and then formats it with the shared decimal format;
            // any exception gives "".
            formatted = FormatConstants.decimalFormat.format(TextUtils.parseMoney(value));
        } catch (Exception e) {
            e.printStackTrace();
            formatted = "";
        }

        return formatted;
    }

    static String formatCurrency(final BigDecimal value) {
        String formatted;

        try {
            // A null value makes DecimalFormat.format throw IllegalArgumentException, which is
            // caught and gives "".
            formatted = FormatConstants.decimalFormat.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            formatted = "";
        }

        return formatted;
    }

    static String formatDate(final String date, Context context) {
        String formatted;

        try {
            // Reads the numeric date format and rewrites it in the medium format. Only
            // ParseException is caught, so a null date throws NullPointerException.
            Date sysDate = DateUtils2.numericDateFormat(context).parse(date);
            formatted = DateUtils2.mediumDateFormat(context).format(sysDate);
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = "";
        }

        return formatted;
    }

    public static String localizeUnit(final Context context, final String value) {
        // Splits at the first run of whitespace, so "8 hours" gives "8" and "hours". Input with no
        // whitespace, such as "8", is returned unchanged. The result is joined with one space, so
        // "8   Hours" can come back as "8 " plus the localized hours label.
        final String[] tokens = value.split("\\s+", 2);

        if (tokens.length != 2) {
            return value;
        }

        final String units = tokens[1];

        String unit = units;

        // The unit is compared case-insensitively with string resources, and the first match wins.
        // An unmatched unit is kept as it was.
        if (units.equalsIgnoreCase(context.getString(R.string.hours))) {
            unit = LocalizedLabels.instance.getBillingHoursLabel2(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.hour))) {
            unit = LocalizedLabels.instance.getHourLabel(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.Days))) {
            unit = LocalizedLabels.instance.getDaysLabel(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.day))) {
            unit = LocalizedLabels.instance.getDayLabel(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.months))) {
            unit = LocalizedLabels.instance.getMonthsLabel(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.weeks))) {
            unit = LocalizedLabels.instance.getWeeks(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.bi_weekly))) {
            unit = LocalizedLabels.instance.getBiWeeklyLabel(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.units))) {
            unit = LocalizedLabels.instance.getBillingUnits(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.unit))) {
            unit = LocalizedLabels.instance.getBillingUnit(context);
        } else if (units.equalsIgnoreCase(context.getString(R.string.variable_prorated))) {
            unit = LocalizedLabels.instance.getVariableProratedLabel(context);
        }

        return tokens[0] + " " + unit;
    }

    public static String localizeStatus(final Context context, final String value) {
        String localized = value;

        // Matches the whole value ignoring case; any other text is returned unchanged, and a null
        // value throws.
        if (value.equalsIgnoreCase("Request Approval - Pending")) {
            localized = LocalizedLabels.instance.getRequestApprovalPendingTitle(context);
        } else if (value.equalsIgnoreCase("Sourcing - Resume Review")) {
            localized = LocalizedLabels.instance.getSourcingResumeReview(context);
        } else if (value.equalsIgnoreCase("Sourcing - Interviewing")) {
            localized = LocalizedLabels.instance.getSourcingInterviewing(context);
        } else if (value.equalsIgnoreCase("Pending Sourcing")) {
            localized = LocalizedLabels.instance.getPendingSourcingText(context);
        } else if (value.equalsIgnoreCase("Pending Request Approval")) {
            localized = LocalizedLabels.instance.getPendingApprovalRequestLabel(context);
        }

        return localized;
    }
}
