/*
 * Binds the response's data key straight to a RequestWithQuotes, which is null when the key is
 * absent.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class GetQuotesForRequestResponse extends BaseResponse {

  @SerializedName("data")
  public RequestWithQuotes data;
}
