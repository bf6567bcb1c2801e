/*
 * Response to a daily time card approval: the "data" object carries the new status code, readable
 * with codeToStatus, and the total amount as text.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;

public class TimeCardDailyApprove extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("id")
        @Deprecated
        public long id;

        @SerializedName("status")
        public int status;

        @SerializedName("total_amount")
        public String totalAmount;

        @SerializedName("sub_Id")
        @Deprecated
        public String subId;
    }
}
