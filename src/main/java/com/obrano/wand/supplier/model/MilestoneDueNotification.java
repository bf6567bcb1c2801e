/*
 * Notification payload with two Gson-mapped strings, milestoneId and engagementId, both empty by
 * default; the push activity routes using the pair together.
 */
package com.obrano.wand.supplier.model;

import com.google.gson.annotations.SerializedName;

public final class MilestoneDueNotification extends BaseNotification {
    @SerializedName("milestoneId")
    private String milestoneId = "";
    @SerializedName("engagementId")
    private String engagementId = "";

    public final String getMilestoneId() {
        return this.milestoneId;
    }

    public final String getEngagementId() {
        return this.engagementId;
    }
}
