package com.obrano.wand.common.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

/**
 * Holds the device ID returned by the server.
 */
public class DeviceIdentifierContainer extends BaseResponse {
  /**
   * Filled by Gson from "device_id"; null when the response lacks it.
   */
  @SerializedName("device_id")
  public String deviceId;
}
