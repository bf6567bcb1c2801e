/*
 * Carries, under data, a status code and the quote_sow value as a string held in sowRelativeUrl.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class GetSowResponse extends BaseResponse {

  public static class Data {

    @SerializedName("quote_sow")
    public String sowRelativeUrl;

    @SerializedName("status")
    public int status;
  }

  @SerializedName("data")
  public Data data;
}
