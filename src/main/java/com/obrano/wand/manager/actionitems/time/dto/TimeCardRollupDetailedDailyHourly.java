/*
 * Rollup of a daily hourly time card with a week ending: header totals, bill rates, allocations
 * and one detail per day. sortDetailsByDate reorders data.details in place, so positions passed to
 * getDetailAt afterwards refer to the sorted order; findDetailBySubId and hasPendingDetails scan
 * the same list. Each day's status is text decoded with TimeCardBaseItem.statusToCode, while the
 * rollup's own status is an int code.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import android.content.Context;

import app.util.DateUtils2;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeCardRollupDetailedDailyHourly extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    /**
     * Throws IndexOutOfBoundsException for a position outside data.details.
     */
    public Data.Details getDetailAt(int position) {
        return data.details.get(position);
    }

    /**
     * Returns the first detail whose sub_id equals id, or null if none does; a null id throws,
     * while details with a null sub_id are skipped.
     */
    public Data.Details findDetailBySubId(String id) {
        for (Data.Details detail : data.details) {
            if (id.equals(detail.subId))
                return detail;
        }
        return null;
    }

    /**
     * Parses each date as MM/dd/yyyy so days order by calendar date; comparing the raw text would
     * rank month before year. Collections.sort is stable and works in place, and the result is
     * this for chaining.
     */
    public TimeCardRollupDetailedDailyHourly sortDetailsByDate(Context context) {
        Collections.sort(data.details, new Comparator<Data.Details>() {
            @Override
            public int compare(Data.Details e1, Data.Details e2) {
                return DateUtils2.parseWithPattern(e1.date, "MM/dd/yyyy").compareTo(DateUtils2.parseWithPattern(e2.date, "MM/dd/yyyy"));
            }
        });
        return this;
    }

    /**
     * True if any day's status reads "Pending" in any case; an empty list gives false and a null
     * status throws.
     */
    public boolean hasPendingDetails() {
        for (Data.Details detail : data.details) {
            if (statusToCode(detail.status) == 0)
                return true;
        }
        return false;
    }

    public static class Data {

        @SerializedName("id")
        public long id;

        @SerializedName("week_ending")
        public String weekEnding;

        /**
         * Int code for the whole rollup, unlike the text status on each detail.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("flag")
        @Deprecated
        public String varianceFlag;

        @SerializedName("fname")
        public String fname;

        @SerializedName("lname")
        public String lname;

        @SerializedName("mesg")
        public String message;

        @SerializedName("type")
        public String type;

        /**
         * Totals arrive as floats, while the hour and rate breakdown fields below are kept as
         * strings.
         */
        @SerializedName("total_hours")
        public float totalHours;

        @SerializedName("total_units")
        public float totalUnits;

        @SerializedName("total_days")
        public float totalDays;

        @SerializedName("amount")
        public String amount;

        @SerializedName("billRate")
        public String billRate;

        @SerializedName("amount_cur")
        public String amountCur;

        @SerializedName("regularHours")
        public String regularHours;

        @SerializedName("otHours")
        public String otHours;

        @SerializedName("dtHours")
        public String dtHours;

        @SerializedName("otBillRate")
        public String otBillRate;

        @SerializedName("dtBillRate")
        public String dtBillRate;

        @SerializedName("showButtons")
        public boolean showButtons;

        @SerializedName("status_notes")
        public String statusNotes;

        @SerializedName("ptoHours")
        public String ptoHours;

        @SerializedName("holidayHours")
        public String holidayHours;

        @SerializedName("leaveAbbrev")
        public String leaveAbbreviation;

        @SerializedName("allocations")
        public List<Allocation> allocations;

        @SerializedName("details")
        public List<Details> details;

        @SerializedName("notes")
        public String notes;

        @SerializedName("hasTafwLeaveHours")
        public boolean hasTafwLeaveHours;

        /**
         * Boxed, so an absent key leaves null, distinct from false.
         */
        @SerializedName("showBillRateInfo")
        public Boolean showBillRateInfo;

        @SerializedName("blockMultipleTimecards")
        public boolean blockMultipleTimecards;

        @SerializedName("sub_type")
        public String subType;


        /**
         * Leave entry with hours, bill rate and amount as text; the constructor fills every field
         * except billable.
         */
        public static class LeaveType {

            @SerializedName("id")
            public String id;

            @SerializedName("leaveType")
            public String leaveType;

            @SerializedName("leaveAbbreviation")
            public String leaveAbbreviation;

            @SerializedName("totalHours")
            public String totalHours;

            @SerializedName("leaveBillRate")
            public String leaveBillRate;

            @SerializedName("totalHourAmount")
            public String totalHourAmount;

            @SerializedName("billable")
            public String billable;

            public LeaveType(String id, String leaveType, String leaveAbbreviation, String totalHours, String leaveBillRate, String totalHourAmount) {
                this.id = id;
                this.leaveType = leaveType;
                this.leaveAbbreviation = leaveAbbreviation;
                this.totalHours = totalHours;
                this.leaveBillRate = leaveBillRate;
                this.totalHourAmount = totalHourAmount;
            }
        }

        /**
         * Wrapper for one LeaveType under the "leaveType" key, as listed in each detail's
         * leaveTypeDetailsList.
         */
        public static class LeaveTypeDetails {

            @SerializedName("leaveType")
            public LeaveType leaveType;
        }

        /**
         * Same shape as TimeCardBaseAllocationItem, named inside this Data.
         */
        public static class Allocation extends TimeCardBaseAllocationItem {
        }

        /**
         * One day of the rollup: subId is matched by findDetailBySubId, date is parsed by
         * sortDetailsByDate and status is read by hasPendingDetails.
         */
        public static class Details {

            @SerializedName("sub_id")
            public String subId;

            @SerializedName("day")
            public String day;

            @SerializedName("date")
            public String date;

            @SerializedName("units")
            public float units;

            @SerializedName("hours")
            public float hours;

            @SerializedName("status")
            public String status;

            @SerializedName("day_off")
            public String dayOff;

            @SerializedName("day_off_reason")
            public String dayOffReason;

            @SerializedName("hours_mix4")
            public float mixed4_hours;

            @SerializedName("holiday_hrs")
            public String holidayHrs;

            @SerializedName("bill_amount")
            public String billAmount;

            /**
             * Text here, unlike the Boolean isHoliday of the daily detail class.
             */
            @SerializedName("isHoliday")
            public String isHoliday;

            @SerializedName("leaveTypeDetailsList")
            public List<LeaveTypeDetails> leaveTypeDetailsList;

            @SerializedName("dtHours")
            public String dtHours;

            @SerializedName("otHours")
            public String otHours;

            @SerializedName("ptoHours")
            public String ptoHours;

            @SerializedName("didNotWorkDaily")
            public Boolean isDidNotWorkedDaily;

            public Object extraData;

        }

        public static class LeaveTypeDetail {
            public String typeName;
            public double hours;
            public String abbreviation;
            public double amount;
        }

        /**
         * Label constants; "Labor" is the same text buildTimeList in
         * TimeCardDailyDetailsDailyHourly uses for summed allocation hours. The fields are static
         * but not final, so any caller can reassign them.
         */
        public static class HoursLog {
            public static String LUNCH = "Lunch";
            public static String LABOR = "Labor";
        }
    }

    public interface PerUnitType {
    }
}
