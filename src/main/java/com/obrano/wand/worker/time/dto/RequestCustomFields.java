/*
 * Holds one custom field as id, type, key and value strings, and is used in the fields lists of
 * both the multi-rate and piece-rate allocation requests.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestCustomFields implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
}
