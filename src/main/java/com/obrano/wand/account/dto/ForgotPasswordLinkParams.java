/*
 * Gson model of six string values, including page, rid, fpToken and arid, plus an Android version
 * and a force-update value; even that value is kept as a string, so callers must parse it.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class ForgotPasswordLinkParams extends BaseResponse {

    public interface Status {
    }

    public interface LinkQueryParamValues {
    }

    @SerializedName("page")
    public String screen;

    @SerializedName("rid")
    public String rid;

    @SerializedName("fpToken")
    public String fpToken;

    @SerializedName("arid")
    public String arid;

    @SerializedName("android_version")
    public String mobileVersion;

    @SerializedName("forceUpdateRequired")
    public String forceUpdateRequired;
}
