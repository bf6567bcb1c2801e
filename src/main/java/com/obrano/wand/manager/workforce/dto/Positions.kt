/*
 * Gson-mapped job title entry: JSON "id" becomes jobTitleId and "name" becomes jobTitle.
 */
package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

data class Positions(
        @SerializedName("id")
        val jobTitleId: Long,
        @SerializedName("name")
        val jobTitle: String?)
