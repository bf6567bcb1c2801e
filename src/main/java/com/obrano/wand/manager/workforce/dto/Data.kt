/*
 * Gson-mapped position-list payload. Message, id and project title are parsed but kept private, so
 * callers read only status and positions.
 */
package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("status")
        val status: Int,
        @SerializedName("mesg")
        private val message: String?,
        @SerializedName("id")
        private val parentEngId: String?,
        @SerializedName("projectTitle")
        private val projectTitle: String?,
        @SerializedName("positions")
        val items: List<Positions>)
