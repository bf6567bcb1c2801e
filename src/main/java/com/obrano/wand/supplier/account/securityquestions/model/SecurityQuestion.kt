/*
 * Holds one security question parsed by Gson from the JSON keys "label" and "Value" (capital V),
 * exposing both nullable fields only through getters.
 */
package com.obrano.wand.supplier.account.securityquestions.model

import com.google.gson.annotations.SerializedName

open class SecurityQuestion(

        @field:SerializedName("label")
        private val label: String? = null,

        @field:SerializedName("Value")
        private val value: String? = null
) {
    fun getLabel(): String? {
        return label
    }

    fun getValue(): String? {
        return value
    }
}
