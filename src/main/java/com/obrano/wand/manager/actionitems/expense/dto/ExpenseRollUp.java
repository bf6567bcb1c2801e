/*
 * Models a parsed expense roll-up response: a header with submitter, purpose, period and total,
 * plus a list of per-entry details and allocations whose item lists hold key/value rows. Items is
 * the same row type that the ExpenseDetail entry classes fill in buildItems, so allocation rows
 * and entry rows share one shape. Several header fields keep the server's text next to transient
 * typed fields that Gson never fills. Code reading totalAmount, startDate or endDate therefore
 * depends on something setting them after parsing.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ExpenseRollUp extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /**
     * Gson builds this class through its implicit no-argument constructor, so this initializer
     * runs. The map is therefore non-null even though the field is transient and never parsed.
     */
    public transient LinkedMultiValueMap<String, ExpenseRollUp.Details> detailsMap = new LinkedMultiValueMap<>();


    public static class Data {
        @Deprecated
        @SerializedName("id")
        public long id;
        @Deprecated
        @SerializedName("title")
        public String title;
        @SerializedName("curncy_unit")
        public String curncyUnit;
        @SerializedName("status")
        public int status;
        @SerializedName("fname")
        public String fname;
        @SerializedName("lname")
        public String lname;
        @SerializedName("alloc")
        public List<ExpenseRollUp.Alloc> allocations;
        @SerializedName("biz_purpose")
        public String bizPurpose;
        @SerializedName("supplier_name")
        public String supplierName;
        @SerializedName("project_name")
        public String projectName;
        @SerializedName("details")
        public List<Details> details;
        @Deprecated
        @SerializedName("week_ending")
        public String weekEnding;
        @SerializedName("total_amount")
        public String totalAmountString;

        @SerializedName("period_start_date")
        public String periodStartDate;
        @SerializedName("period_end_date")
        public String periodEndDate;

        public transient Date startDate;
        public transient Date endDate;
        public transient BigDecimal totalAmount;

        /**
         * A boxed Boolean, so it is null when the key is missing. isProject below, being
         * primitive, falls back to false instead.
         */
        @SerializedName("showButtons")
        public Boolean showButtons;

        @SerializedName("isProject")
        public boolean isProject;

    }

    public static class Alloc {
        @SerializedName("itemList")
        public List<ExpenseRollUp.ItemList> itemList;
        @SerializedName("eng_id")
        public String engId;
    }

    public static class ItemList {
        @Deprecated
        @SerializedName("percentage")
        public String percentage;
        @SerializedName("items")
        public List<Items> items;
        @SerializedName("amount")
        public String amount;
        @SerializedName("amount_cur")
        public String amount_cur;

    }

    /**
     * One label/value pair: buildItems puts a localized label in key and the entry's text in
     * value.
     */
    public static class Items {
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
    }

    public static class Details {
        @SerializedName("status")
        public String status;
        @SerializedName("type")
        public String type;
        @SerializedName("category")
        public String category;
        @SerializedName("date")
        public String date;
        @SerializedName("hasReceipt")
        public boolean hasReceipt;
        @SerializedName("sub_id")
        public String subId;
        @SerializedName("isRedFlagged")
        public boolean isRedFlagged;
        @SerializedName("isTravel")
        public boolean isTravel;

        @SerializedName("purpose")
        public String purpose;
        @Deprecated
        @SerializedName("amount")
        public String amount;
        @SerializedName("amount_cur")
        public String amountCur;
        @SerializedName("pay_amount")
        public String payAmount;
        @SerializedName("pay_amount_cur")
        public String payAmountCurrency;

        // Local use
        public transient boolean selected;
        /**
         * Both this field and selected are transient, so they live only on the client and are
         * never read from or written to JSON.
         */
        public transient String entryId;

    }
}
