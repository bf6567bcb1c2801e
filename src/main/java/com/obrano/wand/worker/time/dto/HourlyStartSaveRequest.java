/*
 * Holds the fields sent to start an hourly save. The JSON key dtm fills timeStamp and reqId fills
 * engagementId.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class HourlyStartSaveRequest {

    @SerializedName("date")
    public String date;

    @SerializedName("type")
    public String type;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("dtm")
    public String timeStamp;

    @SerializedName("reqId")
    public String engagementId;

}
