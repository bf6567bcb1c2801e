/*
 * Gson shape of a time card list rejection reply, whose data block holds only a status code; Data
 * is an inner class, not a static one.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.google.gson.annotations.SerializedName;

public class TimeCardListRejectResponse extends TimeCardActionItemBaseResponse {

    @SerializedName("data")
    public Data data;

    public class Data {

        @SerializedName("status")
        public int statusCode;
    }

    public interface Status {
    }
}
