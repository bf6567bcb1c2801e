/*
 * Maps a reply wrapping a single CandidateProfile, read from data.details, along with a status
 * code.
 */
package com.obrano.wand.manager.belvalia.candidates.dto.response;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile;
import com.obrano.wand.supplier.common.model.BaseResponse;

public final class CandidateProfileResponse extends BaseResponse{

    @SerializedName("data")
    private Data data;


	public Data getData() {
		return data;
	}

	public static final class Data{

        /**
         * Starts at 0 and keeps that value when the key is absent.
         */
        @SerializedName("status")
		private Integer status = 0;

        @SerializedName("details")
        private CandidateProfile profile;

        public CandidateProfile getProfile() {
            return profile;
        }

        public Integer getStatus() {
			return status;
		}
    }





}
