/*
 * Notification payload with one engId string, Gson-mapped from the key engId and empty by default.
 */
package com.obrano.wand.supplier.model;

import com.google.gson.annotations.SerializedName;

public final class CandidateHireNotification extends BaseNotification {
    @SerializedName("engId")
    private String engId = "";

    public final String getEngId() {
        return this.engId;
    }
}
