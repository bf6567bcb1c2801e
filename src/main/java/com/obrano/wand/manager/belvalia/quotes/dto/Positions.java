/*
 * Gson model of a position listing: data carries the position name, a status code and a list of
 * PositionItem entries, each with worker names, an email and start and end dates kept as raw
 * strings.
 */
package com.obrano.wand.manager.belvalia.quotes.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Date;
import java.util.List;

public class Positions extends BaseResponse {

  public abstract interface Status {
  }

  public static class Data {

    public static class PositionItem {

      @SerializedName("email")
      public String email;

      @SerializedName("endDate")
      public String strEndDate;

      @SerializedName("startDate")
      public String strStartDate;

      @SerializedName("workerFirstName")
      public String workerFirstName;

      @SerializedName("workerLastName")
      public String workerLastName;

      /**
       * Gson skips transient fields, so endDate, startDate and workerName stay null after parsing
       * until code assigns them.
       */
      public transient Date endDate;
      public transient Date startDate;
      public transient String workerName;
    }

    @SerializedName("items")
    public List<PositionItem> positionItems;

    @SerializedName("positionName")
    public String positionName;

    @SerializedName("status")
    public int status;
  }

  @SerializedName("data")
  public Data data;
}
