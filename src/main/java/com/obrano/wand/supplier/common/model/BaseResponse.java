/*
 * Base for Gson-read responses: the status string is parsed to an int both for the numeric code
 * and for the success test.
 */
package com.obrano.wand.supplier.common.model;

import com.google.gson.annotations.SerializedName;

import app.text.StringUtils;

public class BaseResponse {
    private String stringResponse;

    @SerializedName("status")
    private String status = "";

    public String getStatus() {
        return this.status;
    }

    // Numeric value of the status, or 0 if it is missing or not a number.
    public int getStatusCode() {
        String status = getStatus();
        Integer code;
        // For example, a status of "404" gives 404, while "abc" gives 0.
        return (status == null || (code = StringUtils.toIntOrNull(status)) == null) ? 0 : code.intValue();
    }

    public final String getStringResponse() {
        return this.stringResponse;
    }

    public final boolean isSuccess() {
        Integer code;
        String status = getStatus();
        // Only a status that parses to exactly 200 counts; "201" or a null status gives false.
        return status != null && (code = StringUtils.toIntOrNull(status)) != null && code.intValue() == 200;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public final void setStringResponse(String stringResponse) {
        this.stringResponse = stringResponse;
    }
}
