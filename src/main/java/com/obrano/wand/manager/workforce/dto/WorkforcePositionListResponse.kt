/*
 * Gson-mapped response that wraps the package-level Data, which may be null.
 */
package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

data class WorkforcePositionListResponse(@SerializedName("data")
                                         val data: Data?) : WorkforceDetailsBaseResponse()
