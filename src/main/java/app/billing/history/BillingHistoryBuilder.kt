/*
 * Turns one BillingsModel into the ordered list of detail rows shown for a billing entry. The list
 * holds plain KeyValue rows, one KeyValuePair of value and amount, and an optional
 * MaterialsSummary. buildItems first stores its context and request type in the instance fields.
 * It then runs a fixed sequence of checks, and each check adds its row only when the field is
 * present and, for some rows, non-empty or not the text "0.00". Labels and the expense and project
 * rate type names come from localized string resources, so which rows appear depends on the
 * context's resources.
 */
package app.billing.history

import android.content.Context
import app.resources.StringResourceIds
import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel
import model.rows.BillingItem
import model.rows.KeyValue
import model.rows.KeyValuePair
import model.rows.MaterialsSummary
import java.util.ArrayList

class BillingHistoryBuilder {
    /**
     * Both fields are overwritten on every buildItems call; reading either one before the first
     * call throws, as for any unset lateinit property.
     */
    internal lateinit var context:Context
    internal lateinit var reqType:String
    fun buildItems(context: Context, reqType: String, billingsModel: BillingsModel): List<BillingItem>
    {
        this.context = context
        this.reqType = reqType

        // Rows appear in the order the checks below run, so moving a block reorders the screen.
        val billingItems = ArrayList<BillingItem>()
        if(billingsModel!!.getBillingItemStatus() != null) {
            val billingStatus = KeyValue(
                key = context.getString(StringResourceIds.billing_history_status),
                value = billingsModel!!.getBillingItemStatus()
            )
            billingItems.add(billingStatus)
        }
        if(billingsModel!!.getBillingItemId()!=null) {
            val billingItemLine = KeyValue(
                key = context.getString(StringResourceIds.billing_history_line),
                value = billingsModel!!.getBillingItemId()
            )
            billingItems.add(billingItemLine)
        }
        if(billingsModel!!.getEarningsED()!=null) {
            val earned = KeyValue(
                key = context.getString(StringResourceIds.billing_history_earnings),
                value = billingsModel!!.getEarningsED()
            )
            billingItems.add(earned)
        }
        if(billingsModel!!.getRateType()!=null) {
            val rateType = KeyValue(
                key = context.getString(StringResourceIds.billing_history_rate_type),
                value = billingsModel!!.getRateType()
            )
            billingItems.add(rateType)
        }

        // expense and project rates show the value with the currency
        if (billingsModel!!.getRateType()!=null && (billingsModel!!.getRateType() == context.getString(StringResourceIds.expense) || billingsModel!!.getRateType() == context.getString(StringResourceIds.project))) {
            // For example, symbol "$", value "12" and amount "30" give "$12" and "$30", while the
            // else branch shows the left side as just "12". A null part is rendered by the
            // template as the text null.
            val quantityRate = KeyValuePair(
                leftKey = context.getString(StringResourceIds.billing_history_value),
                leftValue = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getValue()}",
                rightKey = context.getString(StringResourceIds.billing_history_amount),
                rightValue = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getAmount()}"
            )
            billingItems.add(quantityRate)
        } else {
            val quantityRate = KeyValuePair(
                leftKey = context.getString(StringResourceIds.billing_history_value),
                leftValue = "${billingsModel!!.getValue()}",
                rightKey = context.getString(StringResourceIds.billing_history_amount),
                rightValue = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getAmount()}"
            )
            billingItems.add(quantityRate)
        }

        // Skipped when the reason is null or exactly empty; a reason made only of spaces still
        // adds a row.
        if(billingsModel!!.getStatusReason()!="" && billingsModel!!.getStatusReason()!=null) {
            val statusReason = KeyValue(
                key = context.getString(StringResourceIds.billing_history_status_reason),
                value = billingsModel!!.getStatusReason()
            )
            billingItems.add(statusReason)
        }
        // Both names must be non-null and non-empty; they are joined with one space, so first name
        // "A" and last name "B" show as "A B".
        if((billingsModel!!.getManagerFName()!=null && billingsModel!!.getManagerLName()!=null) && (billingsModel!!.getManagerFName()!="" && billingsModel!!.getManagerLName()!="")) {
            val manager = KeyValue(
                key = context.getString(StringResourceIds.billing_history_manager),
                value = billingsModel!!.getManagerFName() + " " + billingsModel!!.getManagerLName()
            )
            billingItems.add(manager)
        }

        /*add materials summary*/
        if(billingsModel.getMaterialAmount() != null && billingsModel.getPositionAmount() != null && billingsModel.getMilestoneAmount() != null) {
            // Added only when the material, position and milestone amounts are all non-null; if
            // any one is missing, the whole summary is dropped.
            val materialSummary =  MaterialsSummary(
                materials = billingsModel.getMaterialAmount(),
                milestones = billingsModel.getMilestoneAmount(),
                positions = billingsModel.getPositionAmount(),
                currency = billingsModel.getCurrencySymbol()
            )
            billingItems.add(materialSummary)
        }

        // The zero check is an exact string match, so "0.00" is skipped but "0" or "0.0" still
        // shows. A row whose rate type equals the localized expense string never shows a bill
        // rate.
        if(billingsModel.getBillRate() != null && billingsModel.getBillRate() != "0.00" && billingsModel!!.getRateType()!=context.getString(StringResourceIds.expense)) {
            val billRate = KeyValue(
                key = context.getString(StringResourceIds.billing_history_bill_rate),
                value = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getBillRate()}"
            )
            billingItems.add(billRate)
        }
        // Same null and exact "0.00" rule as the bill rate, but applied whatever the rate type is.
        if(billingsModel.getExpenseAmount() != null && billingsModel.getExpenseAmount() != "0.00") {
            val expenseAmount = KeyValue(
                key = context.getString(StringResourceIds.billing_history_expense),
                value = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getExpenseAmount()}"
            )
            billingItems.add(expenseAmount)
        }
        if(billingsModel.getTotalTaxAmount() != null && billingsModel.getTotalTaxAmount() != "0.00") {
            val taxAmount = KeyValue(
                key = context.getString(StringResourceIds.billing_history_total_taxes),
                value = "${billingsModel!!.getCurrencySymbol()}" +
                        "${billingsModel!!.getTotalTaxAmount()}"
            )
            billingItems.add(taxAmount)
        }
        // The three hours rows use the same rule and show the raw hour text without a currency
        // symbol.
        if (billingsModel!!.getRegHours() != null &&billingsModel!!.getRegHours()!="0.00" ) {
            val regHours = KeyValue(context.getString(StringResourceIds.billing_history_reg_hours), billingsModel!!.getRegHours())
            billingItems.add(regHours)
        }
        if (billingsModel!!.getOtHours() != null&& billingsModel!!.getOtHours()!="0.00") {
            val otHours = KeyValue(context.getString(StringResourceIds.billing_history_ot_hours), billingsModel!!.getOtHours())
            billingItems.add(otHours)
        }
        if (billingsModel!!.getDtHours() != null&& billingsModel.getDtHours()!="0.00") {
            val dtHours = KeyValue(context.getString(StringResourceIds.billing_history_dt_hours), billingsModel!!.getDtHours())
            billingItems.add(dtHours)
        }

        return billingItems
    }
}
