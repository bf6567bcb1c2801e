/*
 * Gson model of one expense attachment: a display name and a URL, both null if their keys are
 * missing.
 */
package com.obrano.wand.supplier.actionitems.expense.engagement.model;

import com.google.gson.annotations.SerializedName;

public final class Attachment {
    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
}
