/*
 * An ExpenseGroup for submitted expenses. It adds whether every expense in the group was rejected,
 * plus the category ID and root text. These extra fields are not set by the constructor and must
 * be assigned afterwards.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SubmittedExpenseGroup<T,V> extends ExpenseGroup<T,V>{

    /**
     * Passes all arguments to ExpenseGroup. allExpensesRejected stays false and categoryId stays 0
     * until they are assigned.
     */
    public SubmittedExpenseGroup(T groupItem, List<V> children, BigDecimal totalAmount, boolean hasAttachments, int expenseCount) {
        super(groupItem, children, totalAmount, hasAttachments, expenseCount);
    }

    @SerializedName("allExpensesRejected")
    public boolean allExpensesRejected;

    @SerializedName("categoryId")
    public long categoryId;

    @SerializedName("root")
    public String root;

}
