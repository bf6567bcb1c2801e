/*
 * Carries one day's hourly time entry, both as the JSON that Gson reads and writes and as a
 * Serializable object: date, worked flag, meal breaks, shifts, hours by type, spans, allocations
 * of type T, notes, and leave and PTO data. Fields without @SerializedName are still handled by
 * Gson under their Java names, while the transient fields are skipped by both Gson and Java
 * serialization. T flows into allocs and billItem, so each instance uses one allocation class.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishSaveTime<T> implements Serializable {

    public String statusMessage;
    public String startMessage;
    public String warning;
    public String workDescription;
    public boolean saveInProgress;

    @SerializedName("tmDate")
    public String timeDate;

    @SerializedName("isWorked")
    public boolean isWorked;

    @SerializedName("mealBreakCode")
    public String mealBreakCode;

    @SerializedName("noLB")
    public boolean noLunchBreak;

    /**
     * The key is "mealBreakMissed"; the empty-string default stays when the key is absent.
     */
    @SerializedName("mealBreakMissed")
    public String mealBreakSelection = "";

    @SerializedName("mealBreakCode2")
    public String mealBreakCode2;

    @SerializedName("mealBreakMissed2")
    public String secondMealBreakSelection = "";

    /**
     * Float wrappers stay null when absent, and by default Gson leaves null fields out of its
     * output.
     */
    @SerializedName("shiftTotalHrs")
    public Float shiftTotalHrs;

    @SerializedName("shifts")
    public List<Shift> shifts;

    /**
     * The keys are crossed: wrkinUS is sent as "isInUS", while isWorkedInUs below is sent as
     * "wrkinUS".
     */
    @SerializedName("isInUS")
    public boolean wrkinUS;

    /**
     * Declared as ArrayList, so any list assigned here must be an ArrayList.
     */
    @SerializedName("hours")
    public ArrayList<Hours> hours;

    @SerializedName("spans")
    public List<TimeSpan> span;

    @SerializedName("dayItem")
    public HourlyDayItem dayItem;

    @SerializedName("allocationsNeeded")
    public boolean allocationsNeeded;

    @SerializedName("allocs")
    public List<T> allocs;

    @SerializedName("total")
    public Float total_hours;

    @SerializedName("note")
    public String note = "";

    @SerializedName("skipLeaveValidation")
    public boolean skipLeaveValidation;

    @SerializedName("didNotWorkDaily")
    public boolean isDidNotWorkDay;

    @SerializedName("delTime")
    public boolean deleteTime;

    @SerializedName("wrkinUS")
    public boolean isWorkedInUs;

    @SerializedName("ptoData")
    public PtoData ptoData;

    @SerializedName("pieceTypes")
    public List<PieceRateItem> pieceTypes;

    /**
     * Unannotated, so it goes to JSON under "billItem", with the same T as allocs.
     */
    public TimecardDetailDailyData.BillItem<T> billItem;

    @SerializedName("ceridianRedirectUrl")
    public String ceridianRedirectUrl;

    public String dayLabel;

    public boolean wasSaved;

    /**
     * Java deserialization does not rerun the "" initializers for transient fields, so after a
     * round trip draftNote and draftReason are null and accumulatedHours is 0.
     */
    public transient String draftNote = "";

    public transient String draftReason = "";

    public transient double accumulatedHours;

    public boolean validFlag;

    public String reference;

    public String comment;

    public int entryCount;

    public long timestamp;

    public List<LeaveType> leaveTypes;

    public String tafwUpdate;

    public boolean hasCanceledTafwLeaveRequest;

    public int hourDecimalPrecision;

    public String holidayMessage;

    public String billingMessage;

    public interface MealBreakOptions {
    }

    /**
     * Pairs a type label with its Float hour amount, both set by the only constructor.
     */
    public static class Hours implements Serializable {

        @SerializedName("type")
        public String type;

        @SerializedName("hours")
        public Float hours;

        public Hours(String type, Float hours) {
            this.type = type;
            this.hours = hours;
        }
    }

    public static class Shift implements Serializable {

        @SerializedName("name")
        public String name;

        @SerializedName("hours")
        public Float hours;


        public Shift(String name, Float hours) {
            this.name = name;
            this.hours = hours;
        }
    }

    public static class PieceRateItem implements Serializable {

        @SerializedName("ptId")
        public String ptId;

        @SerializedName("pieceType")
        public String pieceType;

        @SerializedName("unitsWorked")
        public double unitsWorked;
    }

    public static class HourlyDayItem implements Serializable {

        public boolean isFlagged;

        @SerializedName("isDataExists")
        public boolean isDataExists;

        @SerializedName("date")
        public String date;

        public boolean isCleared = false;

        @SerializedName("day")
        public String day;

        @SerializedName("isEditable")
        public boolean isEditable;

        /**
         * Amounts here are doubles, unlike the string amounts in AddTimeItem.DetailItem.
         */
        @SerializedName("workedHours")
        public double workedHours;

        @SerializedName("isHoliday")
        public boolean isHoliday;

        @SerializedName("holidayHours")
        public double holidayHours;

        @SerializedName("isEligibleForSickTime")
        public boolean isEligibleForSickTime;

        @SerializedName("detailStatus")
        public String detailStatus;

        @SerializedName("unitsWorked")
        public double unitsWorked;

        @SerializedName("unPaidHrs")
        public double unpaidHours;

        @SerializedName("billingId")
        public String billingId;

        @SerializedName("isUpdated")
        public boolean isUpdated;
    }

    /**
     * PTO details for the day, all string-valued, keyed by short server names such as
     * "hrsAccruedMsg".
     */
    public static class PtoData implements Serializable {

        @SerializedName("mesgParams")
        public List<String> messageParams;

        @SerializedName("hrsAccruedPop")
        public String hoursAccruedPopMessage;

        @SerializedName("hrsAccruedMsg")
        public String hoursAccruedMessage;

        @SerializedName("leaveTrackingName")
        public String leaveTrackingName;

        @SerializedName("ptoMsgCode")
        public String ptoMessageCode;
    }
}
