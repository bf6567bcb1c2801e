/*
 * Gson payload whose nullable list comes from the JSON key uiLabels.
 */
package com.obrano.wand.common.dto

import com.google.gson.annotations.SerializedName

data class Data (
    @SerializedName("uiLabels") val locales: List<Locale>?
    )
