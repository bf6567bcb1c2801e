/*
 * Gson model of an expense summary response: bills, each split into categories, with amounts as
 * server-formatted text. It also provides a comparator that sorts categories by name and places
 * Miscellaneous last.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

public class WorkerExpenseSummaryResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

        public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("details")
        public List<ExpenseSummary> expenseSummary;
    }

        /**
         * One bill. billId comes from the "id" key and engId from "reqId".
         */
        public static class ExpenseSummary {
        @SerializedName("id")
        public long billId;
        @SerializedName("dest")
        public String destination;
        @SerializedName("date")
        public String date;
        @SerializedName("tripDate")
        public String tripDate;
        @SerializedName("purpose")
        public String purpose;
        @SerializedName("reqId")
        public int engId;
        @SerializedName("duration")
        public int duration;
        @SerializedName("type")
        public String type;
        @SerializedName("billPayAmt")
        public ExpenseAmount billPayAmt;
        @SerializedName("exps")
        public List<ExpenseCategoryItem> expenseCategoryItems;
    }

        /**
         * Totals for one category within a bill. cachedTotal is transient, so Gson neither reads
         * nor writes it, and it stays null until code sets it.
         */
        public static class ExpenseCategoryItem {
        @SerializedName("catId")
        public long categoryId;
        @SerializedName("catName")
        public String categoryName;
        @SerializedName("totalAmount")
        public ExpenseAmount totalAmt;
        @SerializedName("payAmount")
        public ExpenseAmount payAmount;
        @SerializedName("count")
        public int expenseItemsCount;
        @SerializedName("root")
        public String root;
        @SerializedName("attCount")
        public int attachmentCount; // attachment count

        // Not serialized
        public transient BigDecimal cachedTotal;

        /**
         * The IDs and status text of the expenses counted in this category.
         */
        @SerializedName("expIds")
        public List<ExpenseId> expenseIds;
    }

        /**
         * The amount, its formatted form and the currency HTML are all strings. Arithmetic needs
         * parsing, for example into a BigDecimal.
         */
        public static class ExpenseAmount {
        @SerializedName("formatted")
        public String amountWithCurrency;
        @SerializedName("curHtml")
        public String currencyHtml;
        @SerializedName("amount")
        public String amount;
    }

        public static class ExpenseId {
        @SerializedName("id")
        public long expenseId;
        @SerializedName("status")
        public String status;
    }

        /**
         * Orders categories alphabetically, ignoring case, with Miscellaneous moved to the end.
         * For example, Travel, Miscellaneous and Meals sort to Meals, Travel, Miscellaneous. A
         * null categoryName throws NullPointerException.
         */
        public static class ExpenseCategoryNameComparatorAscending implements Comparator<WorkerExpenseSummaryResponse.ExpenseCategoryItem> {
        @Override
        public int compare(WorkerExpenseSummaryResponse.ExpenseCategoryItem t1, WorkerExpenseSummaryResponse.ExpenseCategoryItem t2) {
            // Place Miscellaneous as last item when sorted by alphabetical order
            if (t1.categoryName.equalsIgnoreCase("Miscellaneous")) {
                return 1;
            }

            // Reached only when t1 is not Miscellaneous, so a Miscellaneous t2 makes t1 sort
            // first.
            if (t2.categoryName.equalsIgnoreCase("Miscellaneous")) {
                return -1;
            }

            return t1.categoryName.compareToIgnoreCase(t2.categoryName);
        }
    }
}
