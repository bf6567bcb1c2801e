/*
 * One response of a question, mapped by Gson from id and response.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;

public class QuestionResponse {
    @SerializedName("id")
    public long id;
    @SerializedName("response")
    public String response;

}
