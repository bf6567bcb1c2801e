/*
 * Request body carrying an opt-out reason and free-text comments, both optional and null by
 * default; the Expose marks take effect only with a Gson instance built to honour them.
 */
package com.obrano.wand.supplier.actionitems.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OptOutRequest(
        @field:Expose
        @SerializedName("reason")
        private val reason: String? = null,
        @field:Expose
        @SerializedName("comments")
        private val comments: String? = null
)
