/*
 * Gson model for a custom-field allocation response: a data wrapper with a status code and a list
 * of allocations, each with an id, label, data type and current value.
 */
package com.obrano.wand.worker.customfield.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WCFAllocAll extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;

        @SerializedName("allocation")
        public List<Allocation> customFieldAllocations;
    }

    public static class Allocation {

        @SerializedName("id")
        public String id;

        /**
         * The cost codes fragment writes entered values here and sets it to null when a value is
         * cleared.
         */
        @SerializedName("value")
        public String value;

        @SerializedName("label")
        public String label;

        @SerializedName("dataType")
        public String dataType;

        @Deprecated
        @SerializedName("validationType")
        public String validationType;
    }
}
