/*
 * Describes one leave type read from JSON. Every field is private and none is a primitive, so a
 * key missing from the JSON leaves that field null rather than zero or false. Only the display
 * name and the id are exposed, and only through getters.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LeaveType implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("leaveDisplayName")
    private String leaveDisplayName;

    @SerializedName("leaveAbbreviation")
    private String leaveAbbreviation;

    @SerializedName("active")
    private Boolean active;

    @SerializedName("unpaidLeaveDisplayName")
    private String unpaidLeaveDisplayName;

    @SerializedName("userIdUpdated")
    private Integer userIdUpdated;

    @SerializedName("dateUpdated")
    private String dateUpdated;

    @SerializedName("earnsCode")
    private String earnsCode;

    @SerializedName("unpaidEarnsCode")
    private String unpaidEarnsCode;

    @SerializedName("overrideLaborMarkup")
    private Boolean overrideLaborMarkup;

    /**
     * markup is a Double rather than a double, so a missing value can be told apart from a markup
     * of zero.
     */
    @SerializedName("markup")
    private Double markup;

    @SerializedName("prevLeaveTrackingConfigId")
    private Long prevLeaveTrackingConfigId;

    @SerializedName("billable")
    private Boolean billable;

    @SerializedName("requestedLeaveEarnsCode")
    private String requestedLeaveEarnsCode;

    @SerializedName("archived")
    private Boolean archived;

    @SerializedName("source")
    private String source;



    public final String getLeaveDisplayName() {
        return this.leaveDisplayName;
    }

    /**
     * Returns null when the JSON had no id, so unboxing the result without a check throws
     * NullPointerException.
     */
    public final Long getId() {
        return this.id;
    }
}
