/*
 * Gson model of one search hit; the JSON key "val" fills the property value.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("id") @Expose val id: String? = null,
    @SerializedName("val") @Expose val value: String? = null
)
