package com.obrano.wand.supplier.common.model

import com.google.gson.annotations.SerializedName

/**
 * Model of an excluded client, identified by its id and name
 */
data class ExcludedClient(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)
