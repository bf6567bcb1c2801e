/*
 * Gson model of one quote's full detail, the payload of GetQuoteDetailsResponse: top-level
 * supplier, cost, date and status fields plus lists of attachments, deliverables, materials,
 * milestones and positions built from the nested static classes. Dates arrive as strings behind
 * getters, and most have a transient Date companion that Gson never fills. Amounts mostly use
 * BigDecimal, which Gson reads from JSON numbers without rounding, while a few balance figures
 * stay strings, floats or doubles exactly as their keys are mapped.
 */
package com.obrano.wand.manager.belvalia.quotes.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public final class QuoteDetails {

  public static final class Attachment {

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("file_url")
    public String fileUrl;
  }

  public static final class Deliverable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    public String name;

    @SerializedName("payment")
    private float paymentAmount;

    @SerializedName("estCompletion")
    private String stringEstimatedCompletionDate;

    @SerializedName("type")
    private String type;

    /**
     * Unlike the other parsed dates this one is not transient, so Gson may still bind it from a
     * key derived from the field name.
     */
    public Date parsedCompletionDate;

    /**
     * Returns the raw estCompletion string; nothing here parses it into parsedCompletionDate.
     */
    public final String getEstimatedCompletion() {
      return stringEstimatedCompletionDate;
    }
  }

  public static final class Material {

    /**
     * The _amount keys here map to plain doubles, which can carry binary rounding that the
     * BigDecimal cost and total fields avoid.
     */
    @SerializedName("currentAmount_amount")
    private double currentAmount;

    @SerializedName("materialName")
    public String materialName;

    @SerializedName("cost")
    public BigDecimal costAmount;

    /**
     * Quantity is kept as text, so any arithmetic on it needs a parse first.
     */
    @SerializedName("qty")
    public String quantity;

    @SerializedName("total")
    public BigDecimal totalAmount;

    @SerializedName("balanceAmount_amount")
    private double balanceAmount;
  }

  public static final class Milestone {

    @SerializedName("balanceAmount")
    private String balanceAmount;

    @SerializedName("cost_amount")
    public BigDecimal costAmount;

    @SerializedName("currentAmount_amount")
    private String currentAmount;

    @SerializedName("description")
    public String description;

    @SerializedName("mileStoneName")
    public String milestoneName;

    @SerializedName("dueDate")
    private String stringDueDate;

    /**
     * Transient, so Gson leaves it null; only the raw dueDate text comes from the JSON.
     */
    public transient Date parsedDueDate;

    public final String getDueDate() {
      return stringDueDate;
    }
  }

  public static final class Position {

    @SerializedName("posDesc")
    public String positionDescription;

    @SerializedName("positionName")
    public String positionName;

    @SerializedName("positionId")
    public long positionId;

    @SerializedName("jobCategory")
    public String jobCategory;

    @SerializedName("jobCode")
    public String jobCode;

    @SerializedName("positionWorkerCount")
    public int positionWorkerCount;

    @SerializedName("estHours")
    public String estimatedHours;

    @SerializedName("total")
    public BigDecimal totalAmount;

    @SerializedName("expense_amount")
    public BigDecimal expenseAmount;

    /**
     * balance arrives as text while balanceHours is a float and expenseBalance_amount a
     * BigDecimal, so each needs its own handling.
     */
    @SerializedName("balance")
    private String balanceAmount;

    @SerializedName("balanceHours")
    private float balanceHours;

    @SerializedName("expenseBalance_amount")
    private BigDecimal expenseBalanceAmount;

    @SerializedName("billRate_amount")
    public BigDecimal billRateAmount;

    @SerializedName("billRateUOM")
    public String billRateUOM;
  }

  @SerializedName("quote_id")
  public long quoteId;

  @SerializedName("supplier_id")
  public long supplierId;

  @SerializedName("requestId")
  public long requestId;

  @SerializedName("suppliername")
  public String supplierName;

  @SerializedName("supplierRating")
  public float rating;

  @SerializedName("supplierContact")
  public String supplierContact;

  @SerializedName("msp_email_id")
  public String mspEmailId;

  @SerializedName("estCost_amount")
  public BigDecimal estimatedCost;

  @SerializedName("quoteAmt_amount")
  public BigDecimal quoteAmount;

  @SerializedName("proposedSOW")
  public String proposedSow;

  @SerializedName("RFI_responses")
  public String rfiResponses;

  @SerializedName("project_title")
  public String projectName;

  /**
   * Mapped from the key new, which cannot be a Java field name.
   */
  @SerializedName("new")
  private boolean isNew;

  @SerializedName("sow")
  public boolean isSow;

  @SerializedName("currency")
  public String currency;

  @SerializedName("quoteStatus")
  public String quoteStatus;

  @SerializedName("type")
  private String type;

  @SerializedName("status")
  private int status;

  @SerializedName("location")
  private String location;

  @SerializedName("comments")
  private String comments;

  @SerializedName("base_type")
  private String baseType;

  @SerializedName("attachments")
  public List<Attachment> attachments;

  @SerializedName("currencyId")
  public long currencyId;

  @SerializedName("avg_quote")
  private String avgQuoteString;

  @SerializedName("avg_quote_amount")
  private BigDecimal avgQuoteAmount;

  @SerializedName("low_quote")
  private String lowQuoteString;

  @SerializedName("low_quote_amount")
  private BigDecimal lowQuoteAmount;

  @SerializedName("high_quote")
  private String highQuoteString;

  @SerializedName("high_quote_amount")
  private BigDecimal highQuoteAmount;

  @SerializedName("startDate")
  private String stringStartDate;

  @SerializedName("endDate")
  private String stringEndDate;

  @SerializedName("submittedDate")
  private String stringSubmittedDate;

  @SerializedName("deliverable")
  public List<Deliverable> deliverables;

  @SerializedName("material")
  public List<Material> materials;

  @SerializedName("mileStone")
  public List<Milestone> milestones;

  @SerializedName("position")
  public List<Position> positions;

  @SerializedName("marketRate")
  private float marketRate;

  /**
   * These four amounts and the three counts below carry no SerializedName, so Gson matches them
   * only by their own field names.
   */
  public BigDecimal lowQuote;
  public BigDecimal highQuote;
  public BigDecimal averageQuote;
  public BigDecimal marketEstimate;

  @SuppressWarnings("WeakerAccess")
  @SerializedName("isAssignAllowed")
  public boolean isAssignAllowed;

  public int minimumQuotes;

  public int maximumQuotes;

  public int quoteCount;

  /**
   * Transient fields are skipped by Gson and start as 0 or null after parsing.
   */
  public transient long localId;
  public transient Date parsedStartDate;
  public transient Date parsedEndDate;
  public transient Date parsedSubmittedDate;

  /**
   * Boxed and set to false, so it reads false when the key is absent but becomes null if the JSON
   * sends an explicit null.
   */
  @SerializedName("isSupplierInvitedAndIsPendingOnboarding")
  public Boolean isSupplierInvitedAndIsPendingOnboarding = false;

  /**
   * Returns the numeric status code, distinct from the textual quoteStatus.
   */
  public final int getStatus() {
    return status;
  }

  public final String getEndDate() {
    return stringEndDate;
  }

  public final String getStartDate() {
    return stringStartDate;
  }

  public final String getSubmittedDate() {
    return stringSubmittedDate;
  }
}
