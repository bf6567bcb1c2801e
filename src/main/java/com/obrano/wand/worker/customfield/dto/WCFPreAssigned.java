/*
 * Gson model for a pre-assigned allocation response; each allocation nests a list of Values
 * objects instead of plain strings, and the text sits under the JSON key val.
 */
package com.obrano.wand.worker.customfield.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WCFPreAssigned extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("allocation")
        public List<Allocation> allocations;
    }

    public static class Allocation {

        @Deprecated
        @SerializedName("id")
        public long id;

        @Deprecated
        @SerializedName("label")
        public String label;

        @Deprecated
        @SerializedName("dataType")
        public String dataType;

        @SerializedName("values")
        public List<Values> values;
    }

    public static class Values {
        @Deprecated
        @SerializedName("id")
        public String id;

        @SerializedName("val")
        public String value;
    }
}
