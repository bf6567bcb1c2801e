/*
 * Gson-mapped reply that adds two kinds of data to the BaseResponse fields: the user's saved
 * question-answer entries, and three separate lists of SecurityQuestion choices keyed set1 to
 * set3. The getters return the stored list references themselves, so a caller that changes a
 * returned list changes this object. Any list is null when its key is missing from the JSON.
 */
package com.obrano.wand.supplier.account.securityquestions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class SecurityQuestionsResponse extends BaseResponse {
    public final List<SavedSecQuestionsAnswer> getSavedSecQuestionsAnswers() {
        return savedSecQuestionsAnswers;
    }

    public final List<SecurityQuestion> getSet1() {
        return set1;
    }

    public final List<SecurityQuestion> getSet2() {
        return set2;
    }

    public final List<SecurityQuestion> getSet3() {
        return set3;
    }

    @Expose
    @SerializedName("savedSecQuestionsAnswers")
    private List<SavedSecQuestionsAnswer> savedSecQuestionsAnswers;

    @Expose
    @SerializedName("set1")
    private List<SecurityQuestion> set1;

    @Expose
    @SerializedName("set2")
    private List<SecurityQuestion> set2;

    @Expose
    @SerializedName("set3")
    private List<SecurityQuestion> set3;
}
