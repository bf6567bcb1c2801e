/*
 * Gson model for a supplier detail reply. Its data object carries status and message, profile
 * text, counts and billed amounts kept as strings, a photo URL, a rating and review count, top
 * skills, and lists of portfolio files and past projects.
 */
package com.obrano.wand.manager.common.supplier.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class SupplierDetailResponse extends BaseResponse
{
    @SerializedName("data")
    public Data data;

    public static class Data
    {
        /**
         * Marked transient, so Gson neither reads nor writes it; only the app sets it.
         */
        transient public String localTag;
        @SerializedName("status")
        public int status;

        @SerializedName("mesg")
        public String message;

        @SerializedName("projectCounts")
        public String projectCounts;

        @SerializedName("billedThisYear")
        public String billedThisYear;

        @SerializedName("averageBilled")
        public String averageBilled;

        @SerializedName("supplierName")
        public String supplierName;

        @SerializedName("supplierTagLine")
        public String supplierTagLine;

        @SerializedName("supplierPhoto")
        public String supplierPhotoUrl;

        @SerializedName("supplierRating")
        public String supplierRating;

        @SerializedName("supplierReviewsCnt")
        public String supplierReviewCount;

        @SerializedName("portFolios")
        public List<PortFolios> portFolios;

        @SerializedName("topSkills")
        public List<String> topSkills;

        @SerializedName("pastProjects")
        public List<PastProjects> pastProjects;
    }

    /**
     * One portfolio entry, made of a display name and a file link.
     */
    public static class PortFolios
    {
        @SerializedName("displayName ")
        public String displayName;

        @SerializedName("fileLink")
        public String fileLink;
    }

    /**
     * Project dates are kept as the raw strings sent; nothing here parses them.
     */
    public static class PastProjects
    {
        transient public String localTag;
        @SerializedName("projectName")
        public String projectName;

        @SerializedName("ManagerName")
        public String managerName;

        @SerializedName("StartDate")
        public String startDate;

        @SerializedName("EndDate")
        public String endDate;
    }
}
