/*
 * Reads template details on top of BaseResponse: a status code, the template type and name, and
 * whether custom fields are shown. showCustomFields reads as false when its key is missing.
 */
package com.obrano.wand.worker.time.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class TemplateInfoResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("templateType")
        public String templateType;
        @SerializedName("templateName")
        public String templateName;
        @SerializedName("showCustomFields")
        public boolean showCustomFields;
    }

}
