/*
 * Gson model of a JSON response that lists expense reports together with their individual expense
 * items, each of which can carry a rejection reason. The data nests as EditRejectedExpenseItems,
 * then Data, then a list of ExpenseItemDetail (one per report), each holding a list of
 * ExpenseItem. ExpenseItem extends BaseAddExpense, so code written for that base type can also
 * handle these items. Every field is private and has no setter, so values come only from
 * deserialization and the getters return them as parsed.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.util.List;

public final class EditRejectedExpenseItems extends BaseResponse {

    /**
     * Null when the JSON has no "data" object. Callers must check this before calling
     * getData().getDetails().
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public static final class Data {

        /**
         * One entry per report. This stays null, not empty, when "details" is missing from the
         * JSON.
         */
        @Expose
        @SerializedName("details")
        private List<ExpenseItemDetail> details;

        /**
         * A primitive int, so a missing "status" reads as 0.
         */
        @Expose
        @SerializedName("status")
        private int status;

        /**
         * Mapped from the JSON key "mesg". No getter reads it.
         */
        @Expose
        @SerializedName("mesg")
        private String message;

        public final List<ExpenseItemDetail> getDetails() {
            return details;
        }

        public final int getStatus() {
            return status;
        }
    }

    /**
     * Header of one report, with its items in exps. The numeric fields use boxed types, so a value
     * absent from the JSON shows up as null rather than 0.
     */
    public static final class ExpenseItemDetail {

        @Expose
        @SerializedName("trip_date")
        private String tripDate;

        @Expose
        @SerializedName("duration")
        private Integer duration;

        @Expose
        @SerializedName("destination")
        private String destination;

        @Expose
        @SerializedName("purpose")
        private String purpose;

        /**
         * An Integer, unlike the int reqId in WorkerExpenseSummaryResponse.ExpenseSummary.
         */
        @Expose
        @SerializedName("reqId")
        private Integer reqId;

        @Expose
        @SerializedName("date")
        private String date;

        @Expose
        @SerializedName("travType")
        private String travType;

        @Expose
        @SerializedName("id")
        private Long id;

        @Expose
        @SerializedName("tripId")
        private String tripId;

        /**
         * Exposed through getExpenses. It is null when the report has no "exps" array.
         */
        @Expose
        @SerializedName("exps")
        private List<ExpenseItem> exps;

        public final String getDate() {
            return date;
        }

        public final String getDestination() {
            return destination;
        }

        public final Integer getDuration() {
            return duration;
        }

        public final List<ExpenseItem> getExpenses() {
            return exps;
        }

        public final Long getId() {
            return id;
        }

        public final String getPurpose() {
            return purpose;
        }

        public final Integer getReqId() {
            return reqId;
        }

        public final String getTripDate() {
            return tripDate;
        }
    }

    /**
     * One expense line of a report. It carries fields for several kinds of expense (mileage,
     * meals, travel, communication, per diem); a single item usually fills only the ones for its
     * kind, and the rest stay null.
     */
    public static final class ExpenseItem extends BaseAddExpense {

        @Expose
        @SerializedName("auto_expense_name")
        private String autoExpenseName;

        @Expose
        @SerializedName("auto_expense_type")
        private String autoExpenseType;

        @Expose
        @SerializedName("auto_mileage")
        private String autoMileage;

        @Expose
        @SerializedName("auto_mileage_destination1")
        private String autoMileageDestination1;

        @Expose
        @SerializedName("auto_mileage_destination2")
        private String autoMileageDestination2;

        @Expose
        @SerializedName("auto_mileage_from")
        private String autoMileageFrom;

        /**
         * Text explaining why this item was rejected. It is null if the server sends none.
         */
        @Expose
        @SerializedName("rejected_reason")
        private String rejectedReason;

        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("communication_frequency")
        private String communicationFrequency;

        @Expose
        @SerializedName("communication_type")
        private String communicationType;

        @Expose
        @SerializedName("day")
        private String day;

        /**
         * "desc" and "description" are separate JSON keys, each with its own field. Only desc has
         * a getter.
         */
        @Expose
        @SerializedName("desc")
        private String desc;

        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("meal_type")
        private String mealType;

        @Expose
        @SerializedName("meal_where")
        private String mealWhere;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("receipt_status")
        private String receiptStatus;

        @Expose
        @SerializedName("state")
        private String state;

        @Expose
        @SerializedName("travel_destination1")
        private String travelDestination1;

        @Expose
        @SerializedName("travel_destination2")
        private String travelDestination2;

        @Expose
        @SerializedName("travel_from")
        private String travelFrom;

        @Expose
        @SerializedName("travel_transport_type")
        private String travelTransportType;

        /**
         * Held as a String even though it counts days, so callers must parse it before doing
         * arithmetic.
         */
        @Expose
        @SerializedName("perDiemDays")
        private String perDiemDays;

        @Expose
        @SerializedName("what")
        private String what;

        @Expose
        @SerializedName("where")
        private String where;

        @Expose
        @SerializedName("who")
        private String who;

        @Expose
        @SerializedName("why")
        private String why;

        public final String getWhere() {
            return where;
        }

        public final String getWho() {
            return who;
        }

        public final String getWhy() {
            return why;
        }

        @Override
        public String getPrimaryLabel() {
            return "";
        }

        @Override
        public String getSecondaryLabel() {
            return "";
        }

        public final String getAutoExpenseName() {
            return autoExpenseName;
        }

        public final String getAutoExpenseType() {
            return autoExpenseType;
        }

        public final String getAutoMileage() {
            return autoMileage;
        }

        public final String getAutoMileageDestination1() {
            return autoMileageDestination1;
        }

        public final String getAutoMileageDestination2() {
            return autoMileageDestination2;
        }

        public final String getAutoMileageFrom() {
            return autoMileageFrom;
        }

        public final String getCity() {
            return city;
        }

        public final String getCommunicationFrequency() {
            return communicationFrequency;
        }

        public final String getCommunicationType() {
            return communicationType;
        }

        public final String getDesc() {
            return desc;
        }

        public final String getMealType() {
            return mealType;
        }

        public final String getMealWhere() {
            return mealWhere;
        }

        public final String getName() {
            return name;
        }

        public final String getPerDiemDays() {
            return perDiemDays;
        }

        public final String getRejectedReason() {
            return rejectedReason;
        }

        public final String getState() {
            return state;
        }

        public final String getTravelDestination1() {
            return travelDestination1;
        }

        public final String getTravelDestination2() {
            return travelDestination2;
        }

        public final String getTravelFrom() {
            return travelFrom;
        }

        public final String getTravelTransportType() {
            return travelTransportType;
        }

        public final String getWhat() {
            return what;
        }
    }
}
