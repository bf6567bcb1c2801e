/*
 * Reads the reply to a did-not-work save, adding a data block with status and mesg on top of
 * BaseResponse.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class SaveDidNotWorkResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    public Data data;

    /**
     * Data is an inner class, not a static one, so code outside needs an existing
     * SaveDidNotWorkResponse to create one with new.
     */
    public class Data {
        @Expose
        @SerializedName("status")
        public int status;
        @Expose
        @SerializedName("mesg")
        public String mesg;
    }
}
