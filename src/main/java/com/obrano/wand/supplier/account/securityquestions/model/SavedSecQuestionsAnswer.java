/*
 * Plain data holder for one saved security-question entry. Gson fills it from the JSON keys
 * answer, label and Value, and each field stays null when its key is absent.
 */
package com.obrano.wand.supplier.account.securityquestions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SavedSecQuestionsAnswer {
    public final String getAnswer() {
        return answer;
    }

    public final String getLabel() {
        return label;
    }

    public final String getValue() {
        return value;
    }

    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("label")
    private String label;

    /**
     * The JSON key is "Value" with a capital V, unlike the field name and the other two keys.
     */
    @Expose
    @SerializedName("Value")
    private String value;
}
