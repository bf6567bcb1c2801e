/*
 * Carries a did-not-work save for one engagement and date. reqId fills engagementId and dtm fills
 * timeStamp.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class SaveDidNotWorkRequest {
    @SerializedName("reqId")
    public String engagementId;

    @SerializedName("date")
    public String date;

    @SerializedName("dtm")
    public String timeStamp;
}
