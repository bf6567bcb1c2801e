/*
 * Holds a name, a cfId and a list of values, which Gson writes under those same JSON keys.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.SerializedName

class AddCandidateField(
    @SerializedName("name")
    private val name: String,
    @SerializedName("cfId")
    private val cfId: String,
    @SerializedName("values")
    private val values: List<String>
)
