/*
 * Builds a JSON request body for a timecard submission: callers fill it through the setters, and
 * Gson writes each field under its @SerializedName key, so the Java names never reach the wire.
 */
package com.obrano.wand.worker.time;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SubmitRequest implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("date")
    private String date;
    @SerializedName("dtm")
    private String dtm;
    @SerializedName("type")
    private String type;
    @SerializedName("cardType")
    private String cardType;
    /**
     * Sent as "reqId", the same key DailySubmitRequest uses for its engagementId.
     */
    @SerializedName("reqId")
    private String engagementId;
    @SerializedName("timeCardType")
    private String timeCardType;
    @SerializedName("templateType")
    private String templateType;

    public SubmitRequest() {

    }

    /**
     * dtm is the only field with a getter.
     */
    public final String getDtm() {
        return dtm;
    }

    public final void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDtm(String dtm) {
        this.dtm = dtm;
    }

    public final void setEngagementId(String engagementId) {
        this.engagementId = engagementId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
