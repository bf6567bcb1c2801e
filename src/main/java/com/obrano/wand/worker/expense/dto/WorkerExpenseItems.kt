/*
 * Gson-mapped response for a worker's expense list: the payload sits under "data" as a status
 * code, a total and a list of ExpenseItem, each carrying id, engagement reqId, date, amount and
 * status. ExpenseItem also stands for expenses kept on the device; createFromDetails builds one
 * from an ExpenseDetails, with a formatted total amount, a parsed date and the details attached.
 * Server items and local items share the one type, and isLocallySavedItem tells them apart.
 */
package com.obrano.wand.worker.expense.dto

import android.app.Application
import app.util.DateUtils2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import java.text.ParseException
import java.util.Date

class WorkerExpenseItems : BaseResponse() {
    /**
     * Currency markup and amount both arrive as strings, so an amount is shown as sent and not
     * recomputed here.
     */
    class ExpenseAmount {
        @SerializedName("curHtml")
        @Expose
        var currencyHtml: String? = null
        @SerializedName("amount")
        @Expose
        var amount: String? = null
        @SerializedName("formatted")
        @Expose
        private val formatted: String? = null
    }

    class ExpenseItem {
        @SerializedName("id")
        @Expose
        val id: Long = 0
        @SerializedName("reqId")
        @Expose
        var reqId: Int = 0
        @SerializedName("date")
        @Expose
        val date: String? = null
        @SerializedName("expense")
        @Expose
        var expenseAmount: ExpenseAmount? = null
        @SerializedName("isTravel")
        @Expose
        var isTravel: Boolean = false
        @SerializedName("engType")
        @Expose
        private val engType: String? = null
        @SerializedName("periodType")
        private val periodType: String? = null
        @SerializedName("periodName")
        private val periodName: String? = null
        @SerializedName("reason")
        @Expose
        val reason: String? = null
        @SerializedName("status")
        @Expose
        var status: String? = null

        //THE FOLLOWING VARIABLES ARE FOR THE LOCALLY SAVED EXPENSE ITEMS
        @SerializedName("expenseDetails")
        var expenseDetails: ExpenseDetails? = null
        /**
         * Gson skips transient fields, so parsedDate is neither written nor read from JSON; only
         * createFromDetails sets it.
         */
        @Transient
        var parsedDate: Date? = null
        @SerializedName("type")
        var itemType = EXPENSE_ITEM_TYPE
        @SerializedName("isLocallySavedItem")
        var isLocallySavedItem: Boolean = false

        companion object {
            private val EXPENSE_ITEM_TYPE = "EXPENSE"

            /**
             * Fields it does not set keep their defaults, so a local item has id 0, a null status
             * and a null date string.
             */
            fun createFromDetails(expenseDetails: ExpenseDetails, app: Application): ExpenseItem {
                val expenseItem = ExpenseItem()
                expenseItem.reqId = expenseDetails.reqId
                // Case-insensitive, so "travel" or "Travel" also marks the item as travel.
                expenseItem.isTravel = expenseDetails.travType.equals("TRAVEL", true)
                expenseItem.expenseAmount = ExpenseAmount()
                expenseItem.expenseAmount!!.currencyHtml = expenseDetails.currency
                val decimalFormat = TextUtils.MONEY_FORMAT
                // The total is formatted with the shared money format so a local amount reads like
                // a server amount string.
                val totalAmount = expenseDetails.computeTotalPayAmount(true)

                expenseItem.expenseAmount!!.amount = decimalFormat.format(totalAmount)
                expenseItem.isLocallySavedItem = true
                // An empty or unparsable date leaves parsedDate null; a ParseException is only
                // printed, and the item is still returned.
                if (!android.text.TextUtils.isEmpty(expenseDetails.date)) {
                    val usNumericDateFormat = DateUtils2.usNumericDateFormat()
                    try {
                        expenseItem.parsedDate = usNumericDateFormat.parse(expenseDetails.date)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                }
                expenseItem.itemType = expenseItemType
                expenseItem.expenseDetails = expenseDetails
                return expenseItem
            }

            val expenseItemType: String
                get() = EXPENSE_ITEM_TYPE
        }
        //END LOCALLY SAVED EXPENSE ITEMS VARIABLES
    }

    interface ItemStatus {
        companion object
    }

    @SerializedName("data")
    @Expose
    val data: Data? = null

    /**
     * The status here is an int code, and expItemsList is null when the response has no "items"
     * key.
     */
    class Data {
        @SerializedName("status")
        @Expose
        val status: Int = 0
        @SerializedName("total")
        @Expose
        val total: Int = 0
        @SerializedName("mesg")
        @Expose
        private val mesg: String? = null
        @SerializedName("items")
        @Expose
        val expItemsList: List<ExpenseItem>? = null

    }
}
