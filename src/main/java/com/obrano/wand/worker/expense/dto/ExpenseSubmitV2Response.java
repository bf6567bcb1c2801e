/*
 * Gson model of a response to an expense submit. Unlike ExpenseSubmitResponse, it keys status and
 * IDs as strings and adds error and validation details. Billing errors and policy validation
 * results are given per expense through an expenseIndex, so callers can match each result to the
 * expense it refers to.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ExpenseSubmitV2Response extends BaseResponse {

    @SerializedName("data")
    public Data data;

        public static class Data {
        @SerializedName("mesgParams")
        public String[] messageParams;
        /**
         * A String here, whereas ExpenseSubmitResponse reads its status as an int.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("mesg")
        public String mesg;

        @SerializedName("id")
        public List<String> id;

        /**
         * One entry per billing item detail that failed. Each entry groups its ErrorDetail list.
         */
        @SerializedName("billingItemDetailErrors")
        public List<BillingItemDetailError> billingItemDetailErrors;
        @SerializedName("expenseValidationResults")
        public List<ExpenseValidationWrapper> expenseValidationResults;

    }

        /**
         * Links one validation result to an expense through detailItemId and expenseIndex. The
         * index is a String here but an int in BillingItemDetailError.
         */
        public static class ExpenseValidationWrapper {

            @SerializedName("detailItemId")
            public String detailItemId;

            @SerializedName("expenseIndex")
            public String expenseIndex;

            @SerializedName("validationResult")
            public ExpenseValidationResult validationResult;

    }
        /**
         * Every field is a String, including the flag-like ones such as receiptRequired and
         * hardstopApplied. Callers must parse or compare these values themselves.
         */
        public static class ExpenseValidationResult {

        @SerializedName("showExpenseType")
        public String showExpenseType;
        @SerializedName("threshold")
        public String threshold;
        @SerializedName("expenseType")
        public String expenseType;
        @SerializedName("currency")
        public String currency;
        @SerializedName("rulesChecked")
        public String rulesChecked;
        @SerializedName("validationScenario")
        public String validationScenario;
        @SerializedName("customWarningMessage")
        public String customWarningMessage;
        @SerializedName("warningMessage")
        public String warningMessage;
        @SerializedName("validationTriggered")
        public String validationTriggered;
        @SerializedName("expenseCategory")
        public String expenseCategory;
        @SerializedName("receiptAttached")
        public String receiptAttached;
        @SerializedName("redflagApplied")
        public String redflagApplied;
        @SerializedName("receiptRequired")
        public String receiptRequired;
        @SerializedName("hardstopApplied")
        public String hardstopApplied;

    }
    public static class BillingItemDetailError {

        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives. Objects become
         * maps, arrays become lists and numbers become Double.
         */
        @SerializedName("costAllocationErrors")
        public Object costAllocationErrors;

        @SerializedName("expenseIndex")
        public int expenseIndex;

        @SerializedName("workedDate")
        public String workedDate;

        @SerializedName("billingItemDetailId")
        public int billingItemDetailId;

        @SerializedName("errors")
        public List<ErrorDetail> errors;

    }
        /**
         * A single error. The Object-typed params is filled the same way as costAllocationErrors.
         */
        public static class ErrorDetail {
        @SerializedName("value")
        public String value;

        @SerializedName("params")
        public Object params;

        @SerializedName("errorText")
        public String errorText;

        @SerializedName("errorToken")
        public String errorToken;
    }

    public interface Status {
    }
}
