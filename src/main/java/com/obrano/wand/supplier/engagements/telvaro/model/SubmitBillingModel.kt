/*
 * Gson model that serializes a list of Items under the JSON key "items".
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubmitBillingModel(
    @SerializedName("items") val items: List<Items>
)
