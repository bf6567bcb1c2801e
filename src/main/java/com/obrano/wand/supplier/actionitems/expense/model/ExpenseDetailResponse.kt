/*
 * Gson model of one expense's full detail, which extends BaseResponse. The ids and the raw float
 * amounts are private, so other code reads the preformatted totalAmountStr and receiptAmountStr
 * strings.
 */
package com.obrano.wand.supplier.actionitems.expense.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * The JSON key categoryDetails maps to expenseDetails, and imgURL and clientImgURL map to imageUrl
 * and clientImageUrl.
 */
data class ExpenseDetailResponse(
    @SerializedName("id") private val id: Long,
    @SerializedName("billingItemId") private val billingItemId: Long,
    @SerializedName("totalAmount") private val totalAmount: Float,
    @SerializedName("totalAmountStr") val totalAmountStr: String,
    @SerializedName("receiptAmount") private val receiptAmount: Float,
    @SerializedName("receiptAmountStr") val receiptAmountStr: String,
    @SerializedName("expenseCategory") val expenseCategory: String,
    @SerializedName("date") val date: String,
    @SerializedName("workerFirstName") val workerFirstName: String,
    @SerializedName("workerLastName") val workerLastName: String,
    @SerializedName("clientName") val clientName: String,
    @SerializedName("requisitionId") val requisitionId: Long,
    @SerializedName("attachment") val attachment: List<Attachment>,
    @SerializedName("currency") val currency: String,
    @SerializedName("categoryDetails") val expenseDetails: List<CategoryDetail>,
    @SerializedName("imgURL") val imageUrl: String,
    @SerializedName("clientImgURL") val clientImageUrl: String
) : BaseResponse() {
    /**
     * Because note is declared in the body, it is left out of the generated equals, hashCode,
     * toString and copy; it starts as an empty string.
     */
    var note:String = ""
}
