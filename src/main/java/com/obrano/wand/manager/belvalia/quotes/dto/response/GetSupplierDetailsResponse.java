/*
 * Binds the data key directly to a SupplierDetails, so the supplier's profile fields sit one level
 * below the response.
 */
package com.obrano.wand.manager.belvalia.quotes.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.SupplierDetails;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class GetSupplierDetailsResponse extends BaseResponse {

  @SerializedName("data")
  public SupplierDetails supplierDetails;
}
