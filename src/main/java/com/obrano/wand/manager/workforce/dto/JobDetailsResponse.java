/*
 * Gson model for a job-details reply: data holds an integer status and a list of job records, and
 * each record maps short JSON keys onto readable fields. Two transient fields on each record are
 * skipped by Gson, so they stay null after parsing until other code sets them.
 */
package com.obrano.wand.manager.workforce.dto;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class JobDetailsResponse extends BaseResponse {

	@SerializedName("data")
	public Data data;

	public static class Data {
		@SerializedName("status")
		public int responseStatus;
		
		@SerializedName("details")
		public List<JobDetail> jobDetails;
	}
	
	public static class JobDetail {
		@SerializedName("id")
		public Long id;
		
		@SerializedName("job_title")
		public String jobTitle;
		
		@SerializedName("job_code")
		public String jobCode;
		
		@SerializedName("job_category")
		public String jobCaategory;
		
		@SerializedName("proj_category")
		public String projCategory;
		
		@SerializedName("desc")
		public String description;
		
		@SerializedName("duties")
		public String duties;
		
		@SerializedName("skills")
		public String skills;
		
		@SerializedName("exp")
		public String experience;
		
		@SerializedName("education")
		public String education;
		
		/**
		 * Held as a raw JsonElement, so this key can be an object, array, string or JSON null
		 * without breaking parsing. Callers must check its shape before reading it.
		 */
		@SerializedName("delvrbls")
		public JsonElement delvrbls;
		
		@SerializedName("proj_name")
		public String projName;
		
		@SerializedName("proj_title")
		public String projTitle;
		
		public transient String extraText = null;

		public transient Map<String, String> extraValues = null;		
		
		
	}
	
	
}
