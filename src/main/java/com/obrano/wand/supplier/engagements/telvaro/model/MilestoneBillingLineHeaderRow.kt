/*
 * Holds the editable state of a milestone billing header row, reported as cell type
 * MILESTONE_BILLING_HEADER; hasValidValues combines these fields to decide whether the row is
 * complete.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.obrano.wand.supplier.engagements.quotes.model.Milestone

/**
 * [BillingLineBaseCell] sub-class, representing row for tittle of cells.
 * */
class MilestoneBillingLineHeaderRow(
    var dateOfBilling: String? = "",
    var milestoneName: String? = "",
    var milestoneId: String? = "",
    var selectedMilestone: Milestone?,
    var isValuePreSelected: Boolean = false,
    var value: Float = 0F,
    var isTaxEnabled: Boolean = false,
    var isCloned: Boolean = false,
    var hasValidValue: Boolean = false,
    var milestoneList: List<Pair<String, String>>,
    var selectedBillMilestone: BillMilestone? = null,
    var quoteStartDate: String? = null,
    var workPeriodEndDate: String? = null,
    var errorText: String? = "",
    var isError: Boolean = false

) : BillingLineBaseCell() {


    enum class BillMilestone {
        PARTIAL_AMOUNT,
        FULL_AMOUNT
    }

    override fun getCellType(): Int =
        CellType.MILESTONE_BILLING_HEADER


    /**
     * Passes only when value is above zero or tax is enabled, hasValidValue is true, isError is
     * false, and both date and milestone name are non-empty; for example, value 0F with tax off
     * fails.
     */
    fun hasValidValues(): Boolean {

        return ((value > 0F || isTaxEnabled)
                && hasValidValue && !isError) && !dateOfBilling.isNullOrEmpty() && !milestoneName.isNullOrEmpty()

    }


}
