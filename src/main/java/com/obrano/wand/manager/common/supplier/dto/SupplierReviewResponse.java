/*
 * Gson model for a supplier's reviews reply: header data for the supplier plus the complete review
 * list, which SupplierReviewFragment receives in one response and then reveals ten at a time.
 */
package com.obrano.wand.manager.common.supplier.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class SupplierReviewResponse extends BaseResponse
{
    @SerializedName("data")
    public Data data;

    public static class Data
    {
        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String mesg;

        @SerializedName("supplierName")
        public String supplierName;

        @SerializedName("supplierTagLine")
        public String supplierTagLine;

        @SerializedName("supplierPhoto")
        public String supplierPhoto;

        /**
         * Parsed as a number, unlike the string rating in SupplierDetailResponse.
         */
        @SerializedName("supplierRating")
        public float supplierRating;

        /**
         * The whole list arrives at once; paging in the fragment only takes slices of this list.
         */
        @SerializedName("reviews")
        public List<Review> reviewList;
    }

    public static class Review
    {
        @SerializedName("projectName")
        public String projectName;

        @SerializedName("ManagerName")
        public String managerName;

        @SerializedName("ManagerProfile")
        public String managerProfile;

        @SerializedName("reviewComment")
        public String reviewComment;

        /**
         * Kept as the raw string sent; no time parsing is done here.
         */
        @SerializedName("reviewCommentTime")
        public String reviewCommentTimeString;

        @SerializedName("reviewRating")
        public float reviewRating;
    }
}
