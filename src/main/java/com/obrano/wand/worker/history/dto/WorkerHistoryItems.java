/*
 * Gson-mapped worker history response: a Data wrapper holds the list of HistoryItem entries plus
 * the totals, and each HistoryItem carries its amounts, date ranges, expense ids and display
 * strings under the JSON names given. HistoryItem.fromExpenseDetails builds an item from a locally
 * held ExpenseDetails so it can sit in the same lists as items from the server. That method marks
 * the item as locally saved and parses its date into parsedDate. The ascending comparator orders
 * items by parsedDate, so every item it sorts needs that date set.
 */
package com.obrano.wand.worker.history.dto;

import android.content.Context;

import app.util.DateUtils2;
import app.labels.LabelStore;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.supplier.common.model.BaseResponse;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WorkerHistoryItems extends BaseResponse {

    /**
     * Money part of an item; fromExpenseDetails fills amount with the formatted total and puts the
     * raw currency into currencyHtml, leaving amountWithCurrency unset.
     */
    public static class ExpenseAmount {

        @SerializedName("amount")
        public String amount;
        @SerializedName("formatted")
        public String amountWithCurrency;
        @SerializedName("curHtml")
        public String currencyHtml;

    }

    /**
     * One start and end pair of an item's dateRange array, kept as the raw strings from the
     * response.
     */
    private static class DateRangeList {

        @SerializedName("end")
        public String endingDate;
        @SerializedName("start")
        public String startingDate;

    }

    public static class ExpenseIdList {

        @SerializedName("id")
        public String id;
        @SerializedName("status")
        public String status;

    }

    public interface ItemStatus {
    }

    public static class HistoryItem {

        @SerializedName("countryId")
        public String countryId;
        @SerializedName("date")
        public String date;
        @SerializedName("dateRange")
        public List<DateRangeList> dateRangeList;
        @SerializedName("engBillType")
        public String engBillType;
        @SerializedName("engType")
        public String engType;
        @SerializedName("expenseDetails")
        public ExpenseDetails expenseDetails;
        @SerializedName("expIds")
        public List<ExpenseIdList> expenseIdList;
        @SerializedName("expense")
        public ExpenseAmount expenseAmount;
        @SerializedName("id")
        public long id;
        @SerializedName("isInUs")
        public String isInUs;
        @SerializedName("type")
        public String itemType;
        @SerializedName("typeForDisplay")
        public String itemTypeForDisplay;
        @SerializedName("periodName")
        public String periodName;
        @SerializedName("periodType")
        public String periodType;
        @SerializedName("reason")
        public String reason;
        @SerializedName("reasonForDisplay")
        public String reasonForDisplay;
        @SerializedName("reqId")
        public int reqId;
        @SerializedName("status")
        public String status;
        @SerializedName("statusForDisplay")
        public String statusForDisplay;
        @SerializedName("time")
        public float time;
        @SerializedName("tmpType")
        public String tmpType;
        @SerializedName("totalUnits")
        public float totalUnits;

        //region Internal
        @SerializedName("isLocallySavedItem")
        public boolean isLocallySavedItem;
        /**
         * True when the details' travType equals "TRAVEL" ignoring case; WorkerHistoryActivity
         * copies it into ExpenseManager's offline flag before opening the expense.
         */
        @SerializedName("isTravel")
        public boolean isTravel;
        /**
         * Transient, so Gson neither reads nor writes it; only fromExpenseDetails sets it here,
         * and it stays null when the date is empty or fails to parse.
         */
        public transient Date parsedDate;
        //endregion

        //region Public interface
        public static HistoryItem fromExpenseDetails(ExpenseDetails expenseDetails, Context context) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.reqId = expenseDetails.reqId;
            // travType must be non-null, or equalsIgnoreCase throws a NullPointerException.
            historyItem.isTravel = expenseDetails.travType.equalsIgnoreCase("TRAVEL");

            if (historyItem.expenseAmount == null) {
                historyItem.expenseAmount = new ExpenseAmount();
            }
            historyItem.expenseAmount.currencyHtml = expenseDetails.currency;
            // The total comes from computeTotalPayAmount(true) and is stored as text in
            // MONEY_FORMAT, not as a number.
            historyItem.expenseAmount.amount = TextUtils.MONEY_FORMAT.format(expenseDetails.computeTotalPayAmount(true));

            // Tells WorkerHistoryActivity to hand the whole ExpenseDetails over through
            // ExpenseManager rather than open the expense by bill id.
            historyItem.isLocallySavedItem = true;

            // A null or empty date skips parsing, and a ParseException is only printed; in both
            // cases parsedDate stays null.
            if (!android.text.TextUtils.isEmpty(expenseDetails.date)) {
                try {
                    historyItem.parsedDate = DateUtils2.usNumericDateFormat().parse(expenseDetails.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            historyItem.itemType = "EXPENSE";
            // itemType stays "EXPENSE" for the activity's checks, while only the display label
            // follows the language: the Swedish word when the Swedish language is active,
            // "Expense" otherwise.
            if (LabelStore.instance.isSwedishLanguage(context)) {
                historyItem.itemTypeForDisplay = "Utlägg";
            } else {
                historyItem.itemTypeForDisplay = "Expense";
            }
            historyItem.expenseDetails = expenseDetails;

            return historyItem;
        }
        //endregion
    }

    public interface TimeCardType {
    }

    public interface TimeCardPeriodType {
    }

    /**
     * WorkerHistoryFragment reads totalTime for the Time category and totalExp for any other
     * category to decide when paging has reached the end.
     */
    public static class Data {

        @SerializedName("items")
        public List<HistoryItem> historyItemList;
        @SerializedName("status")
        public int status;
        @SerializedName("total")
        public String total;
        @SerializedName("totalExp")
        public int totalExp;
        @SerializedName("totalTime")
        public int totalTime;
    }

    public static class HistoryWeekEndingDtComparatorAscending implements Comparator<HistoryItem> {

        @Override
        public int compare(HistoryItem weekone, HistoryItem weektwo) {
            // Throws a NullPointerException if either item has no parsedDate.
            return weekone.parsedDate.compareTo(weektwo.parsedDate);
        }
    }

    //region Properties
    /**
     * Wrapper for all data content
     */
    @SerializedName("data")
    public Data data;

    //endregion
}
