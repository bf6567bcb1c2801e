/*
 * The base class for posting detail responses. It holds shared nested models for attachments,
 * supplier quotes, multi-rate bill rates and piece-rate entries. PostingDirectHireDetailResponse
 * extends it and uses AttachmentInfo, MultipleRatesInfo and PieceTypeInfo in its detail items.
 */
package com.obrano.wand.manager.posting.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class PostingDetailBaseResponse extends BaseResponse
{
	/**
	 * Has no annotation, so Gson maps it by the key "statusCode".
	 */
	public int statusCode;

	/**
	 * Transient, so Gson never fills it and it starts false.
	 */
	public transient boolean loaded;

	public interface RequestType
	{
	}

	public class AttachmentInfo
	{
		@SerializedName("name") public String name;
		@SerializedName("key") public String key;
		@SerializedName("url") public String url;
	}

	/**
	 * One supplier quote on a posting. submitDate, totalAmount and holdInactive are filled from the
	 * raw fields after loading.
	 */
	public static class QuoteInfo
	{
		@SerializedName("submit_date") public String strSubmitDate;
		public transient Date submitDate;
		@SerializedName("total_amount") public String strTotalAmount;
		public transient BigDecimal totalAmount;
		@SerializedName("active") public boolean active;
		public transient boolean holdInactive;
		/**
		 * Approval status comes as a map from string keys to string values, not as a single field.
		 */
		@SerializedName("approval_status") public Map<String, String> approvalStatus;
	}

	public static class MultipleRatesInfo
	{
		@SerializedName("type") public String type;
		@SerializedName("billRate") public String billRate;
		@SerializedName("billRateType") public String billRateType;
	}

	public interface BillRateType
	{
	}

	public static class PieceTypeInfo
	{
		@SerializedName("type") public String type;
		@SerializedName("billRate") public String billRate;
		/**
		 * Units worked is an int, unlike the string billRate beside it.
		 */
		@SerializedName("unitsWorked") public int unitsWorked;
	}

	public interface CustomFieldSection
	{
	}
}
