/*
 * Gson model for a drill-down response; each allocation holds a list of string values, next to id,
 * level, parent and data type fields that are all marked deprecated.
 */
package com.obrano.wand.worker.customfield.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WCFDrillDown extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("allocation")
        public List<Allocation> allocations;
    }

    public static class Allocation {
        @SerializedName("id")
        @Deprecated
        public long id;

        @SerializedName("level")
        @Deprecated
        public int level;

        @SerializedName("parent")
        @Deprecated
        public String parent;

        @SerializedName("values")
        public List<String> values;

        @SerializedName("dataType")
        @Deprecated
        public String dataType;
    }
}
