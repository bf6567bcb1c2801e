/*
 * Response to a daily time card rejection: the new status code, total amount as text, and "id" and
 * "sub_id" fields marked deprecated.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;

public class TimeCardDailyReject extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    public static class Data{

        @SerializedName("id")
        @Deprecated
        public long id;

        @SerializedName("sub_id")
        @Deprecated
        public String subId;

        @SerializedName("status")
        public int status;

        @SerializedName("total_amount")
        public String totalAmount;
    }

}
