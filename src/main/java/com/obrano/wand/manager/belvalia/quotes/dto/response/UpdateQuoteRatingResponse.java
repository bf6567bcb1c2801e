/*
 * Parses the reply to a quote rating update into a data object holding one boxed status that
 * starts at 0.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class UpdateQuoteRatingResponse extends BaseResponse {

  public static final class Data {

    @SerializedName("status")
    private Integer status = 0;
  }

  @SerializedName("data")
  private Data data;
}
