/*
 * Maps a candidate listing reply: a status and the candidates read from items.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class CandidateListingResponse extends BaseResponse{

    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("status")
        private int status;

        /**
         * The wildcard lets callers read elements as CandidateItem but not add to the list.
         */
        @SerializedName("items")
        public List<? extends CandidateItem> candidates;

        public int getStatus() {
            return status;
        }

    }
}
