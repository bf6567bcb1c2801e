/*
 * Gson response whose "values" key holds the list of search hits; the list stays null when the key
 * is absent.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class SuggestiveSearchResponse(@SerializedName("values") @Expose val values: List<SearchResult>? = null): BaseResponse()
