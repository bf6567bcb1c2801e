/*
 * Gson-mapped expense line tying a client expense category id to a description and an amount, all
 * nullable, with amount kept as text.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName

data class Expense(@SerializedName("clientExpenseCategoryId") val clientExpenseCategoryId: Long?,
                   @SerializedName("description") val description: String?,
                   @SerializedName("amount") val amount: String?)
