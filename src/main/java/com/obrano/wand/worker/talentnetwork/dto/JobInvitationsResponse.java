/*
 * Gson model for the list of job invitations, where "data.items" becomes a list of JobInvitation
 * summaries, plus a comparator that orders invitations by their status text. The comparator ranks
 * statuses in tiers: Interested first, then Not Interested, then empty or New, then any other
 * status in case-insensitive alphabetical order.
 */
package com.obrano.wand.worker.talentnetwork.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.Comparator;
import java.util.List;

public class JobInvitationsResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("status")
        public int status;
        /**
         * This list is left null when the JSON has no "items" key.
         */
        @SerializedName("items")
        public List<JobInvitation> jobInvitations;
    }


    public static class JobInvitation {

        public interface Status{
        }

        @SerializedName("jobInvitationId")
        public long id;

        @SerializedName("jobTitle")
        public String jobTitle;

        @SerializedName("startDate")
        public String startDate;

        @SerializedName("endDate")
        public String endDate;

        @SerializedName("desiredRateType")
        public String desiredRateType;

        @SerializedName("location")
        public String location;

        @SerializedName("clientName")
        public String clientName;

        @SerializedName("currencySymbol")
        public String currencySymbol;

        @SerializedName("status")
        public String status;

        /**
         * Because the field is transient, Gson neither reads nor writes it, so it holds a
         * client-side tag only.
         */
        transient public String localTag;
    }

    public static class ArchivedJobInvStatusComparator implements Comparator<JobInvitation> {

        /**
         * Worked example: the statuses Closed, New, Interested and Not Interested sort to
         * Interested, Not Interested, New, Closed. Matching ignores case, so interested and
         * INTERESTED compare equal and keep their order under a stable sort.
         */
        @Override
        public int compare(JobInvitation o1, JobInvitation o2) {

            if (o1.status.equalsIgnoreCase(o2.status)) {
                return 0;
            } else if (o1.status.equalsIgnoreCase("Interested")) {
                return -1;
            } else if (o2.status.equalsIgnoreCase("Interested")) {
                return 1;
            } else if (o1.status.equalsIgnoreCase("Not Interested")) {
                return -1;
            } else if (o2.status.equalsIgnoreCase("Not Interested")) {
                return 1;
            } else if (TextUtils.isEmpty(o1.status) || o1.status.equalsIgnoreCase("New")) {
                return -1;
            } else if (TextUtils.isEmpty(o2.status) || o2.status.equalsIgnoreCase("New")) {
                return 1;
            } else {
                return o1.status.compareToIgnoreCase(o2.status);
            }
        }
    }

}
