/*
 * Gson envelope for a change-order approval reply: data holds the detail list and a numeric
 * status, alongside the fields BaseResponse carries.
 */
package com.obrano.wand.manager.actionitems.changes.dto;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;

public class ChangeOrderApprovalResponse extends BaseResponse {

	@SerializedName("data") public Data data;

	public static class Data {
		@SerializedName("details") public List<ChangeOrderApprovalDetail> details;
		@SerializedName("status") public int status;
	}

	public interface ChangeType {
	}
}
