/*
 * Turns one detailed time-card rollup into what a detail screen shows: a localized header, a
 * summary row, a notes row and one row per daily detail entry. It also keeps three lists of sub
 * IDs. Selected IDs change through setSelected. Not-worked IDs and period IDs are filled from the
 * rollup's details the first time they are asked for. The noneSelected and allSelected flags do
 * not follow the selection by themselves. They change only when updateNoneSelected or
 * updateAllSelected is called, or through their setters.
 */
package com.obrano.wand.manager.actionitems.time.datasource;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import app.util.DateUtils2;
import app.util.NumberUtils;

import com.obrano.wand.manager.actionitems.time.dto.TimeCardRollupDetailedDailyHourly;

import app.timecard2.EditableRow;
import app.timecard2.DailyDetailRow;
import app.timecard2.SummaryRow;
import app.timecard2.TextRow;
import app.timecard2.TimeCardRow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.labels.LocalizedLabels;

public class TimeCardDetailDataSource {

    private final Context context;
    private final TimeCardRollupDetailedDailyHourly rollup;
    private final List<String> selectedIds;
    private final List<String> periodSubIds;
    private final List<String> notWorkedSubIds;

    private boolean noneSelected;
    private boolean allSelected;

    public TimeCardDetailDataSource(Context context,
                                    TimeCardRollupDetailedDailyHourly rollup) {
        this.context = context;
        this.rollup = rollup;
        this.selectedIds = new ArrayList<>(0);
        this.periodSubIds = new ArrayList<>(0);
        this.notWorkedSubIds = new ArrayList<>(0);
    }

    /**
     * Matches four known statuses, ignoring case, and returns the localized label for each; any
     * other status comes back unchanged. The status must not be null, because equalsIgnoreCase is
     * called on it.
     */
    public static String localizeStatus(final Context context, final String status) {
        String temp = status;
        if (status.equalsIgnoreCase("Not Scheduled")) {
            temp = LocalizedLabels.instance.getNotScheduledLabel(context);
        } else if (status.equalsIgnoreCase("Sick")) {
            temp = LocalizedLabels.instance.getBillingSick(context);
        } else if (status.equalsIgnoreCase("Voluntary")) {
            temp = LocalizedLabels.instance.getVoluntaryLabel(context);
        } else if (status.equalsIgnoreCase("Other")) {
            temp = LocalizedLabels.instance.getOtherPn(context);
        }
        return temp;
    }

    public void updateNoneSelected() {
        if (selectedIds.size() == 0) {
            noneSelected = true;
        } else {
            noneSelected = false;
        }
    }

    /**
     * Compares only the counts. For example, with 3 details and 3 selected IDs the flag becomes
     * true, whichever IDs are selected.
     */
    public void updateAllSelected() {
        if (rollup.data.details.size() == selectedIds.size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
    }

    public void clearNotWorkedIds() {
        notWorkedSubIds.clear();
    }

    public void clearPeriodIds() {
        periodSubIds.clear();
    }

    public void clearSelectedIds() {
        selectedIds.clear();
    }

    /**
     * Returns null when there are no allocations; otherwise it returns the engagement-number label
     * followed by the engId of the first allocation only.
     */
    public TextRow getFirstAllocation() {
        TextRow alloc = null;
        if (!rollup.data.allocations.isEmpty()) {
            alloc =
                    new TextRow(LocalizedLabels.instance.getEngagementNumber(context) +
                            rollup.data.allocations.get(0).engId);
        }

        return alloc;
    }

    /**
     * Fills the list by scanning the details only while it is empty, so later calls reuse the
     * cached IDs until clearNotWorkedIds. If no detail is flagged as not worked, the list stays
     * empty and is rescanned on each call.
     */
    public List<String> getNotWorkedSubIds() {
        if (rollup != null && rollup.data != null && rollup.data.details != null) {
            if (notWorkedSubIds.isEmpty()) {
                for (TimeCardRollupDetailedDailyHourly.Data.Details detail :
                        rollup.data.details) {
                    if (detail.isDidNotWorkedDaily) {
                        notWorkedSubIds.add(detail.subId);
                    }
                }
            }
        }
        return notWorkedSubIds;
    }

    public TimeCardRollupDetailedDailyHourly getRollup() {
        return rollup;
    }

    public String getHeaderTitle() {
        String headerTitle = "";

        // "Period" rollups get the period-ending label and all other types get the week-ending
        // label, followed by the date formatted as, for example, "March 05, 2021".
        if (rollup != null && rollup.data != null)
            headerTitle =
                    (rollup.data.type.equalsIgnoreCase("Period") ? LocalizedLabels.instance.getPeriodEnding(context) :
                            LocalizedLabels.instance.getWeekEndingLabel(context))
                            + ": " +
                            DateUtils2.formatDate(context, rollup.data.weekEnding, "MMMM dd, yyyy");

        return headerTitle;
    }

    public String getEmployeeName() {
        return (rollup != null && rollup.data != null) ?
                rollup.data.fname + " " + rollup.data.lname : "";
    }

    /**
     * Each call appends the subId of every detail to the shared list. The list keeps its contents
     * until clearPeriodIds.
     */
    public List<String> getPeriodSubIds() {
        if ("Period".equalsIgnoreCase(rollup.data.type)) {
            if (rollup != null && rollup.data != null && rollup.data.details !=
                    null) {
                for (TimeCardRollupDetailedDailyHourly.Data.Details detail :
                        rollup.data.details) {
                    periodSubIds.add(detail.subId);
                }
            }
        }
        return periodSubIds;
    }

    /**
     * Top: the HTML-decoded currency text followed by the amount, or "" when the amount is empty.
     */
    public TimeCardRow buildSummary() {
        String topAmount =
                !TextUtils.isEmpty(rollup.data.amount) ?
                        Html.fromHtml(rollup.data.amountCur) + rollup.data.amount : "";

        // The label picks by type: PER_UNIT gets total units, Period gets total days, and Daily
        // and any other type get total hours.
        String totUnitsLabel =
                rollup.data.type.equalsIgnoreCase("PER_UNIT") ? LocalizedLabels.instance.getTotalUnits(context) :
                        (rollup.data.type.equalsIgnoreCase("Daily") ?
                                LocalizedLabels.instance.getTotalHours(context) :
                                (rollup.data.type.equalsIgnoreCase("Period") ?
                                        LocalizedLabels.instance.getTotalDaysLabel(context) : LocalizedLabels.instance.getTotalHours(context)));

        // Daily rollups whose subType is one of the three "Multiple Rates" values show totalDays
        // with no unit. Otherwise the value is totalHours plus the short hours label, for example
        // "8.5 h"; PER_UNIT shows totalUnits.
        String bottomLeft =
                rollup.data.type.equalsIgnoreCase("PER_UNIT") ? NumberUtils.formatDecimal(rollup.data.totalUnits) :
                        (rollup.data.type.equalsIgnoreCase("Daily") ?
                                (rollup.data.subType.equalsIgnoreCase("Multiple Rates 1") || rollup.data.subType.equalsIgnoreCase("Multiple Rates 2") || rollup.data.subType.equalsIgnoreCase("Multiple Rates 3") ? NumberUtils.formatDecimal(rollup.data.totalDays) : String.format("%s %s",
                                        NumberUtils.formatDecimal(rollup.data.totalHours),
                                        LocalizedLabels.instance.getHoursShort(context))) :
                                String.format("%s %s",
                                        NumberUtils.formatDecimal(rollup.data.totalHours),
                                        LocalizedLabels.instance.getHoursShort(context)));

        // For Period rollups this overrides the value above with hours, even though the label
        // above reads total days.
        bottomLeft =
                rollup.data.type.equalsIgnoreCase("Period") ? String.format("%s %s",
                        NumberUtils.formatDecimal(rollup.data.totalHours),
                        LocalizedLabels.instance.getHoursShort(context)) :
                        bottomLeft;

        return new SummaryRow(topAmount, totUnitsLabel, bottomLeft);
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public EditableRow getNotes() {
        return new EditableRow(rollup.data.statusNotes, rollup.data.notes);
    }

    /**
     * Builds a new list on each call, one DailyDetailRow per detail in the rollup's order. Every
     * row also gets the rollup's type and subType.
     */
    public LinkedList<TimeCardRow> getDetailRows() {
        LinkedList<TimeCardRow> daily = new LinkedList<TimeCardRow>();
        for (TimeCardRollupDetailedDailyHourly.Data.Details detail :
                rollup.data.details) {
            daily.add(new DailyDetailRow(context, detail, rollup.data.type,
                    rollup.data.subType));
        }
        return daily;
    }

    public boolean isNoneSelected() {
        return noneSelected;
    }

    /**
     * Returns false for an empty details list or a position at or past its end. The position must
     * not be negative.
     */
    public Boolean isDayNotWorked(int position) {
        if (!rollup.data.details.isEmpty()) {
            if (rollup.data.details.size() > position)
                return rollup.data.details.get(position).isDidNotWorkedDaily;
            else return false;
        }
        return false;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Checking adds an ID only once, so the list holds no duplicates. Unchecking removes it if it
     * is present.
     */
    public void setSelected(String subId, boolean isChecked) {
        if (isChecked && !selectedIds.contains(subId)) {
            selectedIds.add(subId);
        } else if (!isChecked) { selectedIds.remove(subId);
        }
    }

    public void setNoneSelected(boolean noneSelected) {
        this.noneSelected = noneSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public boolean isBlockMultipleTimecards() {
        // Returns false when rollup or its data is missing.
        if (rollup != null && rollup.data != null && rollup.data.blockMultipleTimecards) {
            return true;
        }
        return false;
    }
}
