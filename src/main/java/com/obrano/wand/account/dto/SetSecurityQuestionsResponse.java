/*
 * Gson model whose data carries a status, a message, an isAllupdated flag and an error list whose
 * entries are themselves Data objects, so errors can nest.
 */
package com.obrano.wand.account.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.ArrayList;

public class SetSecurityQuestionsResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    public interface Status {
    }

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("mesg")
        public String message;
        @SerializedName("isAllupdated")
        public boolean isAllupdated;
        @SerializedName("error")
        public ArrayList<Data> errorList;
    }
}
