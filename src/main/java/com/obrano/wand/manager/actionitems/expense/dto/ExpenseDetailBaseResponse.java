/*
 * Wraps a parsed expense detail response. Its data block carries the submitter, project,
 * allocations and a list of entries whose element type T the caller chooses.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Because of type erasure, Gson can build T elements in expenseEntries only when parsing is given
 * a fully parameterized type, such as one from a TypeToken. With the raw class, the list holds
 * generic maps instead.
 */
public class ExpenseDetailBaseResponse<T> extends BaseResponse {
    @SerializedName("data")
    public Data<T> data;


    public static class Data<T> {
        @SerializedName("id")
        @Deprecated
        public long expenseId;
        @Deprecated
        @SerializedName("title")
        public String title;
        @Deprecated
        @SerializedName("status")
        public int status;
        @SerializedName("fname")
        public String fname;
        @Deprecated
        @SerializedName("lname")
        public String lname;
        @Deprecated
        @SerializedName("supplier_name")
        public String supplierName;
        @SerializedName("project_name")
        public String projectName;
        @SerializedName("details")
        public List<T> expenseEntries;
        @SerializedName("alloc")
        public List<Alloc> allocations;

        @Deprecated
        @SerializedName("total_amount")
        public BigDecimal totalAmount;
        @Deprecated
        @SerializedName("week_ending")
        public String weekEnding;

    }

    public static class Alloc {
        @SerializedName("percentage")
        @Deprecated
        public String percentage;
        /**
         * Gson reads this as a BigDecimal, which keeps decimal amounts exact instead of passing
         * them through a double.
         */
        @SerializedName("amount")
        public BigDecimal amount;
        @SerializedName("items")
        public List<ExpenseRollUp.Items> items;
        @Deprecated
        @SerializedName("amount_fm")
        public String amountFm;
    }
}
