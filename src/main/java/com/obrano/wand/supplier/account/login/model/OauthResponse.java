/*
 * Gson-mapped response that adds to BaseResponse an auth code read from the JSON field named code.
 */
package com.obrano.wand.supplier.account.login.model;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class OauthResponse extends BaseResponse {
    @SerializedName("code")
    private String authCode;

    public final String getAuthCode() {
        return this.authCode;
    }
}
