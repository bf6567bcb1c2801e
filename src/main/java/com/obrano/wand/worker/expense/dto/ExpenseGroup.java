/*
 * Generic container pairing a group header of type T with its child items of type V. It also
 * carries the precomputed total, attachment flag and count supplied by the caller.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ExpenseGroup<T,V> {
    /**
     * Stores the values exactly as given. It does not check that expenseCount equals
     * children.size() or that totalAmount matches the children.
     */
    public ExpenseGroup(T groupItem, List<V> children, BigDecimal totalAmount, boolean hasAttachments, int expenseCount) {
        this.groupitem = groupItem;
        this.childItems = children;
        this.totalExpenseAmount = totalAmount;
        this.hasAttachments = hasAttachments;
        this.expenseCount = expenseCount;
    }

    @SerializedName("groupitem")
    public T groupitem;

    @SerializedName("childItems")
    public List<V> childItems;

    @SerializedName("totalExpenseAmount")
    public BigDecimal totalExpenseAmount;

    @SerializedName("hasAttachments")
    public boolean hasAttachments;

    @SerializedName("expenseCount")
    public int expenseCount;

}
