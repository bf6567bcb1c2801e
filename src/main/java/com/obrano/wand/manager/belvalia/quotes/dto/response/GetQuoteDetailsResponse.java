/*
 * Binds the data key directly to a QuoteDetails, so the quote's fields sit one level below the
 * response.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class GetQuoteDetailsResponse extends BaseResponse {

  @SerializedName("data")
  public QuoteDetails details;
}
