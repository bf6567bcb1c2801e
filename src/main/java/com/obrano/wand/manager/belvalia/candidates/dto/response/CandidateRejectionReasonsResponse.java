/*
 * Maps a reply carrying a status, an option value, a message and a list of strings from items, all
 * held in public mutable fields.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class CandidateRejectionReasonsResponse extends BaseResponse{
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * A primitive int, so an absent key leaves 0.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("option")
        public String option;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("items")
        public List<String> items;

    }
}
