/*
 * Request body for tracking a push notification, carrying user and device identity, platform, dtm
 * and the notification status as plain Strings under the JSON keys in the annotations.
 */
package com.obrano.wand.manager.home.dto;

import com.google.gson.annotations.SerializedName;

public class TrackNotificationBody {

    /**
     * Fields are public with no defaults, so unset ones stay null, and Gson leaves null fields out
     * of the output unless configured to serialize nulls.
     */
    @SerializedName("user_id")
    public String userId;

    @SerializedName("unm")
    public String userName;

    @SerializedName("user_type")
    public String userType;

    @SerializedName("device_token")
    public String deviceToken;

    @SerializedName("platform")
    public String platform;

    @SerializedName("dtm")
    public String dtm;

    @SerializedName("push_notif_status")
    public String pushNotificationStatus;

}
