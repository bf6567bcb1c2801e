/*
 * Gson model for a previously-used custom field response: a status plus a list of entries, each
 * with a plain list of string values and deprecated id, label and data type.
 */
package com.obrano.wand.worker.customfield.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WCFPreviouslyUsed extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        /**
         * Read from the JSON key customList, not allocation as in the sibling models.
         */
        @SerializedName("customList")
        public List<CustomList> customfields;
    }

    public static class CustomList {
        @SerializedName("id")
        @Deprecated
        public long id;

        @SerializedName("label")
        @Deprecated
        public String label;

        @SerializedName("dataType")
        @Deprecated
        public String dataType;

        @SerializedName("values")
        public List<String> values;
    }

}
