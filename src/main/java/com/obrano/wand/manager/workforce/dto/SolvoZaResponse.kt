package com.obrano.wand.manager.workforce.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of a position's workers, filled or pending.
 */
data class SolvoZaResponse(@SerializedName("data")
                           val data: SolvoZaResponseData) : WorkforceDetailsBaseResponse()
