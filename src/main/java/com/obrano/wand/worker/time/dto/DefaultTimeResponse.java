/*
 * Parses a worker's default schedule: data holds an integer status and a list of default time
 * entries, each pairing time spans with allocations. Each allocation has a list of fields, and
 * each field groups its custom field values under a seq string. Reading one value therefore walks
 * data, defaultTime, allocs, fields and defaultScheduleAllocCustomFieldValues in turn, and any of
 * these may be null if its key is absent.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class DefaultTimeResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("time")
        public List<DefaultTime> defaultTime;

        public static class DefaultTime {

            @SerializedName("spans")
            public List<TimeSpan> span;

            @SerializedName("allocs")
            public List<DefaultScheduleAllocation> allocs;
        }

        public static class DefaultScheduleAllocation {

            @SerializedName("fields")
            public List<DefaultScheduleAllocationFields> fields;
        }

        public static class DefaultScheduleAllocationFields {

            @SerializedName("seq")
            public String sequence;

            @SerializedName("values")
            public List<DefaultScheduleAllocCustomFieldValues> defaultScheduleAllocCustomFieldValues;

            public static class DefaultScheduleAllocCustomFieldValues {

                @SerializedName("id")
                public String id;

                @SerializedName("label")
                public String label;

                @SerializedName("name")
                public String name;

                @SerializedName("value")
                public String value;
            }
        }
    }
}
