/*
 * Holds a candidate's yes/no flags, read from keys such as h1B and prevEmp and nested under
 * configBased in CandidateProfile. A null flag means no value was set.
 */
package com.obrano.wand.supplier.interviews.candidate.model

import com.google.gson.annotations.SerializedName

data class ConfigBased(
        @SerializedName("h1B")
        var h1B: Boolean? = null,
        @SerializedName("prevEmp")
        var previousEmployee: Boolean? = null,
        @SerializedName("prevContractor")
        var previousContractor: Boolean? = null,
        @SerializedName("hasFamilyMember")
        var familyMember: Boolean? = null
)
