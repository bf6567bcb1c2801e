/*
 * Maps a pay-type name to its localized label or suffix from LocalizedStrings. It compares the
 * name case-insensitively against ten fixed English names in turn. Each name must match in full,
 * so "Per Hour" and "Per Hour Straight" never collide despite their shared prefix.
 */
package app.navigation;

import android.content.Context;

import app.labels.LocalizedStrings;

public class PayTypeLocalizer {

    /**
     * type must be non-null, because equalsIgnoreCase is called on it. For example, "per day" and
     * "PER DAY" both return the per-day label.
     */
    public static String getPayTypeLabel(String type, Context context) {
        if (type.equalsIgnoreCase("Per Hour")) {
            return LocalizedStrings.instance.getPerHourLabel(context);
        } else if (type.equalsIgnoreCase("Per Hour Straight")) {
            return LocalizedStrings.instance.getStraightHourSuffix(context);
        } else if (type.equalsIgnoreCase("Per Day")) {
            return LocalizedStrings.instance.getPerDayLabel(context);
        } else if (type.equalsIgnoreCase("Daily Prorated")) {
            return LocalizedStrings.instance.getDailyProrateSuffix(context);
        } else if (type.equalsIgnoreCase("Daily Tiered")) {
            return LocalizedStrings.instance.getDailyTieredSuffix(context);
        } else if (type.equalsIgnoreCase("Variable Prorated")) {
            return LocalizedStrings.instance.getVariableProratedSuffix(context);
        } else if (type.equalsIgnoreCase("Project Based")) {
            return LocalizedStrings.instance.getProjectBasedSuffix(context);
        } else if (type.equalsIgnoreCase("Annual Salary")) {
            return LocalizedStrings.instance.getAnnualRateSuffix(context);
        } else if (type.equalsIgnoreCase("Weekly")) {
            return LocalizedStrings.instance.getWeeklySuffix(context);
        } else if (type.equalsIgnoreCase("Monthly")) {
            return LocalizedStrings.instance.getMonthlySuffix(context);
        }
        // Any other name, including an empty string or one with extra spaces, falls through to
        // null, so callers have to handle a missing label.
        return null;
    }
}
