/*
 * Gson model of a response that lists expense categories and mileage rates, plus the currency and
 * a flag for showing custom fields.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ExpenseCategoryList extends BaseResponse {

    @SerializedName("data")
    public Data data;

        /**
         * The primitive fields default to 0 and false when their keys are absent. The lists stay
         * null in that case.
         */
        public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("cat")
        public List<ExpenseCategory> categories;
        /**
         * Bound to the JSON key "milage", spelled that way.
         */
        @SerializedName("milage")
        public List<Milage> milageList;
            @SerializedName("req_currency")
            public String currency;
        @SerializedName("showCustomFields")
        public boolean showCustomFields;
    }

    public static class ExpenseCategory {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        /**
         * Text from the "root" key. SubmittedExpenseGroup and ExpenseCategoryItem carry the same
         * key.
         */
        @SerializedName("root")
        public String root;
        @SerializedName("isTravel")
        public boolean isTravel;
    }

        /**
         * The rate is kept as the server's text, not as a number.
         */
        public static class Milage {
        @SerializedName("id")
        public long id;
        @SerializedName("effDate")
        public String effDate;
        @SerializedName("rate")
        public String rate;
    }
}
