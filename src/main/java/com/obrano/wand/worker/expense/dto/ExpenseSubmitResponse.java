/*
 * Gson model of a response to an expense submit. It carries a numeric status, the list of IDs and
 * parameters for a message.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ExpenseSubmitResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

        public static class Data {
        @SerializedName("status")
        public int status;

        /**
         * The JSON key "id" holds an array, so it is read as a list of Long values.
         */
        @SerializedName("id")
        public List<Long> id;

        @SerializedName("mesgParams")
        public String[] messageParams;
    }


    /**
     * Declares no members.
     */
    public interface Status {
    }
}
