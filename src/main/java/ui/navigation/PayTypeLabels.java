/*
 * Maps a pay-type name to a localized short rate label from LocalizedLabels; for example "Hourly"
 * and "Per Hour" both yield the hour suffix. Matching is exact and case-sensitive on the whole
 * string.
 */
package ui.navigation;

import android.content.Context;

import app.labels.LocalizedLabels;

public class PayTypeLabels {

    public static String getPayTypeLabel(Context context,String payType) {
        String label;
        // A null payType throws NullPointerException here, since a switch on a String calls
        // hashCode on it.
        switch (payType) {
            case "Per Hour":
            case "Hourly":
                label = LocalizedLabels.instance.getHourShortSuffix(context);
                break;
            case "Per Hour Straight":
                label = LocalizedLabels.instance.getHourStraightRate(context);
                break;
            case "Per Day":
            case "Daily":
                // Unlike the other cases, the day label comes from a static method rather than the
                // shared instance.
                label = LocalizedLabels.dayUnit(context);
                break;
            case "Daily Tiered":
                label = LocalizedLabels.instance.getDailyTiered(context);
                break;
            case "Weekly":
                label = LocalizedLabels.instance.getWeekRate(context);
                break;
            case "Variable Prorated":
                label = LocalizedLabels.instance.getProratedSuffix(context);
                break;
            case "Daily Prorated":
                label = LocalizedLabels.instance.getDailyProrate(context);
                break;
            case "Annual Salary":
                label = LocalizedLabels.instance.annualLabel(context);
                break;
            case "Monthly":
                label = LocalizedLabels.instance.getMonthRateSuffix(context);
                break;
            case "Project Based":
                label = LocalizedLabels.instance.getRateProjectBased(context);
                break;

            // Any unrecognised value, including a different letter case such as "hourly", falls
            // back to the same hourly suffix as the first case.
            default:
                label = LocalizedLabels.instance.getHourShortSuffix(context);
                break;
        }

        return label;
    }
}
