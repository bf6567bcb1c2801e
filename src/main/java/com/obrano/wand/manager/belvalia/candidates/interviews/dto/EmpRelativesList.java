/*
 * Gson-mapped, read-only record of one relative: a name read from the JSON key Family_Member_Name
 * and a relationship string, both exposed only through getters.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto;

import com.google.gson.annotations.SerializedName;

public final class EmpRelativesList {
	@SerializedName("Family_Member_Name")
	private String familyMemberName;
	@SerializedName("relationship")
	private String relationship;

	public final String getFamilyMemberName() {
		return familyMemberName;
	}

	public final String getRelationship() {
		return relationship;
	}
}
