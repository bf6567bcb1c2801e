/*
 * Reads one day of a timecard from JSON: status, date, two lists of bill items, leave types,
 * holidays, messages and an accrued-hours popup, generic in the allocation type T that bill items
 * carry. Each BillItem nests detail rows, piece types and shifts, and its isValid check tells
 * whether a rejection status is set. Gson can fill T with a concrete type only when the reply is
 * parsed with a type token naming that type; otherwise allocation entries come back as generic
 * maps.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimecardDetailDailyData<T> implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("date")
    public String date;

    @SerializedName("isEligibleForSickTime")
    public boolean isEligibleForSickTime;

    @SerializedName("ceridianRedirectUrl")
    public String ceridianRedirectUrl;

    @SerializedName("ceridianList")
    public List<BillItem<T>> ceridianList;

    @SerializedName("hrsAccruedPop")
    public HrsAccruedPop hrsAccruedPop;

    /**
     * billIdList is read into billIds. It uses the same BillItem type as the list above, so code
     * handling one can handle the other.
     */
    @SerializedName("billIdList")
    public List<BillItem<T>> billIds;

    @SerializedName("leaveTypes")
    public List<LeaveType> leaveTypes;

    /**
     * The JSON key hrsAccruedMsg fills hoursAccruedMessage.
     */
    @SerializedName("hrsAccruedMsg")
    public String hoursAccruedMessage;

    /**
     * tafwUpdate starts as an empty string, so it is not null when the key is absent, though a
     * JSON null still sets it to null.
     */
    @SerializedName("tafwUpdate")
    public String tafwUpdate = "";

    @SerializedName("hasCanceledTafwLeaveRequest")
    public boolean hasCanceledTafwLeaveRequest;

    @SerializedName("holidayDetail")
    public List<Holiday> holidayDetails;

    @SerializedName("ptoMsgCode")
    public String ptoMessageCode;

    @SerializedName("mesg")
    public String message;

    @SerializedName("leaveTrackingName")
    public String leaveTrackingName;

    @SerializedName("templateName")
    @Deprecated
    public String templateName;

    @SerializedName("day")
    @Deprecated
    public String day;

    /**
     * An int, so it reads as 0 when the key is missing.
     */
    @SerializedName("hourDecimalPrecision")
    public int hourDecimalPrecision;


    public static class HrsAccruedPop implements Serializable {
        @SerializedName("mesgCode")
        private String messageCode;
        @SerializedName("mesg")
        public String message;
        @SerializedName("mesgParams")
        public List<String> mesgParams;
    }

    /**
     * A piece type pairs its type name with the units worked as a double.
     */
    public static class PieceType implements Serializable{
        @SerializedName("type")
        public String type;
        @SerializedName("unitsWorked")
        public double unitsWorked;
    }

    /**
     * Several hour totals, such as unPaidHrs, totalHrs and hdyHrs, are kept as strings exactly as
     * they arrive and must be parsed before any arithmetic, while totalUnits and shiftTotalHrs are
     * numeric.
     */
    public static class BillItem<T> implements Serializable {

        @SerializedName("notes")
        public String notes;

        @SerializedName("unPaidHrs")
        public String unPaidHours;

        @SerializedName("billingItemDetailCreatedDate")
        public String billingItemDetailCreatedDate;

        /**
         * detail_status and bill_status are the two values isValid compares against Rejected.
         */
        @SerializedName("detail_status")
        public String detailStatus;

        @SerializedName("bill_status")
        public String billStatus;

        @SerializedName("status")
        public String status;

        @Deprecated
        @SerializedName("reason")
        public String reason;

        @Deprecated
        @SerializedName("billStatusReason")
        public String billStatusReason;

        @SerializedName("totalHrs")
        public String totalHours;

        /**
         * The JSON key isNoLnchBrkTkn fills isNoLunchBrkTkn.
         */
        @SerializedName("isNoLnchBrkTkn")
        public boolean isNoLunchBrkTkn;


        /**
         * Unlike most keys here, eng_id is in snake case; it fills engagementId.
         */
        @SerializedName("eng_id")
        public String engagementId;

        @SerializedName("billId")
        public String billId;

        @SerializedName("hdyHrs")
        public String holidayHours;

        @SerializedName("isHoliday")
        public boolean isHoliday;

        @SerializedName("mealBreakCode")
        public String mealBreakCode;

        @SerializedName("mealBreakCode2")
        public String mealBreakCode2;

        /**
         * The JSON key wrkinUS fills workInUS.
         */
        @SerializedName("wrkinUS")
        public boolean workInUS;

        @SerializedName("totalUnits")
        public double totalUnits;

        @SerializedName("pieceTypes")
        public List<PieceType> pieceTypes;



        @SerializedName("detailList")
        public List<DailyDetail> detailList;


        // Here allocation can be either multirate allocation or simple allocation

        @SerializedName("allocations")
        public List<T> allocations;

        /**
         * A long, so a missing detailId reads as 0.
         */
        @SerializedName("detailId")
        public long detailId;

        /**
         * A Float rather than a float, so an absent total stays null instead of 0.
         */
        @SerializedName("shiftTotalHrs")
        public Float shiftTotalHrs;

        @SerializedName("shifts")
        public List<FinishSaveTime.Shift> shifts = null;

        /**
         * A bill item counts while neither its bill nor its detail was rejected.
         */
        public boolean isValid() {
            // equalsIgnoreCase returns false for null, so a missing status counts as not rejected.
            // For example, bill Approved with detail rejected gives false, while bill null with
            // detail Approved gives true.
            return !"Rejected".equalsIgnoreCase(billStatus) && !"Rejected".equalsIgnoreCase(detailStatus);
        }

        /**
         * Each detail row uses the keys startHour, startMin, endHour and endMin, not the sHr, sMn,
         * eHr and eMn keys that TimeSpan uses.
         */
        public static class DailyDetail<T> implements Serializable {

            @SerializedName("leaveRequestId")
            public String leaveRequestId;

            @SerializedName("leaveTypeId")
            public String leaveTypeId;

            @SerializedName("leaveType")
            public String leaveType;

            @SerializedName("source")
            public String source;

            @SerializedName("startHour")
            public int startHour;

            @SerializedName("startMin")
            public int startMinute;

            @SerializedName("startMeridiem")
            public String startMeridiem;

            @SerializedName("endHour")
            public int endHour;

            @SerializedName("endMin")
            public int endMin;

            @SerializedName("endMeridiem")
            public String endMeridiem;

            @SerializedName("fullDayOff")
            public boolean fullDayOff;

            @SerializedName("isWorked")
            public boolean isWorked;

            @SerializedName("type")
            public String type;

            @SerializedName("shiftName")
            public String shiftName;

            @SerializedName("allocations")
            public List<T> allocations;

            @SerializedName("timeSpanId")
            public long timeSpanId;


        }
    }
}
