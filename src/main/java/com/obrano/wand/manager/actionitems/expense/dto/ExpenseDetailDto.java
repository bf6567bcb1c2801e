/*
 * Holds three strings, expense id, sub id and category, that Gson maps from the matching JSON
 * keys.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import com.google.gson.annotations.SerializedName;

public class ExpenseDetailDto {
    @SerializedName("expenseId")
    public String expenseId;
    @SerializedName("subId")
    public String subId;
    @SerializedName("category")
    public String category;

}
