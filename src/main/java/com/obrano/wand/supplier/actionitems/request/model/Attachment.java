/*
 * Holds an attachment's name and url, which Gson fills from the JSON keys "name" and "url".
 */
package com.obrano.wand.supplier.actionitems.request.model;

import com.google.gson.annotations.SerializedName;

public final class Attachment {
    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    public final String getName() { return name; }
    public final String getUrl() { return url; }
}
