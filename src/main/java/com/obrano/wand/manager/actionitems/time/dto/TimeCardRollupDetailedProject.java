/*
 * Rollup of a project time card: header amounts, attachments, allocations and dated detail rows,
 * each with line items. Its helpers mirror the daily hourly rollup: sortDetailsByDate reorders
 * data.details in place by parsed date, getDetailAt indexes that list, and hasPendingDetails
 * checks each row's status text. Amounts are kept as strings, most with a separate currency text
 * beside them.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import android.content.Context;

import app.util.DateUtils2;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeCardRollupDetailedProject extends TimeCardBaseItem {
    @SerializedName("data")
    public Data data;

    /**
     * Not annotated, and nothing in this class fills it.
     */
    public List<QuoteDetails.Attachment> quoteAttachments;

    /**
     * The position refers to data.details as last sorted; out of range throws
     * IndexOutOfBoundsException.
     */
    public Data.Details getDetailAt(int position) {
        return data.details.get(position);
    }

    /**
     * Dates are parsed as MM/dd/yyyy before comparing, so the order is by calendar date, not text;
     * the stable in-place sort returns this for chaining.
     */
    public TimeCardRollupDetailedProject sortDetailsByDate(Context context) {
        Collections.sort(data.details, new Comparator<Data.Details>() {
            @Override
            public int compare(Data.Details e1, Data.Details e2) {
                return DateUtils2.parseWithPattern(e1.date, "MM/dd/yyyy").compareTo(DateUtils2.parseWithPattern(e2.date, "MM/dd/yyyy"));
            }
        });
        return this;
    }

    /**
     * True as soon as one row's status equals "Pending" ignoring case; empty details give false
     * and a null status throws.
     */
    public boolean hasPendingDetails() {
        for (Data.Details detail : data.details) {
            if (statusToCode(detail.status) == 0)
                return true;
        }
        return false;
    }

    public static class Data {

        @SerializedName("id")
        public long id;

        @SerializedName("status")
        public int status;

        @SerializedName("supplier_name")
        public String supplierName;

        @SerializedName("date")
        public String date;

        @SerializedName("flag")
        public String varianceFlag;

        @SerializedName("type")
        public String type;

        @SerializedName("total_amount_cur")
        public String totalAmountCurrency;

        @SerializedName("total_amount")
        public String totalAmount;

        @SerializedName("showButtons")
        public boolean showButtons;

        @SerializedName("project_tiltle")
        public String projectTiltle;

        @SerializedName("attachments")
        public List<Attachment> attachments;

        @SerializedName("details")
        public List<Details> details;

        /**
         * The JSON key is singular "allocation" although the field holds a list.
         */
        @SerializedName("allocation")
        public List<Allocation> allocations;

        public static class Attachment {
            @SerializedName("name")
            public String name;

            @SerializedName("url")
            public String url;
        }

        /**
         * Three levels: a project allocation holds "alloc" entries, each with a percentage and its
         * own key/value items.
         */
        public static class Allocation {

            @SerializedName("project_name")
            public String projectName;

            @SerializedName("eng_id")
            public String engId;

            @SerializedName("amount")
            public String amount;

            @SerializedName("amount_cur")
            public String amountCurrency;

            @SerializedName("alloc")
            public List<AllocationItem> allocationItems;

            public static class AllocationItem {

                @SerializedName("percentage")
                public String percentage;

                @SerializedName("items")
                public List<AllocItem> items;

                public static class AllocItem {

                    @SerializedName("key")
                    public String key;

                    @SerializedName("value")
                    public String value;
                }
            }
        }

        /**
         * One dated row; status is text decoded by statusToCode, and amounts come with currency
         * text.
         */
        public static class Details {

            @SerializedName("sub_id")
            public String subId;

            @SerializedName("date")
            public String date;

            @SerializedName("amount")
            public String amount;

            @SerializedName("amount_cur")
            public String amountCurrency;

            @SerializedName("status")
            public String status;

            @SerializedName("project_name")
            public String projectName;

            @SerializedName("total_amount")
            public String totalAmount;

            @SerializedName("items")
            public List<Item> items;

            public static class Item {

                @SerializedName("id")
                public long id;

                @SerializedName("name")
                public String name;

                @SerializedName("amount")
                public String amount;

                @SerializedName("amount_cur")
                public String amountCur;
            }
        }
    }
}
