/*
 * Gson model of the signature details under data: a status code plus the client's and the
 * supplier's name, signatory, title and numeric id, stored as parallel client and supplier fields.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class GetSignaturesResponse extends BaseResponse {

  public static class Data {

    @SerializedName("status")
    public int status;

    @SerializedName("client_name")
    public String clientName;

    @SerializedName("client_signatory")
    public String clientSignatory;

    /**
     * Ids are primitive longs, so an absent key reads 0.
     */
    @SerializedName("client_id")
    public long clientId;

    @SerializedName("client_title")
    public String clientTitle;

    @SerializedName("supplier_name")
    public String supplierName;

    @SerializedName("supplier_signatory")
    public String supplierSignatory;

    @SerializedName("supplier_id")
    public long supplierId;

    @SerializedName("supplier_title")
    public String supplierTitle;
  }

  @SerializedName("data")
  public Data data;
}
