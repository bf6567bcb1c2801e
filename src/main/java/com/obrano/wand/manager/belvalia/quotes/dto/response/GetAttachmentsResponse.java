/*
 * Wraps an attachment list under data with a status code, reusing QuoteDetails.Attachment so each
 * entry carries a file name and file URL.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class GetAttachmentsResponse extends BaseResponse {

  public static class Data {

    @SerializedName("status")
    public int status;

    @SerializedName("attachments")
    public List<QuoteDetails.Attachment> attachments;
  }

  @SerializedName("data")
  public Data data;
}
