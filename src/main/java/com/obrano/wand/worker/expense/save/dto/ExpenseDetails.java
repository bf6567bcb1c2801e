/*
 * Report-level payload holding request and report ids, trip purpose, destination, duration, and
 * two lists of expense payloads: submitted ones and drafts. computeTotalPayAmount sums the payAmt
 * strings of either list with BigDecimal. Three predicates classify the report by id, reqId and
 * resubmittedExpenseBillId. The transient localDate is never written by Gson.
 */
package com.obrano.wand.worker.expense.save.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Instrumented
public class ExpenseDetails {

    /**
     * Request Id of this report
     */
    @Expose
    @SerializedName("reqId")
    public int reqId;

    /**
     * Date of this report
     */
    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("dtm")
    public long dtm;

    /**
     * Trip purpose
     */
    @Expose
    @SerializedName("purpose")
    public String purpose;

    /**
     * Travel destination
     */
    @Expose
    @SerializedName("dest")
    public String dest;

    @Expose
    @SerializedName("duration")
    public int duration;


    /**
     * The type and travType defaults apply when a report is built in code; values read from JSON
     * replace them.
     */
    @Expose
    @SerializedName("type")
    public String type = "EXPENSE";

    @Expose
    @SerializedName("travType")
    public String travType  = "TRAVEL";


    /**
     * Both lists start empty, so the null check in computeTotalPayAmount matters only after null
     * is assigned or read from JSON.
     */
    @Expose
    @SerializedName("expense")
    public List<BaseAddExpense> expense = new ArrayList<>();

    @SerializedName("draftExpenses")
    public List<BaseAddExpense> draftExpenses = new ArrayList<>();

    @SerializedName("currency")
    public String currency;

    @SerializedName("primaryKey")
    public long primaryKey;

    @SerializedName("userId")
    public long userId;

    @SerializedName("status")
    public Integer status;

    @SerializedName("eligibleForHistoryBadgeCount")
    public boolean eligibleForHistoryBadgeCount = true;

    @SerializedName("totalExpenseAmount")
    public BigDecimal totalExpenseAmount;

    public transient Date localDate;

    @SerializedName("tripEndDt")
    public Date tripEndDt;

    @SerializedName("resubmittedExpenseBillId")
    public long resubmittedExpenseBillId = 0;

    /**
     * Sums payAmt over draftExpenses when drafts is true, and over expense otherwise. For example,
     * "12.50", null and "abc" total 12.50, because the null and unparseable values throw and count
     * as zero. Any item with a null payAmt, such as a freshly built ExpenseDateHeader, adds zero.
     */
    public BigDecimal computeTotalPayAmount(boolean drafts) {
        BigDecimal totalPayAmount = BigDecimal.ZERO;
        List<BaseAddExpense> dataSource;
        if (drafts) {
            dataSource = draftExpenses;
        } else {
            dataSource = expense;
        }
        if (dataSource != null) {
            for (BaseAddExpense item : dataSource) {
                // Amounts that cannot be parsed count as zero
                BigDecimal amount = BigDecimal.ZERO;
                try {
                    amount = new BigDecimal(item.payAmt);
                } catch (Exception e) {
                    // The failure is only printed, and the loop goes on so that one bad amount
                    // does not stop the total.
                    e.printStackTrace();
                }
                totalPayAmount = totalPayAmount.add(amount);
            }
        }
        return totalPayAmount;
    }


    /**
     * The default of 0 means not resubmitted; any positive bill id means resubmitted.
     */
    public boolean isResubmitted() {
        return resubmittedExpenseBillId > 0;
    }

    /**
     * An id of 0 or below, including the default 0, counts as new.
     */
    public boolean isNew() {
        return id <= 0;
    }


    /**
     * The same rule applies to reqId: 0 or a negative value means there is no request id.
     */
    public boolean hasNoReqId() {
        return reqId <= 0;
    }
}
