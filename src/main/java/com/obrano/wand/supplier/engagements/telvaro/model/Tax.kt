/*
 * Parcelable Gson model with an optional tax type id and name.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Tax(
    @SerializedName("taxTypeId") val taxTypeId: String?,
    @SerializedName("taxTypeName") val taxTypeName: String?
) : Parcelable
