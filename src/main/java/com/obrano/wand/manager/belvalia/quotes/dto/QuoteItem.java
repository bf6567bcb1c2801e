/*
 * Gson model of a quote card, the BaseBelvaLiaItem subtype that BelvaLiaCardResponse collects
 * under each quote's cards; amounts and the submission date arrive as strings.
 */
package com.obrano.wand.manager.belvalia.quotes.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem;

import java.util.Date;
import java.util.List;

public class QuoteItem extends BaseBelvaLiaItem {

  /**
   * The JSON item key holds the card's position number.
   */
  @SerializedName("item")
  public int cardPosition;

  /**
   * Gson skips transient fields such as viewed, submittedDate and attachmentList, so they start
   * false or null on every parsed card.
   */
  public transient boolean viewed;

  @SuppressWarnings("WeakerAccess")
  @SerializedName("id")
  public long id;

  @SuppressWarnings("WeakerAccess")
  @SerializedName("supplier_id")
  public long supplierId;

  @SerializedName("supplier_name")
  public String supplierName;

  @SerializedName("supplierRating")
  public float rating;

  @SerializedName("project_title")
  public String projectTitle;

  @SuppressWarnings("WeakerAccess")
  @SerializedName("reqid")
  public long requestId;

  @SuppressWarnings("WeakerAccess")
  @SerializedName("quote_status")
  public String status;

  @SerializedName("date_submitted")
  public String dateSubmittedInString;

  public transient Date submittedDate;

  @SerializedName("quote_amount")
  public String quoteAmount;

  @SerializedName("est_cost")
  public String stringEstimatedCost;

  @SerializedName("sow")
  public boolean isSow;

  @SerializedName("sow_url")
  public String sowUrl;

  public transient List<QuoteDetails.Attachment> attachmentList;

  public QuoteItem() {
    // Every quote card carries item kind 1.
    super(1);
  }
}
