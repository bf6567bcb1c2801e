/*
 * Header row that can sit in the same BaseAddExpense list as expenses. It carries only a header
 * name, returns null for both labels and leaves every inherited expense field at its default.
 */
package com.obrano.wand.worker.expense.save.dto;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class ExpenseDateHeader extends BaseAddExpense {

    @SerializedName("headerName")
    public String headerName;

    public ExpenseDateHeader(String headerName) {
        this.headerName = headerName;
    }

    @Nullable
    @Override
    public String getPrimaryLabel() {
        return null;
    }

    @Nullable
    @Override
    public String getSecondaryLabel() {
        return null;
    }
}
