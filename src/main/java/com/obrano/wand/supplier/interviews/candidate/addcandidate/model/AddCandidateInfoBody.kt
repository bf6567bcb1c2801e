/*
 * Describes one JSON object: a workerId, a duplicate-check flag, a violation type and reason, and
 * a list of AddCandidateField entries.
 */
package com.obrano.wand.supplier.interviews.candidate.addcandidate.model

import com.google.gson.annotations.SerializedName

class AddCandidateInfoBody(
    @SerializedName("workerId")
    private val workerId: String,
    @SerializedName("ignoreDuplicateCheck")
    private val ignoreDuplicateCheck: Boolean,
    @SerializedName("violationType")
    private val violationType: String,
    @SerializedName("violationReason")
    private val violationReason: String,
    @SerializedName("fields")
    private val fields: List<AddCandidateField>
)
