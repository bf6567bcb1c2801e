/*
 * Generic Gson model of a response holding a list of detail entries, each with items of type T.
 * Because of type erasure, Gson can build T only when given the full parameterized type; otherwise
 * the items come back as maps.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WorkerExpenseDetailsResponse<T> extends BaseResponse {

    @SerializedName("data")
    public Data<T>data;

        public static class Data<T> {

        @SerializedName("status")
        public int status;

        /**
         * Each entry wraps its own list of items.
         */
        @SerializedName("details")
        public List<ExpenseDetailResponse<T>> expenseDetails;
    }

        public static class ExpenseDetailResponse<T> {
        @SerializedName("items")
        public List<T> expenseItems;
    }
}
