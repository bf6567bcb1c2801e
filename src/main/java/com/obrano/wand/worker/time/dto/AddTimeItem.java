/*
 * Models one week of timecard data as Gson parses it: the week bounds, totals, holidays, the flags
 * that control what the worker may do, and previous bill items down to per-day detail rows. The
 * type parameter T is the allocation shape and flows into allocations, PrevBillItem and DetailItem
 * alike. A caller must deserialize through a fully parameterized type, as DailyPrevWeekResponse
 * does with DailyCommonAllocationResponse; otherwise Gson has no class to build for T.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddTimeItem<T> {

    @SerializedName("week_start_date")
    public String weekStartDate;
    @SerializedName("week_end_date")
    public String weekEndDate;
    /**
     * The JSON key is "id", but the value is held as engagementId.
     */
    @SerializedName("id")
    public String engagementId;
    @SerializedName("eng_title")
    public String engTitle;
    /**
     * Totals arrive as strings and must be parsed before any arithmetic.
     */
    @SerializedName("total_hrs")
    public String totalHours;
    @SerializedName("totalUnPaidHrs")
    public String totalUnpaidHours;
    @SerializedName("billing_id")
    @Deprecated
    public long billingId;
    @SerializedName("status")
    @Deprecated
    public String status;
    @SerializedName("prev_bill_items")
    public List<PrevBillItem<T>> prevBillItems;
    @SerializedName("allocation")
    public List<T> allocations;
    @SerializedName("total_days")
    public String total_days;
    /**
     * Holidays of the week; Holiday.holidayHours is a string, like DetailItem.holidayHours.
     */
    @SerializedName("holidayList")
    public List<Holiday> holidays;
    @SerializedName("template_type")
    public String templateType;
    @SerializedName("isDidNotWork")
    public boolean isDidNotWork;
    @SerializedName("type")
    public String type;
    @SerializedName("allowTimecardSubmit")
    public boolean allowTimecardSubmit;
    @SerializedName("timecardSubmitInstructionText")
    public String timeCardSubmitInstructionText;

    @SerializedName("hasAllocation")
    @Deprecated
    public boolean hasAllocation;

    @SerializedName("totalUnits")
    public String totalUnits;

    @SerializedName("hasPrevWeek")
    public boolean hasPrevWeek;

    @SerializedName("blockMultipleTimecards")
    public boolean blockMultipleTimecards;

    @SerializedName("hasCanceledTafwLeaveRequest")
    public boolean hasCanceledTafwLeaveRequest;

    @SerializedName("tafwUpdate")
    public String tafwUpdate;

    @SerializedName("showCustomFields")
    public boolean showCustomFields;

    @SerializedName("hasCeridianData")
    public boolean hasCeridianData;

    @SerializedName("leaveTrackingEnabled")
    public boolean isLeaveTrackingEnabled;

    /**
     * The initializer keeps an empty string rather than null here when the key is absent from the
     * JSON.
     */
    @SerializedName("leaveTrackingName")
    public String leaveTrackingName = "";

    /**
     * Same empty-string default as leaveTrackingName.
     */
    @SerializedName("source")
    public String source = "";


    /**
     * One earlier bill for the engagement, identified by id and engId, with its status and
     * day-level detail items.
     */
    public static class PrevBillItem<T> {

        @SerializedName("id")
        public String id;
        @SerializedName("eng_id")
        public String engId;
        @SerializedName("status")
        public String status;
        @Deprecated
        @SerializedName("status_reason")
        public String status_reason;

        @SerializedName("reason")
        private String reason;

        @SerializedName("detail_items")
        public List<DetailItem<T>> detailItems;

    }

    /**
     * One day inside a bill item. Hours and units are strings, while the tracked, holiday,
     * did-not-work and leave flags are booleans that default to false when missing.
     */
    public static class DetailItem<T> {

        @SerializedName("id")
        public long id;
        @SerializedName("day")
        public String day;
        @SerializedName("date")
        public String date;
        @SerializedName("notes")
        public String notes;
        @SerializedName("day_off")
        public String dayOff;
        @SerializedName("day_off_reason")
        public String dayOffReason;
        @SerializedName("worked_hours")
        public String workedHours;
        @SerializedName("status")
        public String status;
        @SerializedName("reason")
        public String reason;
        @SerializedName("billingId")
        public String billingId;
        @SerializedName("isDayTracked")
        public boolean isDayTracked;

        @SerializedName("unPaidHrs")
        public String unPaidHours;

        @SerializedName("fullDayOff")
        public boolean fullDayOff;

        @SerializedName("isWorkDoneInUS")
        public boolean isWorkDoneInUs;

        @SerializedName("isHoliday")
        public boolean isHoliday;

        @SerializedName("hdyHrs")
        public String holidayHours;

        @SerializedName("billingStatus")
        public String billingStatus;

        @SerializedName("didNotWorkDaily")
        public boolean isDidNotWorkDay;
        @SerializedName("unitsWorked")
        public String unitsWorked;

        /**
         * Per-day allocations, of the same type T as the week-level allocations list.
         */
        @SerializedName("allocation")
        public List<T> allocationList;

        @SerializedName("leaveTracked")
        public boolean isLeaveTracked;
    }
}
