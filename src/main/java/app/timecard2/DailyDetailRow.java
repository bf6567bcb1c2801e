/*
 * Turns one day's details record into the strings and flags a time card row shows: weekday, a
 * "MMMM dd" date, an amount, its unit label, and whether the amount is shown. The constructor
 * computes everything once through populate, so the getters only read stored values, and only the
 * selection flag changes later. populate runs three steps in order: a holiday step, then a day-off
 * step that can overwrite its label, then a regular step that runs only when neither of the first
 * two handled the day.
 */
package app.timecard2;

import android.content.Context;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;
import app.util.NumberUtils;

import com.obrano.wand.manager.actionitems.time.datasource.TimeCardDetailDataSource;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;

public class DailyDetailRow implements TimeCardRow {
    /**
     * Kept so getDetails can return the source record that the display strings were built from.
     */
    private final TimeCardRollupDetailedDailyHourly.Data.Details details;
    private final String rollupType;
    private String day;
    private String date;
    private String hours;
    private boolean holiday;
    private String label;
    private boolean showHours;
    /**
     * Not set by populate; starts false and changes only through setSelected.
     */
    private boolean selected;

    public DailyDetailRow(Context context, TimeCardRollupDetailedDailyHourly.Data.Details details, String rollupType, String billingType) {
        this.details = details;
        this.rollupType = rollupType;
        populate(context, details, rollupType, billingType);
    }

    private void populate(Context context, TimeCardRollupDetailedDailyHourly.Data.Details details, String rollupType, String billingType) {
        // These defaults stay when no branch below sets the fields. For example, a holiday with
        // nonzero hours and a rollup type such as "Weekly" matches none of the holiday branches,
        // yet holidayHandled still blocks the regular step, so the row shows "0" with the literal
        // label "Days".
        this.hours = "0";
        this.label = "Days";
        this.showHours = true;

        this.day = details.day;
        this.date = DateUtils2.formatNumericDate(details.date, "MMMM dd");

        boolean holidayHandled = false;
        // A holiday with no hours and no units shows no amount and an empty label. It still counts
        // as handled, so the regular step is skipped.
        if (Boolean.valueOf(details.isHoliday) && details.hours == 0 && details.units == 0) {
            holiday = true;
            holidayHandled = true;
            showHours = false;
            label = "";
        } else if (Boolean.valueOf(details.isHoliday)) {
            if (details.hours != 0 || details.units != 0) {
                holiday = true;
                holidayHandled = true;

                // Rollup and billing type comparisons ignore case. rollupType, and billingType
                // under the Daily rollup, must be non-null here, or equalsIgnoreCase throws.
                if (rollupType.equalsIgnoreCase("Hourly")) {
                    this.hours = NumberUtils.formatDecimal(details.hours);

                    // The singular label is chosen only for exactly 1, so 0, 0.5 and 2 all get the
                    // plural label; every branch below uses the same test.
                    if (details.hours == 1) {
                        label = LocalizedLabels.instance.getHourLabel(context);
                    } else {
                        label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                    }
                } else if (rollupType.equalsIgnoreCase("Daily")) {
                    // These billing types count hours even under a Daily rollup, so they get hour
                    // labels rather than day labels.
                    if (billingType.equalsIgnoreCase("Multiple Rates 1") ||
                        billingType.equalsIgnoreCase("Multiple Rates 2") ||
                        billingType.equalsIgnoreCase("Multiple Rates 3") ||
                        billingType.equalsIgnoreCase("Mixed 3")) {
                        this.hours = NumberUtils.formatDecimal(details.hours);

                        if (details.hours == 1) {
                            label = LocalizedLabels.instance.getHourLabel(context);
                        } else {
                            label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                        }
                    } else if (billingType.equalsIgnoreCase("Mixed 4")) {
                        // Mixed 4 reads mixed4_hours instead of hours, both for the amount and for
                        // the singular test.
                        this.hours = NumberUtils.formatDecimal(details.mixed4_hours);

                        if (details.mixed4_hours == 1) {
                            label = LocalizedLabels.instance.getHourLabel(context);
                        } else {
                            label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                        }
                    } else {
                        this.hours = NumberUtils.formatDecimal(details.hours);

                        if (details.hours == 1) {
                            label = LocalizedLabels.instance.getDayLabel(context);
                        } else {
                            label = LocalizedLabels.instance.getDaysLabel(context);
                        }
                    }
                } else if (rollupType.equalsIgnoreCase("Period")) {
                    // Period and PER_UNIT holidays use String.valueOf rather than
                    // NumberUtils.formatDecimal. The amount therefore appears in Java's default
                    // text for the field's type and can differ from the same amount on a
                    // non-holiday day.
                    this.hours = String.valueOf(details.hours);

                    if (details.hours == 1) {
                        label = LocalizedLabels.instance.getDayLabel(context);
                    } else {
                        label = LocalizedLabels.instance.getDaysLabel(context);
                    }
                } else if (rollupType.equalsIgnoreCase("PER_UNIT")) {
                    this.hours = String.valueOf(details.units);

                    if (details.units == 1) {
                        label = LocalizedLabels.instance.getBillingUnit(context);
                    } else {
                        label = LocalizedLabels.instance.getBillingUnits(context);
                    }
                }
            }
        }

        boolean dayOffHandled = false;
        // A non-empty dayOff marks a day off: the label becomes the localized dayOffReason and the
        // amount is hidden. This runs after the holiday step, so on a holiday that is also a day
        // off, the label is replaced while holiday stays true, and any holiday amount is kept but
        // not shown.
        if (details.dayOff != null && !details.dayOff.isEmpty()) {
            dayOffHandled = true;
            label = TimeCardDetailDataSource.localizeStatus(context, details.dayOffReason);
            showHours = false;
        }

        // Ordinary days. Period falls to the final else branch here, giving a formatDecimal amount
        // with day labels.
        if (!dayOffHandled && !holidayHandled) {
            if (rollupType.equalsIgnoreCase("Hourly")) {
                this.hours = NumberUtils.formatDecimal(details.hours);

                if (details.hours == 1) {
                    label = LocalizedLabels.instance.getHourLabel(context);
                } else {
                    label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                }
            } else if (rollupType.equalsIgnoreCase("PER_UNIT")) {
                this.hours = NumberUtils.formatDecimal(details.units);

                if (details.units == 1) {
                    label = LocalizedLabels.instance.getBillingUnit(context);
                } else {
                    label = LocalizedLabels.instance.getBillingUnits(context);
                }
            } else if (rollupType.equalsIgnoreCase("Daily")) {
                if (
                    billingType.equalsIgnoreCase("Multiple Rates 1") ||
                    billingType.equalsIgnoreCase("Multiple Rates 2") ||
                    billingType.equalsIgnoreCase("Multiple Rates 3") ||
                    billingType.equalsIgnoreCase("Mixed 3")) {
                    this.hours = NumberUtils.formatDecimal(details.hours);

                    if (details.hours == 1) {
                        label = LocalizedLabels.instance.getHourLabel(context);
                    } else {
                        label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                    }
                } else if (billingType.equalsIgnoreCase("Mixed 4")) {
                    this.hours = NumberUtils.formatDecimal(details.mixed4_hours);

                    if (details.mixed4_hours == 1) {
                        label = LocalizedLabels.instance.getHourLabel(context);
                    } else {
                        label = LocalizedLabels.instance.getBillingHoursLabel2(context);
                    }
                } else {
                    this.hours = NumberUtils.formatDecimal(details.hours);

                    if (details.hours == 1) {
                        label = LocalizedLabels.instance.getDayLabel(context);
                    } else {
                        label = LocalizedLabels.instance.getDaysLabel(context);
                    }
                }
            } else {
                // Catches Period and any unrecognised rollup type; both are shown as days.
                this.hours = NumberUtils.formatDecimal(details.hours);

                if (details.hours == 1) {
                    label = LocalizedLabels.instance.getDayLabel(context);
                } else {
                    label = LocalizedLabels.instance.getDaysLabel(context);
                }
            }
        }
    }

    @Override
    public int getRowType() {
        // Fixed row type code; it differs from the codes of SummaryRow (0), TextRow (2) and
        // EditableRow (5).
        return 1;
    }

    public TimeCardRollupDetailedDailyHourly.Data.Details getDetails() {
        return details;
    }

    public String getDay() {
        return day;
    }

    public String getLabel() {
        return label;
    }

    public String getHours() {
        return hours;
    }

    public String getDate() {
        return date;
    }

    public String getRollupType() {
        return rollupType;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * False for zero-amount holidays and for day-off days; true otherwise.
     */
    public boolean isShowHours() {
        return showHours;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
