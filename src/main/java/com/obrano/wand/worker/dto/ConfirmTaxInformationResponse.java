/*
 * Gson model of the tax-confirmation reply; its data object carries only an integer status.
 */
package com.obrano.wand.worker.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class ConfirmTaxInformationResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public class Data {

        @SerializedName("status")
        public int status;
    }
}
