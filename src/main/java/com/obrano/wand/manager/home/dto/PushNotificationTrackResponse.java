/*
 * Gson model of the reply to a push-notification tracking request: a data object holding a message
 * under mesg and an integer status.
 */
package com.obrano.wand.manager.home.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

public class PushNotificationTrackResponse extends BaseResponse {
	@SerializedName("data")
	public Data data;
	
	/**
	 * Data is a non-static inner class, so each instance belongs to an enclosing response object.
	 */
	public class Data {
		@SerializedName("mesg")
		public String message;
		@SerializedName("status")
		public int status;
	}

}
