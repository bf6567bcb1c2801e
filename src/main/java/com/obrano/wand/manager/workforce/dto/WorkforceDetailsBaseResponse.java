package com.obrano.wand.manager.workforce.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

/**
 * Holds the rate and piece-type shapes shared by detail responses, so subclasses can name them
 * unqualified.
 */
public class WorkforceDetailsBaseResponse extends BaseResponse {

	/**
	 * @Description nested class for to hold the values for multiple rates
	 * 
	 */
	public static class MultipleRatesInfo {
		@SerializedName("type")
		public String type;
		
		@SerializedName("billRate")
		public String billRate;
		
		@SerializedName("billRateType")
		public String billRateType;
	}

	/**
	 * @Description nested class for to hold the values for piece types
	 * 
	 */
	public static class PieceTypeInfo {
		@SerializedName("type")
		public String type;
		
		@SerializedName("billRate")
		public String billRate;
		
		/**
		 * Parsed as int, so a non-numeric value fails the whole response parse.
		 */
		@SerializedName("unitsWorked")
		public int unitsWorked;
		
	}
	
	public interface RequestType {
	}
	
	public interface BillRateType {
	}

}
