/*
 * Gson model for a posting's custom fields: a status plus a list of key/value items, each tagged
 * with its section and whether it is mandatory.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class PostingCustomFieldResponse extends BaseResponse
{
	@SerializedName("data") public Data data;

	public static class Data
	{
		@SerializedName("status") public int status;
		@SerializedName("items") public List<CustomFieldItem> customFieldList;
	}

	public static class CustomFieldItem
	{
        @SerializedName("id") public long id;
		@SerializedName("key") public String key;
        @SerializedName("value") public String value;
        @SerializedName("fieldSection") public String section;
        /**
         * Defaults to false when the key is missing from the JSON.
         */
        @SerializedName("isMandatory") public boolean isMandatory;
	}

}
