/*
 * Gson-mapped payload for a project's daily timecard details: line details and cost allocations
 * under a "data" object, plus helpers that read it. getProjectCategory classifies the first detail
 * by its project_name into one of the three BillingDetailsType codes, and hasAllocationValues
 * scans every allocation for an item carrying a value. Both helpers read the data field directly,
 * so they need a deserialized payload.
 */
package com.obrano.wand.manager.actionitems.project.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseItem;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardDailyDetailsBaseItem;

import java.util.List;

public class TelvaRoDailyTimecardDetails extends TimeCardBaseItem {

    /**
     * Codes returned by getProjectCategory.
     */
    public interface BillingDetailsType {
        int CATEGORY_POSITION = 0;
        int CATEGORY_MATERIAL = 1;
        int CATEGORY_EXPENSE = 2;
    }

    /**
     * Mirrors the JSON object under "data"; each field is filled from the key named in its
     * annotation.
     */
    public static class Data {
        public static class Allocation {
            /**
             * One allocation entry: a list of key/value items with a percentage.
             */
            public static class Alloc {
                public static class Item {
                    @SerializedName("key")
                    public String key;
                    @SerializedName("value")
                    public String value;
                }

                @SerializedName("items")
                public List<Item> items;
                @SerializedName("percentage")
                public float percentage;
            }

            @SerializedName("eng_id")
            public String eng_id;
            @SerializedName("amount")
            public String amount;
            @SerializedName("amount_value")
            public String amount_value;
            @SerializedName("alloc")
            public List<Alloc> alloc;
            @SerializedName("project_name")
            public String project_name;
            @SerializedName("amount_cur")
            public String amount_cur;
        }

        @SerializedName("details")
        public List<Details> details;

        /**
         * One detail entry; getFirstDetails hands out only the first of the list.
         */
        public static class Details extends TimeCardDailyDetailsBaseItem {
            @SerializedName("total_amount_cur")
            public String total_amount_cur;
            @SerializedName("supplier_name")
            public String supplier_name;
            @SerializedName("amount")
            public String amount;
            @SerializedName("amount_cur")
            public String amount_cur;
            @SerializedName("type")
            public String type;
            @SerializedName("project_status")
            public String project_status;
            /**
             * Boxed, so it stays null when the key is absent, whereas the primitive showButtons
             * defaults to false.
             */
            @SerializedName("flag")
            public Boolean flag;
            @SerializedName("reject_reason")
            public String reject_reason;
            @SerializedName("date")
            public String date;
            /**
             * Primitive, so an absent key leaves it 0.
             */
            @SerializedName("id")
            public long id;
            @SerializedName("items")
            public List<DetailItem> items;
            @SerializedName("status_notes")
            public String status_notes;
            @SerializedName("total_amount")
            public String total_amount;
            @SerializedName("sub_id")
            public String sub_id;
            @SerializedName("project_name")
            public String project_name;
            @SerializedName("status")
            public String status;
            @SerializedName("notes")
            public String notes;
            @SerializedName("showButtons")
            public boolean showButtons;

            public class DetailItem{
                @SerializedName("id")
                public String id;
                @SerializedName("amount")
                public String amount;
                @SerializedName("amount_cur")
                public String amount_cur;
                @SerializedName("balance_hrs")
                public String balance_hrs;
                @SerializedName("billRateUOM")
                public String billRateUOM;
                @SerializedName("hours_worked")
                public String hours_worked;
                @SerializedName("quantity")
                public String quantity;
                @SerializedName("name")
                public String name;
                @SerializedName("comments")
                public String comments;
                @SerializedName("balance_amnt")
                public String balance_amnt;
            }

        }

        @SerializedName("allocation")
        public List<Allocation> allocations;

        /**
         * Primitive int, so an absent key leaves it 0.
         */
        @SerializedName("status")
        public int status;

    }

    @SerializedName("data")
    public Data data;

    /**
     * Classifies the first detail by comparing its project_name against two fixed names.
     */
    public int getProjectCategory() {
        Data.Details detail = getFirstDetails();
        // Compared ignoring case, so "MATERIAL" and "material" both map to CATEGORY_MATERIAL.
        if ("Position".compareToIgnoreCase(detail.project_name) == 0)
            return BillingDetailsType.CATEGORY_POSITION;
        else if ("Material".compareToIgnoreCase(detail.project_name) == 0)
            return BillingDetailsType.CATEGORY_MATERIAL;
        // Any other project_name, such as "Travel", falls through to CATEGORY_EXPENSE.
        return BillingDetailsType.CATEGORY_EXPENSE;
    }

    /**
     * True once any allocation holds an item whose value is non-null; a null allocations list,
     * null items lists and null items all leave it false.
     */
    public boolean hasAllocationValues() {
        boolean result = false;
        List<Data.Allocation> allocations = data.allocations;
        if (allocations != null) {
            for (Data.Allocation allocation : allocations) {
                List<Data.Allocation.Alloc> allocs = allocation.alloc;
                for (Data.Allocation.Alloc alloc : allocs) {
                    List<Data.Allocation.Alloc.Item> items = alloc.items;
                    if (items != null)
                        for (Data.Allocation.Alloc.Item item : items) {
                            if (item != null && item.value != null) {
                                result = true;
                                // The break leaves only the innermost loop; the outer loops keep
                                // scanning, but result never returns to false.
                                break;
                            }
                        }

                }
            }
        }
        return result;
    }

    public Data.Details getFirstDetails() {
        List<Data.Details> details = data.details;
        // Returns null when the details list is empty.
        return details.size() > 0 ? details.get(0) : null;
    }

}
