/*
 * Gson model of one feedback item: id, name, image path, type, title, end date as raw text, and a
 * list of questions, each carrying its own list of question responses.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FeedbackDetail {
    public static class Question {
        @SerializedName("id")
        public long id;
        @SerializedName("na_id")
        public String naId;
        @SerializedName("question")
        public String question;
        @SerializedName("quest_resp")
        public List<QuestionResponse> questResp;
    }
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String imagePath;
    @SerializedName("questions")
    public List<Question> questions;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("end_date")
    public String endDateString;

    /**
     * Transient, so Gson skips it when parsing and when writing; it stays null after parsing
     * unless code assigns it separately.
     */
    public transient Date date;

}
