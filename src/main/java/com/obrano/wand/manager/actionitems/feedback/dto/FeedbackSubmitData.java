/*
 * Request body for a feedback submission: Gson writes a data object whose questions array holds
 * the SelectedQuestion entries.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackSubmitData {

    public static class Data {
        @SerializedName("questions")
        public List<SelectedQuestion> selectedQuestions;
    }

    @SerializedName("data")
    public Data data;


}
