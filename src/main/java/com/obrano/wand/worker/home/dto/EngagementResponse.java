/*
 * Gson maps the engagement list response into these types: the engagements sit under data.items,
 * and each Engagement carries its dates as raw strings along with rate lists and permission flags.
 * Gson never fills the transient stateCode and rawTag, and parsedStartDate and parsedEndDate are
 * read only by the two comparators. So a later pass must set stateCode and the parsed dates before
 * any list is sorted. The two comparators each order one group of engagements, picked by
 * stateCode, and treat every other pair as equal. ShiftDifferential is Parcelable, so its entries
 * can be packed into a Parcel.
 */
package com.obrano.wand.worker.home.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EngagementResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    /**
     * Envelope under the "data" key; engagements is null if "items" is absent from the JSON.
     */
    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("items")
        public List<Engagement> engagements;
    }

    /**
     * Every date here is the server's string as received; nothing in this class converts it.
     */
    public static class Engagement {
        @SerializedName("id")
        public String id;

        @SerializedName("client")
        public String client;

        @SerializedName("workStartDate")
        public String workStartDate;

        @SerializedName("workEndDate")
        public String workEndDate;

        @SerializedName("startDate")
        public String startDate;

        @SerializedName("endDate")
        public String endDate;

        @SerializedName("manager")
        public String manager;

        @SerializedName("engType")
        public String engType;

        @SerializedName("engBillType")
        public String engBillType;

        @SerializedName("dateRange")
        public List<DateRange> dateRangeList;

        @SerializedName("multiRates")
        public List<MultiRate> multiRates;

        /**
         * "types" reuses the MultiRate shape, so each entry has type, mrId and applyOT like
         * multiRates.
         */
        @SerializedName("types")
        public List<MultiRate> types;

        @SerializedName("pieceTypes")
        public List<PieceRate> pieceTypes;

        @SerializedName("status")
        public String status;

        @SerializedName("name")
        public String name;

        @SerializedName("customLaborValue")
        public String customLaborValue;

        @SerializedName("earningsEndDates")
        public List<String> earningsEndDates;

        @SerializedName("invoice")
        public boolean isInvoice;

        @SerializedName("tmpType")
        public String tmpType;

        @SerializedName("isInUS")
        public boolean isInUS;

        @SerializedName("paidBreakAllowed")
        public boolean isPaidBreakAllowed;

        @SerializedName("didNotWorkAllowed")
        public boolean isDidNotWorkAllowed;

        @SerializedName("addTimeAllowed")
        public boolean isAddTimeAllowed;

        @SerializedName("addExpenseAllowed")
        public boolean isAddExpenseAllowed;

        @SerializedName("didNotWorkDailyAllowed")
        public boolean isDidNotWorkDayAllowed;

        @SerializedName("hasReviewNeeded")
        public boolean hasReviewNeeded;

        @SerializedName("trackingDaysOff")
        public boolean isTrackingDaysOff;

        @SerializedName("periodType")
        public String periodType;

        @SerializedName("periodName")
        public String periodName;

        /**
         * Gson builds this class through its implicit no-arg constructor, so these initial values
         * stay when the key is missing from the JSON.
         */
        @SerializedName("useShiftDifferential")
        public boolean useShiftDifferential = false;

        @SerializedName("shiftDifferentials")
        public List<ShiftDifferential> shiftDifferentials = null;

        // Transient fields for engagement post processing
        public transient int stateCode;
        /**
         * Being transient, Gson skips both fields in both directions. The comparators below read
         * stateCode, using 1 and 2 to choose the group they sort.
         */
        public transient String rawTag;

        /**
         * These have no transient modifier or annotation, so Gson matches them by field name. The
         * comparators dereference them without a null check, so they must be set for every
         * engagement in the group being sorted.
         */
        public Date parsedStartDate;
        public Date parsedEndDate;
        public Date parsedWorkStartDate;
    }

    public interface EngagementStatus {
    }

    public interface EngagementErrorStatus {
    }

    public interface EngagementType {
    }

    public static class MultiRate {

        @SerializedName("type")
        public String type;

        @SerializedName("mrId")
        public String mrId;

        /**
         * Gson keeps false when "applyOT" is absent.
         */
        @SerializedName("applyOT")
        public boolean applyOT = false;

    }

    public static class PieceRate {

        @SerializedName("type")
        public String type;

        @SerializedName("ptId")
        public String ptId;

    }

    public static class DateRange {

        @SerializedName("start")
        public String startDate;

    }

    /**
     * Parcelable form of a shift differential: name is written first, then type.
     */
    public static class ShiftDifferential implements Parcelable {

        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public String type;


        /**
         * Reads the strings back in the order writeToParcel wrote them; changing the order in one
         * place without the other would swap name and type.
         */
        protected ShiftDifferential(Parcel in) {
            name = in.readString();
            type = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(type);
        }

        /**
         * Android's unparcelling looks up this static CREATOR field by name to rebuild instances
         * and arrays.
         */
        public static final Creator<ShiftDifferential> CREATOR = new Creator<ShiftDifferential>() {
            @Override
            public ShiftDifferential createFromParcel(Parcel in) {
                return new ShiftDifferential(in);
            }

            @Override
            public ShiftDifferential[] newArray(int size) {
                return new ShiftDifferential[size];
            }
        };
    }

    /**
     * Sorts engagements whose stateCode is 1 by parsedStartDate, oldest first. If A starts later
     * than B and both have state 1, compare(A, B) is positive, so B goes first. Any pair where
     * either side is not state 1 compares as 0 and keeps its relative order under a stable sort.
     */
    public static class ActiveEngStartDateAscendingComparator implements Comparator<Engagement> {

        @Override
        public int compare(Engagement o1, Engagement o2) {
            if (o1.stateCode == 1 && o1.stateCode == o2.stateCode) {
                return o1.parsedStartDate.compareTo(o2.parsedStartDate);
            }
            return 0;
        }
    }

    /**
     * Sorts engagements whose stateCode is 2 by parsedEndDate, newest first; any other pair
     * compares as 0.
     */
    public static class ClosedEngEndDateDescendingComparator implements Comparator<Engagement> {

        @Override
        public int compare(Engagement o1, Engagement o2) {
            if (o1.stateCode == 2 && o1.stateCode == o2.stateCode) {
                // The operands are swapped relative to the ascending comparator, which reverses
                // the order: the later end date gets the negative result and comes first.
                return o2.parsedEndDate.compareTo(o1.parsedEndDate);
            }
            return 0;
        }
    }
}
