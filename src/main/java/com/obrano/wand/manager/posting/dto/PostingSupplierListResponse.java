/*
 * Maps the JSON of a posting's supplier list onto public fields through Gson. The "data" object
 * carries the requested sourcing contacts, one SupplierItem per supplier, and the average, low and
 * high bill rates as strings. SupplierItem also implements Android Parcelable, so a subset of its
 * fields can travel in a Parcel.
 */
package com.obrano.wand.manager.posting.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PostingSupplierListResponse extends BaseResponse {

	@SerializedName("data")
	public Data data;

	public static class Data {

		@SerializedName("reqstdSourcing")
		public List<Sourcing> sourcings;

		@SerializedName("items")
		public List<SupplierItem> supplierList;

		@SerializedName("avgBillRate")
		public String strAverageBillRate;
		@SerializedName("lowBillRate")
		public String strLowBillRate;
		@SerializedName("highBillRate")
		public String strHighBillRate;

		@SerializedName("currency")
		public String currency;

		/**
		 * Not annotated and not transient, so under Gson's default naming they are read only from
		 * "averageRate", "highRate" or "lowRate" keys; otherwise they stay null.
		 */
		public BigDecimal averageRate;
		public BigDecimal highRate;
		public BigDecimal lowRate;

		@SerializedName("status")
		public int status;
	}

	public static class Sourcing {

		@SerializedName("type")
		public String type;

		@SerializedName("suplr")
		public String supplier;

		@SerializedName("name")
		public String name;

		@SerializedName("email")
		public String emailId;

		@SerializedName("phone")
		public String phoneNo;

	}

	public static class SupplierItem implements Parcelable {

		@SerializedName("suplr_id")
		public long supplierId;

		@SerializedName("suplr_name")
		public String supplierName;

		@SerializedName("supplierRating")
		public float rating;

		@SerializedName("status")
		public String status;

		@SerializedName("suplrCandCount")
		public int supplierCandCount;

		@SerializedName("quote_amt")
		public String StrQuoteAmount;

		/**
		 * Not annotated, so Gson's default naming reads it only from a "quoteAmountValue" key; the
		 * quote amount itself arrives as the string above.
		 */
		public BigDecimal quoteAmountValue;

		@SerializedName("quote_amt_cur")
		public String currency;

		@SerializedName("isQuoteSubmitted")
		public boolean isQuoteSubmitted;

		@SerializedName("submittedDate")
		public String strSubmittedDate;

		/**
		 * Transient, so Gson leaves it null; only the raw strSubmittedDate is filled from JSON.
		 */
		public transient Date submittedDate;

		@SerializedName("title")
		public String title;

		@SerializedName("location")
		public String location;

		@SerializedName("quoteId")
		public long quoteId;

		@SerializedName("reqId")
		public long reqId;

		@SerializedName("currencyId")
		public long currencyId;

		/**
		 * Android requires this static CREATOR to rebuild SupplierItem objects and arrays from a
		 * Parcel.
		 */
		public static final Creator<SupplierItem> CREATOR = new Creator<SupplierItem>() {

			public SupplierItem createFromParcel(Parcel in) {
				return new SupplierItem(in);
			}

			public SupplierItem[] newArray(int size) {
				return new SupplierItem[size];
			}
		};

		/**
		 * Reads values in exactly the order writeToParcel writes them: reqId, supplierId,
		 * supplierName, supplierCandCount, rating. Changing one order without the other misaligns
		 * every later value. Fields outside that list come back at Java defaults, such as a null
		 * title and a false isQuoteSubmitted.
		 */
		public SupplierItem(Parcel in) {
			reqId = in.readLong();
			supplierId = in.readLong();
			supplierName = in.readString();
			supplierCandCount = in.readInt();
			rating = in.readFloat();
		}

		@Override
		public int describeContents() {
			// 0 means the parcelled data holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int i) {
			parcel.writeLong(reqId);
			parcel.writeLong(supplierId);
			parcel.writeString(supplierName);
			parcel.writeInt(supplierCandCount);
			parcel.writeFloat(rating);
		}
	}

}
