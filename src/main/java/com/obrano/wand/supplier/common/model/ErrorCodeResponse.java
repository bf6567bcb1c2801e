/*
 * Response whose JSON carries a list of error codes, each pairing an eCode number with an eMessage
 * text.
 */
package com.obrano.wand.supplier.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ErrorCodeResponse extends BaseResponse {

    /**
     * Has no initializer, so it is null when the JSON has no errorCodes field.
     */
    @SerializedName("errorCodes")
    private List<ErrorCode> errorCodes;

    public static final class ErrorCode {

        @SerializedName("eCode")
        private int code;

        @SerializedName("eMessage")
        private String msg = "";

        public final int getCode() {
            return this.code;
        }

        public final String getMsg() {
            return this.msg;
        }
    }

    public final List<ErrorCode> getErrorCodes() {
        return this.errorCodes;
    }
}
