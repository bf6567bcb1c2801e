/*
 * Turns an expense summary or a detailed expense response into an ordered list of display rows.
 * Labels come from string resources. Image and attachment links are built by prefixing relative
 * paths with the base_url value from EncryptedConfig, so that class's server selection decides
 * where links point. Each builder adds rows in a fixed order, and that order is the order they are
 * displayed in.
 */
package app.expense.rows

import android.content.Context
import app.config.EncryptedConfig
import app.resources.StringResourceIds
import app.state2.AmountHeaderItem
import app.state2.BillingLinkItem
import app.state2.ImageItem
import app.state2.ImagePairItem
import app.state2.KeyValueItem
import app.state2.StateObservable
import app.util3.DebugLog
import com.obrano.wand.supplier.actionitems.expense.model.ExpenseDetailResponse
import com.obrano.wand.supplier.common.model.ExpenseData

class ExpenseRowMapper {
    /**
     * Produces four rows: amount header, category/date pair, worker/client pair and engagement
     * number. Both pair rows pass empty image paths, so every image URL in them equals the base
     * URL.
     */
    fun buildExpenseItems(context: Context, expenseData: ExpenseData): MutableList<StateObservable> {
        val items = mutableListOf<StateObservable>()

        val amountText =  expenseData.currency + expenseData.amountStr
        // Helpers run on a new instance. The class holds no state, so this behaves the same as
        // calling them on this instance.
        items.add(ExpenseRowMapper().makeAmountItem(context.getString(StringResourceIds.amount_to_be_paid), amountText))








        val category = expenseData.expenseCategory
        items.add(
            ExpenseRowMapper().makeWorkerItem(
                context,
                context.getString(StringResourceIds.category),
                category,
                context.getString(StringResourceIds.date),
                expenseData.expenseDate,
                "",
                "",
                false
            )
        )


        items.add(
            ExpenseRowMapper().makeWorkerItem(
                context,
                context.getString(StringResourceIds.worker),
                expenseData.workerFirstName + " " + expenseData.workerLastName,
                context.getString(StringResourceIds.client),
                expenseData.clientName,
                "",
                "",
                true
            )
        )


        items.add(
            ExpenseRowMapper().makeTextItem(
                context.getString(StringResourceIds.engagement),
                "#" + expenseData.requisitionId

            )
        )



        return items
    }


    /**
     * Follows the same layout as buildExpenseItems and adds a receipt total row, attachment link
     * rows and one row per extra detail entry. The second pair row is filled from the note, the
     * client name and the response's image URLs.
     */
    fun buildDetailItems(
        context: Context,
        expenseDetailsResponse: ExpenseDetailResponse
    ): MutableList<StateObservable> {

        val items = mutableListOf<StateObservable>()


        val amountText =  expenseDetailsResponse.currency + expenseDetailsResponse.totalAmountStr
        items.add(ExpenseRowMapper().makeAmountItem(context.getString(StringResourceIds.amount_to_be_paid), amountText))
        // Compared case-insensitively with the localized auto_mileage label. That category gets no
        // receipt total row.
        val isAutoMileage = context.getString(StringResourceIds.auto_mileage).equals(expenseDetailsResponse.expenseCategory, ignoreCase = true)
        if(!isAutoMileage)
        {
            val receiptAmount = expenseDetailsResponse.currency + expenseDetailsResponse.receiptAmountStr
            items.add(
                ExpenseRowMapper().makeReceiptItem(
                    context.getString(StringResourceIds.total_receipt_amount),
                    receiptAmount,
                    "",
                    false
                )
            )
        }
        val category = expenseDetailsResponse.expenseCategory
        items.add(
            ExpenseRowMapper().makeWorkerItem(
                context,
                context.getString(StringResourceIds.category),
                category,
                context.getString(StringResourceIds.date),
                expenseDetailsResponse.date,
                "",
                "",
               false
            )
        )

        items.add(
            ExpenseRowMapper().makeWorkerItem(
                context,
                context.getString(StringResourceIds.worker),
                expenseDetailsResponse.note,
                context.getString(StringResourceIds.client),
                expenseDetailsResponse.clientName,
                "" + expenseDetailsResponse.imageUrl,
                "" + expenseDetailsResponse.clientImageUrl,
                true
            )
        )

        items.add(
            ExpenseRowMapper().makeTextItem(
                context.getString(StringResourceIds.engagement),
                "#" + expenseDetailsResponse.requisitionId

            )
        )

        // With three attachments, index 0 gets the section label and settings true, index 1 has
        // every flag false, and index 2 has margin true. A single attachment has margin, settings
        // and shouldViewReceipt all true, since it is both first and last.
        if (expenseDetailsResponse.attachment.isNotEmpty()) {
            var i = 0
            for (billDetail in expenseDetailsResponse.attachment) {
                // Only the first attachment row carries the section label
                val extra = if (i == 0) {
                    context.getString(StringResourceIds.attachment_or_receipt)
                } else ""
                items.add(
                    ExpenseRowMapper().makeBillItem(
                        context,
                        extra,
                        billDetail.name ?: "",
                        billDetail.url ?: "",
                        i == expenseDetailsResponse.attachment.size - 1,
                        i == 0,
                        expenseDetailsResponse.attachment.size == 1
                    )
                )
                i++
            }
        }
        // Entries with an empty value produce no row. The rest become image rows with no image URL
        // and no highlight.
        for (detail in expenseDetailsResponse.expenseDetails) {
            if (detail.value.isNotEmpty() == true) {
                items.add(
                    ExpenseRowMapper().makeReceiptItem(

                        "" + detail.key,
                        "" + detail.value,
                        "",
                        false
                    )
                )
            }
        }


        return items
    }


    private fun makeBillItem(context: Context, extra: String, value: String, url: String, margin: Boolean, settings: Boolean, shouldViewReceipt: Boolean): BillingLinkItem {
        val baseUrl = EncryptedConfig.getInstance(context).resolveConfigValue("base_url")

        val billurl = baseUrl + url
        DebugLog.logDebug("bill Url = $billurl")
        return BillingLinkItem(extra,value,billurl,margin, settings, shouldViewReceipt)
    }

    private fun makeTextItem(extra: String, value: String): KeyValueItem {
        return KeyValueItem(extra, value)
    }

    private fun makeAmountItem(extra: String, value: String): AmountHeaderItem {
        return AmountHeaderItem(extra, value)
    }

    private fun makeWorkerItem(context: Context, extra: String, value: String, extraWorker:String, valueWorker:String ,urlWorker:String, urlClient: String,highlight: Boolean): ImagePairItem {

        // The base URL is resolved again on each call. An empty image path leaves the resulting
        // URL equal to the base.
        val baseUrl = EncryptedConfig.getInstance(context).resolveConfigValue("base_url")

        val workerurl = baseUrl + urlWorker
        val clienturl = baseUrl + urlClient
        DebugLog.logDebug("worker Url = $workerurl")
        DebugLog.logDebug("client Url = $clienturl")
        return ImagePairItem(extra, value,extraWorker,valueWorker,workerurl,clienturl, highlight)

    }

    private fun makeReceiptItem(extra: String, value: String,url: String, highlight: Boolean): ImageItem {
        return ImageItem(extra, value, url,highlight)
    }





}
