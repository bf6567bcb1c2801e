/*
 * Maps a résumé reply, where data.details holds the candidate's name, location and id plus two
 * résumé lists.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class CandidateResumeResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("status")
        private int status;

        @SerializedName("details")
        public ResumeDetails details;

        public int getStatus() {
            return status;
        }

    }

    public static final class ResumeDetails{
        @SerializedName("fname")
        private String firstName;

        @SerializedName("lname")
        private String lastName;

        @SerializedName("details")
        private int rating;

        @SerializedName("rating")
        private String contractStartDate;

        @SerializedName("location")
        private String location;

        @SerializedName("id")
        private String id;

        /**
         * resumeUrls holds plain strings, while resumeList holds structured CandidateItem.Resume
         * entries; the two come from separate keys and either may be null.
         */
        @SerializedName("resume_url")
        public List<String> resumeUrls;

        @SerializedName("resume")
        public List<CandidateItem.Resume> resumeList;
    }
}
