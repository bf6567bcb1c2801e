/*
 * Wraps the reply to copying a previous week's allocations: data holds a status code, message
 * parameters and per-bill items whose allocations carry a percent and custom field values.
 * allocsList has the type List<DailyCommonAllocationRequest>, the same as
 * DailySubmitRequest.allocsList, so copied allocations can be assigned to a daily submission
 * without conversion.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class CopyPrevAllocationResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @SerializedName("allocsList")
    public List<DailyCommonAllocationRequest> allocsList;

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("mesgParams")
        public String[] messageParams;

        @SerializedName("items")
        public List<CopyAllocationItems> itemsList;

        /**
         * One bill per item, keyed by billId and its week_ending date string.
         */
        public static class CopyAllocationItems {

            @SerializedName("billId")
            public String billingId;

            @SerializedName("week_ending")
            public String weekEndDate;

            @SerializedName("alloc")
            public List<CopyAllocation> copyAllocItems;

            public static class CopyAllocation {

                @SerializedName("percent")
                public float percent;

                @SerializedName("cf")
                public List<CopyAllocCustomField> copyAllocCustomFields;

                /**
                 * Custom field carried with a copied allocation, with id, name, label and value
                 * all as strings.
                 */
                public static class CopyAllocCustomField {

                    @SerializedName("id")
                    public String id;

                    @SerializedName("name")
                    public String name;

                    @SerializedName("label")
                    public String label;

                    @SerializedName("value")
                    public String value;
                }
            }
        }
    }

    public interface Status {
    }
}
