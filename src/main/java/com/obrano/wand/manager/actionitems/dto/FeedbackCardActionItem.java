/*
 * Holds one feedback card parsed by Gson. It always reports the FEEDBACK_RESULT type, uses the
 * numeric id as its identity and is never approvable.
 */
package com.obrano.wand.manager.actionitems.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.Date;

public class FeedbackCardActionItem extends BaseActionItem {

    public interface FeedbackType {
    }

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("fname")
    public String firstName;

    @SerializedName("lname")
    public String lastName;

    @SerializedName("location")
    public String location;

    @SerializedName("type")
    public String type;

    @SerializedName("typeForDisplay")
    public String typeForDisplay;

    @SerializedName("end_date")
    public String stringEndDate;

    @SerializedName("surveyType")
    public String surveyType;

    @SerializedName("pImg_user_id")
    public String userImageId;

    /**
     * Transient, so Gson skips it; it must be set before sorting with the comparator below.
     */
    public transient Date endDate;

    @Override
    public String getSectionName() {
        return "Feedback";
    }

    @Override
    public int getItemType() {
        return Type.FEEDBACK_RESULT;
    }

    @Override
    public long getItemId() {
        return id;
    }

    @Override
    public boolean canApprove() {
        return false;
    }

    public static class EndDateDescendingComparator implements Comparator<FeedbackCardActionItem> {

        @Override
        public int compare(FeedbackCardActionItem o1, FeedbackCardActionItem o2) {
            // The negated comparison puts later end dates first; a null endDate on either side
            // throws NullPointerException.
            return -o1.endDate.compareTo(o2.endDate);
        }
    }
}
