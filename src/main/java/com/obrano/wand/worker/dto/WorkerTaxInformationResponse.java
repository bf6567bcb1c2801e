/*
 * Gson model of the tax-information reply: data holds a status and a list of items, each with one
 * URL read from the taxInfoURL key.
 */
package com.obrano.wand.worker.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class WorkerTaxInformationResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public static class Item {

        @SerializedName("taxInfoURL")
        public String taxInfoUrl;
    }

    public static class Data {

        @SerializedName("status")
        public int status;

        @SerializedName("items")
        public List<Item> item;

    }
}
