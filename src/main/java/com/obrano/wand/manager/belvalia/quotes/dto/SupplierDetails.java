/*
 * Gson model of a supplier's profile for a quote: name, id, comments, a status code, the
 * submission date as raw text and a list of experience entries, each with summary, project
 * experience, certification and education strings.
 */
package com.obrano.wand.manager.belvalia.quotes.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplierDetails {

  public static class SupplierExperience {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("summary")
    public String summary;

    @SerializedName("proj_exp_desc")
    public String projectExperience;

    @SerializedName("cert")
    public String certification;

    @SerializedName("edu")
    public String education;
  }

  @SerializedName("supplier_exp")
  public List<SupplierExperience> experiences;

  @SerializedName("status")
  public int status;

  /**
   * Kept as the unparsed date string.
   */
  @SerializedName("date_submitted")
  public String stringDateSubmitted;

  @SerializedName("supplier_comments")
  public String supplierComments;

  @SerializedName("sup_name")
  public String supplierName;

  @SerializedName("sup_id")
  public long supplierId;
}
