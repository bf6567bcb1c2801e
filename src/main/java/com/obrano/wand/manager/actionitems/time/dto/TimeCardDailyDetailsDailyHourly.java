/*
 * Daily hourly time card detail read from JSON, holding a day's details and its allocations.
 * getFirstDetail returns the first detail and, for a "Multiple Rates 3" sub type with no time
 * rows, fills its time list from the allocations by summing hours per label. hasAllocationHours
 * calls getFirstDetail first, so it also triggers that fill and copies the first detail's type
 * into the inherited type field. It then scans the allocations for task values or, for item type
 * 12, positive hour fields. The fill changes the detail in place, so later calls reuse the rows it
 * built.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;

import java.util.ArrayList;
import java.util.List;

public class TimeCardDailyDetailsDailyHourly extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    /**
     * Needs non-null data and details; an empty list gives null. The fill runs only while the time
     * list is empty, so repeat calls never add the hours twice. Once a first detail and
     * allocations exist, subType must be non-null, and time too when the sub type matches.
     */
    public Data.Details getFirstDetail() {
        List<Data.Details> details = data.details;
        Data.Details firstDetail = details.size() > 0 ? details.get(0) : null;

        if (firstDetail != null && data.allocations != null && firstDetail.subType.equalsIgnoreCase("Multiple Rates 3") && firstDetail.time.isEmpty()) {

            firstDetail.time.addAll(buildTimeList(data.allocations));
        }

        return firstDetail;
    }

    /**
     * Builds one row per label: each allocation's "hours", "othrs" and "dthrs" go to "Labor", and
     * each multi-rate's mrHr, mrOT and mrDT go to its type; ptoHours is not counted. Zero totals
     * add no row, and every allocation's multiRates list must be non-null.
     */
    private List<Data.Details.Time> buildTimeList(List<Data.Allocation> allocationList) {

        List<Data.Details.Time> timeList = new ArrayList<>();

        for (Data.Allocation allocation : allocationList) {

            float hr1 = allocation.hours;
            float hr2 = allocation.othrs;
            float hr3 = allocation.dthrs;

            // Example: 4 + 1 + 0 = 5 adds Labor "5.0"; a later allocation with 3 hours merges it
            // into "8.0".
            float rHr = hr1 + hr2 + hr3 + 0;
            if (rHr > 0) addToTimeList(timeList, "Labor", rHr);

            for (MultiRateAllocationResponse.MultiRate mr : allocation.multiRates) {

                float mrHr = mr.mrHr;
                float mrOT = mr.mrOT;
                float mrDT = mr.mrDT;

                float mrHrTotal = mrHr + mrOT + mrDT + 0;

                if (mrHrTotal > 0) addToTimeList(timeList, mr.type, mrHrTotal);
            }
        }

        return timeList;
    }

    /**
     * Merges by name ignoring case: an existing row's running total, kept as text in startTime, is
     * parsed, increased and written back, so "labor" and "Labor" share one row. Otherwise a new
     * row is appended, so rows keep first-seen order.
     */
    private void addToTimeList(List<Data.Details.Time> timeList, String name, float value) {

        if (!timeList.isEmpty()) {

            for (Data.Details.Time time : timeList) {
                if (time.type.equalsIgnoreCase(name)) {
                    // String.valueOf of a float gives text such as "8.0", which Float.parseFloat
                    // reads back on the next merge.
                    time.startTime = String.valueOf(Float.parseFloat(time.startTime) + value);
                    return;
                }
            }
        }
        timeList.add(createTime(name, String.valueOf(value)));
    }

    /**
     * Only type and startTime are set; the other Time fields keep their defaults.
     */
    private Data.Details.Time createTime(String name, String time) {

        Data.Details.Time t = new Data.Details.Time();
        t.type = name;
        t.startTime = time;
        return t;
    }

    /**
     * Returns true once any allocation qualifies. For every item type, a task item with a non-null
     * value qualifies; for item type 12, an allocation with positive hours, dthrs, ptoHours or
     * othrs also qualifies. No allocations gives false. Example: an allocation with only ptoHours
     * 2 and null task values is true on type 12 and false on any other type.
     */
    public boolean hasAllocationHours() {
        boolean hasAllocationHours = false;

        // Needs at least one detail; this call also runs the time-list fill in getFirstDetail.
        type = getFirstDetail().type;

        boolean isClientRaterTemplate = getItemType() == 12;

        List<Data.Allocation> allocationList = data.allocations;
        if (allocationList != null) {
            for (Data.Allocation allocation : allocationList) {
                // allocationItems must be non-null; the break leaves only this inner loop, and the
                // checks below end the outer one.
                for (TimeCardBaseAllocationItem.AllocationItem allocationForTasks : allocation.allocationItems) {
                    if (allocationForTasks.value != null) {
                        hasAllocationHours = true;
                        break;
                    }
                }

                if (isClientRaterTemplate) {

                    if (hasAllocationHours) {
                        break;
                    }

                    float hr1 = allocation.hours;
                    float hr2 = allocation.dthrs;
                    float hr3 = allocation.ptoHours;
                    float hr4 = allocation.othrs;

                    if (hr1 > 0 || hr2 > 0 || hr4 > 0 || hr3 > 0) {
                        hasAllocationHours = true;
                        break;
                    }

                } else {
                    // Outside type 12 only task values count, so the hour fields are never read.
                    if (hasAllocationHours) {
                        break;
                    }
                }
            }
        }

        return hasAllocationHours;
    }

    public static class Data {

        @SerializedName("status")
        @Deprecated
        public int status;

        @SerializedName("hasTafwLeaveHours")
        public boolean hasTafwLeaveHours;

        @SerializedName("details")
        public List<Details> details;

        @SerializedName("allocations")
        public List<Allocation> allocations;

        public static class Details extends TimeCardDailyDetailsBaseItem {

            @SerializedName("sub_id")
            @Deprecated
            public long sub_id;

            @SerializedName("day")
            public String day;

            @SerializedName("date")
            public String date;

            @SerializedName("type")
            public String type;

            @SerializedName("sub_type")
            public String subType;

            /**
             * Boxed, so an absent key stays null rather than false.
             */
            @SerializedName("isHoliday")
            public Boolean isHoliday;

            @SerializedName("hours_mix4")
            public float mixed4_hours;

            @SerializedName("day_off")
            public String dayOff;

            @SerializedName("leaveAbbrev")
            public String leaveAbbreviation;

            /**
             * getFirstDetail may append derived rows here, each a label in type and a total in
             * startTime.
             */
            @SerializedName("time")
            public List<Time> time;

            @SerializedName("total_hours")
            public float totalHours;

            @SerializedName("amount")
            @Deprecated
            public String amount;

            @SerializedName("workday")
            @Deprecated
            public String workday;

            @SerializedName("status")
            public String status;

            @SerializedName("lunch")
            @Deprecated
            public String lunch;

            @SerializedName("day_off_reason")
            public String dayOffReason;

            @SerializedName("notes")
            public String notes;

            @SerializedName("holiday_hrs")
            @Deprecated
            public float holidayHrs;

            @SerializedName("reject_reason")
            public String rejectReason;

            @SerializedName("status_notes")
            public String statusNotes;

            @SerializedName("totalUnits")
            public float totalUnits;

            @SerializedName("shiftTotalHrs")
            public float shiftTotalHours;

            @SerializedName("pieceTypes")
            public List<PieceType> pieceTypes;

            @SerializedName("shifts")
            public List<FinishSaveTime.Shift> shifts;

            @SerializedName("showButtons")
            public boolean showButtons;

            @SerializedName("id")
            @Deprecated
            public long id;

            @SerializedName("lname")
            @Deprecated
            public String lname;

            @SerializedName("fname")
            @Deprecated
            public String fname;

            public static class PieceType {

                @SerializedName("type")
                public String type;

                @SerializedName("unitsWorked")
                public float unitsWorked;
            }

            public static class Time {

                @SerializedName("shiftName")
                public String shiftName;

                /**
                 * In rows built by buildTimeList this holds an hour total as text, not a clock
                 * time.
                 */
                @SerializedName("startTime")
                public String startTime;

                @SerializedName("endTime")
                public String endTime;

                @SerializedName("totalHours")
                public String totalHours;

                @SerializedName("type")
                public String type;

                @SerializedName("leaveAbbreviation")
                public String leaveAbbreviation;

                @SerializedName("fullDayOff")
                public boolean fullDayOff;
            }
        }

        public static class Allocation extends TimeCardBaseAllocationItem {

        }
    }
}
