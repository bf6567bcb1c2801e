/*
 * Gson model of the worker-validation reply; the data object stores its flags as strings and
 * exposes each one through a boolean getter.
 */
package com.obrano.wand.worker.dto;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class ValidateWorkerResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public static class Data {
        @SerializedName("status")
        public int status;

        /**
         * Each flag getter uses Boolean.parseBoolean, so only "true" in any letter case gives
         * true, while null, "1" or "yes" give false.
         */
        @SerializedName("dispValiationReminderView")
        private String dispValiationReminderView;

        @SerializedName("diversityTrackingEnabled")
        private String isDiversityTrackingEnabled;

        @SerializedName("dispNewWorkerWelcomeView")
        private String dispNewWorkerWelcomeView;

        @SerializedName("showWorkerDiversityOnLogin")
        private String showWorkerDiversityOnLogin;

        public boolean isValidationReminderShown() {
            return Boolean.parseBoolean(dispValiationReminderView);
        }

        public boolean isDiversityTrackingEnabled() {
            return Boolean.parseBoolean(isDiversityTrackingEnabled);
        }

        public boolean isNewWorkerWelcomeShown() {
            return Boolean.parseBoolean(dispNewWorkerWelcomeView);
        }

        public boolean isShowWorkerDiversityOnLogin() {
            return Boolean.parseBoolean(showWorkerDiversityOnLogin);
        }

        @NonNull
        @Override
        public String toString() {
            // Summarises the status and two of the flags; the diversity flags are not included.
            return "Validatr Worker Response \n"
                    + " Status = " + status
                    + " msg =  Is new worker = " + isNewWorkerWelcomeShown()
                    + " Is any validation remainder = " + isValidationReminderShown();

        }
    }
}
