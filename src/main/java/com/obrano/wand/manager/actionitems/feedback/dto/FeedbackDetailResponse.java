/*
 * Response envelope for feedback details: BaseResponse plus a data block holding a status code and
 * the FeedbackDetail list, with a comparator for ordering question responses.
 */
package com.obrano.wand.manager.actionitems.feedback.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Comparator;
import java.util.List;

public class FeedbackDetailResponse extends BaseResponse {
    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("details")
        public List<FeedbackDetail> details;
    }

    @SerializedName("data")
    public Data data;

    public interface FeedConstants {
    }

    // Comparator class
    public static class QuestionResponseAscendingComparator implements Comparator<QuestionResponse> {

        @Override
        public int compare(QuestionResponse o1, QuestionResponse o2) {
            // Orders by id ascending using comparisons rather than subtraction, so large long ids
            // cannot overflow; for example, ids 3 and 7 give -1.
            return (o1.id < o2.id ? -1 : (o1.id > o2.id ? 1 : 0));
        }
    }
}
