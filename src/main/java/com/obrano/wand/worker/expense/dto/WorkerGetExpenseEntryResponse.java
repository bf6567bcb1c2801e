/*
 * Generic Gson model of a response carrying a status and a list of expense entries of type T. Type
 * erasure means the full parameterized type must be given to Gson for the entries to be built as
 * T.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WorkerGetExpenseEntryResponse<T> extends BaseResponse {

    @SerializedName("data")
    public Data<T> data;

        public static class Data<T> {

        /**
         * Null, not empty, when the "details" key is absent.
         */
        @SerializedName("details")
        public List<T> expenseEntry;

        @SerializedName("status")
        public int status;
    }
}
