/*
 * Request body for submitting a week of daily time: engagement id, date keys, per-day Time entries
 * each with its own allocations and day item, week-wide allocations, and extra week fields. Every
 * class here implements Serializable, so a whole request can also be passed as one Java-serialized
 * value. The draft fields are transient, so neither Gson nor Java serialization carries them; they
 * live only in the object that set them.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.List;

@Instrumented
public class DailySubmitRequest implements Serializable {

    @SerializedName("reqId")
    public String engagementId;

    @SerializedName("dtm")
    public String dtm;

    @SerializedName("date")
    public String date;

    @SerializedName("directSubmit")
    public String directSubmit;

    @SerializedName("time")
    public List<Time> timeList;

    /**
     * Week-level allocations, separate from the per-day Time.allocsList lists.
     */
    @SerializedName("allocs")
    public List<DailyCommonAllocationRequest> allocsList;

    @SerializedName("extraFields")
    public DailyExtraFields extraFields;

    /**
     * Transient, so a deserialized copy has false, 0 and null in these draft fields.
     */
    public transient boolean draftFlag;

    public transient long draftTimestamp;

    public transient String draftNote;

    public transient String draftAllocation;

    /**
     * One day's entry, keyed by its tmDate string, with its worked flag, day-off reason, note,
     * allocations and server day item.
     */
    public static class Time implements Serializable {

        @SerializedName("tmDate")
        public String timeDate;

        @SerializedName("isWorked")
        public boolean isWorked;

        @SerializedName("dayOff")
        public String dayOffReason;

        @SerializedName("allocs")
        public List<DailyCommonAllocationRequest> allocsList;

        @SerializedName("dayItem")
        public DailyDayItem dayItem;

        @SerializedName("note")
        public String note;
    }

    public static class DailyDayItem implements Serializable {

        @SerializedName("status")
        public String status;

        @SerializedName("isDataExists")
        public boolean isDataExists;

        @SerializedName("isHoliday")
        public boolean isHoliday;

        @SerializedName("date")
        public String date;

        @SerializedName("day")
        public String day;

        /**
         * Holiday hours are a double here, while Holiday and AddTimeItem.DetailItem carry them as
         * strings.
         */
        @SerializedName("HolidayHours")
        public double HolidayHours;

        @SerializedName("billingId")
        public String billingId;

        @SerializedName("isEditable")
        public boolean isEditable;
        
        @SerializedName("isUpdated")
        public boolean isUpdated;

        @SerializedName("billStatus")
        public String billStatus;

        @SerializedName("isTemporaryDataCleared")
        public boolean isTemporaryDataCleared;
    }

    public static class DailyExtraFields implements Serializable {

        /**
         * These Boolean wrappers stay null when the key is absent, so unboxing them without a null
         * check throws NullPointerException.
         */
        @SerializedName("isUSWorker")
        public Boolean isUSWorker;

        @SerializedName("isWeeklyUser")
        public Boolean isWeeklyUser;

        @SerializedName("engagementName")
        public String engagementName;
        
        @SerializedName("totalDays")
        public String totalDays;

        @SerializedName("weekEndDate")
        public String weekEndDate;

        @SerializedName("weekStartDate")
        public String weekStartDate;

        @SerializedName("hasPrevWeek")
        public boolean hasPrevWeek;

        @SerializedName("isCopyAllLogicApplied")
        public boolean isCopyAllLogicApplied;

        @SerializedName("isCopyLogicEnabled")
        public Boolean isCopyLogicEnabled;
    }
}
