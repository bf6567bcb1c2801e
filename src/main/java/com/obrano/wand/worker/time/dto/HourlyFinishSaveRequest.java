/*
 * Holds one hourly timecard save as a serializable object that Gson maps to JSON, generic in the
 * allocation type T held by each FinishSaveTime entry. Several JSON keys differ from the Java
 * names. Transient fields are skipped both by Gson's default settings and by Java serialization,
 * so they never leave the device. HourlyExtraFields groups week-level values sent under
 * extraFields.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.List;

@Instrumented
public class HourlyFinishSaveRequest<T> implements Serializable {

    /**
     * statusText and displayText have no SerializedName, so they are written under their own field
     * names.
     */
    public String statusText;
    public String displayText;
    /**
     * Because these are transient, a copy rebuilt from JSON or a Java stream always has both set
     * to false.
     */
    public transient boolean isPending, isSaving;

    /**
     * isSaved is not transient, so unlike the two flags above it is written out.
     */
    public boolean isSaved;
    @SerializedName("time")
    public List<FinishSaveTime<T>> dayTimesList;
    @SerializedName("type")
    public String type;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("id")
    public String id;

    /**
     * The JSON key reqId fills engagementId, so renaming the field is harmless but changing the
     * annotation changes the wire format.
     */
    @SerializedName("reqId")
    public String engagementId;

    @SerializedName("date")
    public String date;

    @SerializedName("leaveTrackingName")
    public String leaveTrackingName;

    @SerializedName("mealBreakCode")
    public String mealTimeEnhancementCode;

    @SerializedName("templateType")
    public String templateType;

    @SerializedName("ptoMsgCode")
    public String ptoMessageCode;

    @SerializedName("timeCardType")
    public String timeCardType;

    @SerializedName("dtm")
    public String dtm;


    @SerializedName("extraFields")
    public HourlyExtraFields extraFields;
    /**
     * These three are transient too, so after a round trip they come back as null, null and 0.
     */
    public transient String startTimeText;
    public transient String requestKey;
    public transient long startTimeMillis;
    @SerializedName("skipLeaveValidation")
    public boolean skipLeaveValidation;

    public static class HourlyExtraFields implements Serializable {

        @SerializedName("weekEndDate")
        public String weekEndDate;
        @SerializedName("engagementName")
        public String engagementName;
        @SerializedName("totalHours")
        public String totalHours;
        @SerializedName("isWeeklyUser")
        public boolean isWeeklyUser;
        @SerializedName("isCopyLogicEnabled")
        public boolean isCopyLogicEnabled;
        @SerializedName("isCopyALLLogicApplied")
        public boolean isCopyALLLogicApplied;
        @SerializedName("hasPrevWeek")
        public boolean hasPrevWeek;

    }
}
