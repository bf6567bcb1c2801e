/*
 * Gson-mapped reply whose "data" fields are private and read through getters; status, url and mesg
 * are filled from JSON, but only status and url have getters.
 */
package com.obrano.wand.account.sso.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class SSOUpdateURLResponse extends BaseResponse {

    public static final class Data {

        /**
         * Boxed Integer, so a reply without "status" leaves this null rather than zero.
         */
        @SerializedName("status")
        private Integer status;

        @SerializedName("url")
        private String url;

        @SerializedName("mesg")
        private String mesg;

        public Integer getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }


    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

}
