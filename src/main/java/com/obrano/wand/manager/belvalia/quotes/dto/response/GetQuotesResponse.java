/*
 * Reads the quote list response: data holds a status code and, under the quotes key, a list of
 * Request objects reached through getData().getRequests().
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public final class GetQuotesResponse extends BaseResponse {

  @SuppressWarnings({"WeakerAccess", "FieldNameHidesFieldInSuperclass"})
  public static final class Data {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("quotes")
    private List<Request> requests;

    @SuppressWarnings("WeakerAccess")
    @SerializedName("status")
    private int status;

    public final List<Request> getRequests() {
      return requests;
    }

    // Primitive, so a missing status key yields 0.
    public final int getStatus() {
      return status;
    }
  }

  @SuppressWarnings("WeakerAccess")
  @SerializedName("data")
  private Data data;

  /**
   * Null when the data key is absent, so check before calling getRequests.
   */
  public final Data getData() {
    return data;
  }
}
