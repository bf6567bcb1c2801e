/*
 * Describes one standard field definition read from JSON: its label, value type, passwordChar
 * flag, length limit, mandatory flag, allowed values, and nested MultiRate and PieceType lists.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * currencyLabel and duration are transient, so default Gson neither reads nor writes them and they
 * only hold values set in code. maxLength arrives as a String rather than a number. Absent keys
 * stay null.
 */
data class Field(
    @SerializedName("fieldName") @Expose val fieldName: String? = null,
    @SerializedName("type") @Expose val type: String? = null,
    @SerializedName("labelValue") @Expose val labelValue: String? = null,
    @SerializedName("valueType") @Expose val valueType: String? = null,
    @SerializedName("passwordChar") @Expose val passwordChar: Boolean? = null,
    @SerializedName("maxLength") @Expose val maxLength: String? = null,
    @SerializedName("mandatory") @Expose val mandatory: Boolean? = null,
    @SerializedName("multiRates") @Expose val multiRates: List<MultiRate>? = null,
    @SerializedName("pieceTypes") @Expose val pieceTypes: List<PieceType>? = null,
    @SerializedName("followOnExists") @Expose val followOnExists: Boolean? = null,
    @SerializedName("fieldValues") @Expose val fieldValues: List<String>? = null,
    @SerializedName("currencySymbol") val currencySymbol: String? = null,
    @Transient var currencyLabel: String? = null,
    @Transient var duration: String? = null
)
