/*
 * Gson-mapped response whose data object holds a list of error codes, each pairing a numeric
 * e_code with its e_msg text.
 */
package com.obrano.wand.common.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ErrorCodeContainer extends BaseResponse{
  @SerializedName("data") public Data data;

  public static class Data {
    @SerializedName("err_codes") public List<ErrorCode> errorCodes;
  }

  public static class ErrorCode {
    @SerializedName("e_msg") public String msg;
    @SerializedName("e_code") public int code;
  }
}
