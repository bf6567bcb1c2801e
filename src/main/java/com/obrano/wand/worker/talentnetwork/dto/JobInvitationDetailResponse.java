/*
 * Gson model for the detail of one job invitation, in which the JSON "data" object is mapped field
 * by field into Data through the @SerializedName keys, alongside whatever BaseResponse declares.
 * Data carries the invitation's id and status together with the requisition's terms, schedule,
 * place and client as the server sends them.
 */
package com.obrano.wand.worker.talentnetwork.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class JobInvitationDetailResponse extends BaseResponse {

    public interface JobInvitationStatusConstants {

     }

    @SerializedName("data")
    public Data data;


    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("invitationStatus")
        public String invitationStatus;

        @SerializedName("jobInvitationId")
        public String jobInvitationId;

        /**
         * Here the invitation id arrives as a String while reqId is numeric, whereas
         * JobInvitationsResponse reads jobInvitationId as a long, so any type change must match
         * the JSON each endpoint sends.
         */
        @SerializedName("reqId")
        public long reqId;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("currencySymbol")
        public String currencySymbol;

        @SerializedName("desiredRateType")
        public String desiredRateType;

        /**
         * Rates, hours and days are kept as the text the server sends, and nothing in this class
         * parses them.
         */
        @SerializedName("desiredBillRate")
        public String desiredBillRate;

        @SerializedName("availableDate")
        public String availableDate;

        @SerializedName("duties")
        public String duties;

        @SerializedName("skills")
        public String skills;

        @SerializedName("education")
        public String education;

        @SerializedName("hoursPerWeek")
        public String hoursPerWeek;

        @SerializedName("hoursPerDay")
        public String hoursPerDay;

        @SerializedName("daysPerWeek")
        public String daysPerWeek;

        /**
         * This field is boxed, so a missing key leaves it null rather than false; the int and long
         * fields become 0 when their keys are absent.
         */
        @SerializedName("isArchived")
        public Boolean isArchived; 
        
        @SerializedName("reqStatus")
        public String reqStatus;

        @SerializedName("jobTitle")
        public String jobTitle;

        @SerializedName("startDate")
        public String startDate;

        @SerializedName("endDate")
        public String endDate;

        @SerializedName("location")
        public String location;

        @SerializedName("clientName")
        public String clientName;
    }

}
