/*
 * Gson model for the list of clients under the excludedClients key.
 */
package com.obrano.wand.supplier.common.model

import com.google.gson.annotations.SerializedName

data class WebOnlyClientsListResponse(@SerializedName("excludedClients") val excludedClients: List<ExcludedClient>) : BaseResponse()
