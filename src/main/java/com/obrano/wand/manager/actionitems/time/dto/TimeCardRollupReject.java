/*
 * Response to a rollup rejection: the "id" text as BillingId, the new status code, a refresh flag
 * and the total amount.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.google.gson.annotations.SerializedName;

public class TimeCardRollupReject extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("id")
        public String BillingId;

        @SerializedName("status")
        public int status;

        /**
         * Boxed, so it is null when the key is absent.
         */
        @SerializedName("refresh")
        public Boolean refresh;

        @SerializedName("total_amount")
        public String totalAmount;

    }

    /**
     * Hides the inherited TimeCardBaseItem.Status inside this class.
     */
    public interface Status {
    }

}
