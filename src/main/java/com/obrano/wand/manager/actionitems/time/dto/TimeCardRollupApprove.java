/*
 * Response to a rollup approval, carrying the new status code and the total amount as text.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;

public class TimeCardRollupApprove extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    public static class Data{
        @SerializedName("status")
        public int status;

        @SerializedName("total_amount")
        public String totalAmount;
    }
}
