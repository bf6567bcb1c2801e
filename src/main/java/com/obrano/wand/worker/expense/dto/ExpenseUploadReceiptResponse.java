/*
 * Gson model of the reply to a receipt upload, holding a status code and a file value.
 */
package com.obrano.wand.worker.expense.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class ExpenseUploadReceiptResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

        public static class Data {

        @SerializedName("status")
        public int status;

        /**
         * Text from the "file" key, kept exactly as the server sends it.
         */
        @SerializedName("file")
        public String file;
    }
}
