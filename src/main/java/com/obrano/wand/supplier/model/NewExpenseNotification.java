/*
 * Notification payload with one expenseId string, Gson-mapped from the key expenseId and empty by
 * default.
 */
package com.obrano.wand.supplier.model;

import com.google.gson.annotations.SerializedName;

public final class NewExpenseNotification extends BaseNotification {
    @SerializedName("expenseId")
    private String expenseId = "";

    public final String getExpenseId() {
        return this.expenseId;
    }
}
