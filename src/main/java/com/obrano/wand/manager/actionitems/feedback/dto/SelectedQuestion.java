/*
 * Question entry sent on submit, pairing a question id with an r_id string.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;

public class SelectedQuestion {
    @SerializedName("id")
    public long id;
    @SerializedName("r_id")
    public String r_id;

}
