/*
 * Notification payload with one requestId string, Gson-mapped from the key requestId and empty by
 * default.
 */
package com.obrano.wand.supplier.model;

import com.google.gson.annotations.SerializedName;

public final class RequestOptInNotification extends BaseNotification {
    @SerializedName("requestId")
    private String requestId = "";

    public final String getRequestId() {
        return this.requestId;
    }
}
