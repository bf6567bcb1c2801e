/*
 * Notification payload whose one field Gson fills from the JSON key reqResInterviewId; it starts
 * as an empty string.
 */
package com.obrano.wand.supplier.model;

import com.google.gson.annotations.SerializedName;

public final class NewInterviewNotification extends BaseNotification {
    @SerializedName("reqResInterviewId")
    private String reqResInterviewId = "";

    public final String getReqResInterviewId() {
        return this.reqResInterviewId;
    }
}
