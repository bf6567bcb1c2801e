/*
 * Builds and updates the rows of a milestone billing-line form, using one shared TelvaRoRows
 * instance that holds the current milestones and billings. Callers set those lists first, then
 * call buildHeaderRows for a list holding only the header row. The first onMilestoneChanged call
 * appends the summary rows below the header. Later calls to onMilestoneChanged,
 * updateRowsForMilestone, updateRowsWithCallbacks or refreshMilestoneRow edit the same list in
 * place. Those edits recompute the billed amount and remaining balance from the selected
 * milestone's available amount, the entered value and the expense total, then refresh cell
 * validity.
 */
package app.telvaro

import android.content.Context
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoPrepareResponse
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.Milestone

class TelvaRoRows : BillingLineBuilder() {
    companion object {
        /**
         * Holds the single shared instance. clear() sets it to null, so the next getOrCreate
         * builds a new instance and stores that call's context.
         */
        private var instance: TelvaRoRows? = null

        /**
         * Only the call that creates the instance stores its context as appContext; later calls
         * reuse the instance and ignore their ctx until clear() runs.
         */
        fun getOrCreate(ctx: Context): TelvaRoRows =
            instance ?: TelvaRoRows()
                .also {
                    instance = it
                    appContext = ctx
                }

        /**
         * Only drops the instance reference. Any milestones or billings held by the old instance
         * go with it.
         */
        fun clear() {
            instance = null
        }
    }

    /**
     * Read by buildMilestoneOptions and findMilestone. setMilestones stores the caller's list
     * itself, so removeMilestoneById also changes that caller's list.
     */
    private var milestones = mutableListOf<Milestone>()
    /**
     * Used only to decide which milestones are already billed when building the options list.
     */
    private var billings = mutableListOf<Billing>()

    private fun addBillingRows(
        item: CreateTelvaRoAddItem?, existingBilling: Billing?,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Precedence is the billing's showCustomField, then the item's showCFBtn, then false.
        val showCFBtn = existingBilling?.showCustomField ?: item?.showCFBtn ?: false

        // buildCells must run before the summary rows, because the expense and tax totals below
        // are summed over the rows already in items.
        buildCells(existingBilling, items, "Milestones")

        if (showCFBtn) items.add(getCustomFieldsRow(item, existingBilling))

        // The summary rows are always appended in the same order: header, billed amount, expenses,
        // taxes, remaining balance, then submit. The update methods look rows up by type, so this
        // order is for display only.
        items.add(getSummaryHeader())
        items.add(getBilledAmountRow())
        items.add(getExpensesRow(existingBilling, sumExpenseQuantities(items)))
        items.add(getTaxesRow(existingBilling, sumTaxes(items)))
        items.add(getRemainingBalanceRow())
        items.add(BillingLineSubmitRow(false))
        return items
    }

    /**
     * Maps the stored option code to the enum: 0 gives PARTIAL_AMOUNT and 1 gives FULL_AMOUNT. Any
     * other value, including the -1 passed when there is no billing, gives null, meaning no option
     * is chosen.
     */
    private fun toBillMilestone(selectedBillMilestone: Int): MilestoneBillingLineHeaderRow.BillMilestone? =
        when (selectedBillMilestone) {
            0 -> MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT
            1 -> MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT
            else -> null
        }

    /**
     * Offers only milestones with a positive available amount that no billing uses yet. In edit
     * mode, the milestone of the billing being edited also stays offered. For example, a milestone
     * with availableAmount "250.00" and no billing becomes (name, id), while a null amount counts
     * as 0 and is left out.
     */
    private fun buildMilestoneOptions(isEdit: Boolean = false, existingMilestoneId: String? = ""): List<Pair
    <String, String>> = milestones.mapNotNull { milestone ->
        val billing = billings.singleOrNull { it.milestoneId == milestone.milestoneId }
        val milestoneAvailableAmount = milestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f

        if (isEdit) {
            if (milestoneAvailableAmount > 0f && (billing == null || billing.milestoneId == existingMilestoneId))
                Pair(milestone.milestoneName ?: "", milestone.milestoneId ?: "")
            else null
        } else {
            if (milestoneAvailableAmount > 0f && billing == null)
                Pair(milestone.milestoneName ?: "", milestone.milestoneId ?: "")
            else null
        }
    }

    private fun createHeaderRow(
        item: CreateTelvaRoAddItem?, existingBilling: Billing?, isEdit: Boolean
    ): MilestoneBillingLineHeaderRow {
        val milestoneList = buildMilestoneOptions(isEdit, existingBilling?.milestoneId ?: "")
        // An existing billing supplies its own name and id. A new line picks a milestone
        // automatically only when exactly one option exists, and otherwise starts with empty
        // strings.
        val (milestoneName, milestoneId) = if (existingBilling != null) existingBilling.selectedMilestoneName.orEmpty() to existingBilling.milestoneId.orEmpty()
        else pickSingleOption(milestoneList)

        val selectedMilestone = findMilestone(milestoneId, existingBilling)

        val date = existingBilling?.date.orEmpty()
        val selectedBillMilestoneValue = existingBilling?.enteredValue ?: 0f
        val quoteStartDate = existingBilling?.quoteStartDate ?: item?.quoteStartDate
        val workPeriodEndDate = item?.workPeriodEndDate
        // The end date comes from the billing's workPeriodEndDate first. Without a billing, it is
        // the item's workPeriodEndDate when that is non-empty, else the item's quoteEndDate.
        val quoteEndDate = existingBilling?.workPeriodEndDate ?: if (workPeriodEndDate.isNullOrEmpty()) item?.quoteEndDate else workPeriodEndDate

        // When viewing an existing billing outside edit mode, the header gets an empty name.
        val emptyMilestoneName = if (existingBilling == null || isEdit) milestoneName else ""
        val enableDateSelection = existingBilling != null
        // Choosing the amount option needs a resolved milestone, plus either an existing billing
        // or an automatically picked name.
        val enableBillMilestoneValueSelection = (existingBilling != null || milestoneName.isNotEmpty()) && selectedMilestone != null

        val currentSelectedBillMilestone = toBillMilestone(existingBilling?.selectedBillMilestone ?: -1)

        return MilestoneBillingLineHeaderRow(
            date, emptyMilestoneName, milestoneId, selectedMilestone, enableBillMilestoneValueSelection, selectedBillMilestoneValue, false, enableDateSelection, false, milestoneList,
            currentSelectedBillMilestone, quoteStartDate, quoteEndDate, null
        )
    }

    /**
     * With a non-empty id, or with no billing, this is a plain lookup in milestones and returns
     * null when nothing matches. With an empty id and a billing, it builds a Milestone from the
     * billing's fields, with the available amount written to two decimals.
     */
    private fun findMilestone(milestoneId: String, existingBilling: Billing? = null): Milestone? =
        if (milestoneId.isNotEmpty() || existingBilling == null)
            milestones.firstOrNull { it.milestoneId == milestoneId }
        else {
            val availAmount = existingBilling.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
            Milestone(
                existingBilling.milestoneId.orEmpty(),
                existingBilling.selectedMilestoneName,
                "",
                "",
                "0.00",
                "0.00",
                TextFormatter.formatFloat(availAmount, 2),
                existingBilling.currency,
                TextFormatter.formatFloat(availAmount, 2)
            )
        }

    /**
     * Returns the only option when the list has exactly one entry. An empty or longer list gives
     * ("", "").
     */
    private fun pickSingleOption(list: List<Pair<String, String>>): Pair<String, String> =
        if (list.isNotEmpty() && list.size == 1)
            list[0]
        else Pair("", "")

    /**
     * Edits the single billed-amount row and returns it. If no such row exists, or more than one
     * does, nothing changes and the result is null. For example, FULL_AMOUNT with availableAmount
     * "1200.50" sets the value to 1200.5.
     */
    private fun updateBilledAmount(
        selectedOption: MilestoneBillingLineHeaderRow.BillMilestone?, enteredValue: Float,
        selectedMilestone: Milestone, items: MutableList<BillingLineBaseCell>
    ): BillingLineBilledAmountRow? =
        items.filterIsInstance<BillingLineBilledAmountRow>().singleOrNull()?.apply {
            this.value = when (selectedOption) {
                MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> enteredValue
                MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT -> selectedMilestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                else -> 0f
            }
            this.currency = selectedMilestone.currency.orEmpty()
        }

    /**
     * A null argument clears the list already held instead of replacing it.
     */
    fun setBillings(billings: MutableList<Billing>?) {
        if (billings != null) this.billings = billings
        else this.billings.clear()
    }

    @Synchronized
    fun setMilestones(milestones: MutableList<Milestone>?) {
        if (milestones != null) this.milestones = milestones
        else this.milestones.clear()
    }

    // Keeps only the milestone with the given id.
    fun removeMilestoneById(milestoneId: String) {
        milestones.removeAll { it.milestoneId != milestoneId }
    }

    /**
     * Returns null for a null response. Nullable flags from the response default to false, and the
     * remaining positional arguments are fixed starting values.
     */
    fun toAddItem(response: CreateTelvaRoPrepareResponse?): CreateTelvaRoAddItem? {
        response?.let {
            return CreateTelvaRoAddItem(
                it.engId.orEmpty(), it.projectName, it.clientName, false, false, false, "",
                "", "", 0f, 0f, 0f, it.quoteStartDate, it.quoteEndDate,
                it.workPeriodEndDate, it.showCFBtn ?: false, it.showCFRequiredMsg ?: false, it.allowMultipleCFValues ?: false,
                it.tax, it.expenseCategory, it.displayWorkerNamePosition
            )
        }
        return null
    }

    /**
     * Returns a new list holding only the header row. onMilestoneChanged relies on a size of 1 to
     * know that the summary rows are still missing.
     */
    fun buildHeaderRows(
        item: CreateTelvaRoAddItem?, existingBilling: Billing?, isEdit: Boolean
    ): MutableList<BillingLineBaseCell> =
        mutableListOf<BillingLineBaseCell>().apply {
            add(createHeaderRow(item, existingBilling, isEdit))
        }

    fun updateRowsForMilestone(
        enteredValue: Float, headerRow: MilestoneBillingLineHeaderRow?, callback: BillingCellCallback? = null,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> = items.apply {
        // Nothing changes until the header has a selected milestone.
        headerRow?.selectedMilestone?.let { selectedMilestone ->
            if (headerRow.isTaxEnabled) updateTaxesForCell(headerRow, "Milestones", items)
            // The expense total is taken once and then passed to the remaining-balance
            // calculation.
            val expenseTotal = sumExpenseQuantities(items)
            updateBilledAmount(
                headerRow.selectedBillMilestone, enteredValue, selectedMilestone,
                items
            )
            updateMilestoneRemainingBalance(
                headerRow.selectedBillMilestone, enteredValue, selectedMilestone,
                expenseTotal, callback, items
            )
        }
    }

    fun updateRowsWithCallbacks(
        value: Float, selRow: MilestoneBillingLineHeaderRow?, items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> =
        items.apply {
            // Passes a callback that marks the header row valid or invalid by the sign of the
            // remaining balance. updateCellsValidity runs afterwards so it sees that new flag.
            selRow?.let { row ->
                updateRowsForMilestone(value, selRow,
                    object : BillingCellCallback {
                        override fun onConfirm() {
                            setCellValidation(true, row)
                        }

                        override fun onCancel() {
                            setCellValidation(false, row)
                        }
                    }, items
                )
                updateCellsValidity(items)
            }
        }

    /**
     * Re-resolves the header's milestone against the current milestones, for example after
     * setMilestones or removeMilestoneById. If the milestone is gone, selectedMilestone becomes
     * null and the amounts are not recomputed.
     */
    fun refreshMilestoneRow(items: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> =
        items.apply {
            items.filterIsInstance<MilestoneBillingLineHeaderRow>().singleOrNull()?.let { row ->

                val selectedMilestone = row.selectedMilestone
                val selectedMilestoneId = selectedMilestone?.milestoneId.orEmpty()
                row.selectedMilestone = findMilestone(selectedMilestoneId)
                row.milestoneName = ""
                // Rebuilt without edit mode, so only unbilled milestones with a positive available
                // amount are offered.
                row.milestoneList = buildMilestoneOptions()

                row.selectedMilestone?.let { selectedMilestone ->
                    val expenseTotal: Float = sumExpenseQuantities(items)
                    updateBilledAmount(row.selectedBillMilestone, row.value, selectedMilestone, items)
                    updateMilestoneRemainingBalance(
                        row.selectedBillMilestone, row.value, selectedMilestone,
                        expenseTotal, null, items
                    )
                    updateCellsValidity(items)
                }
            }
        }

    fun onMilestoneChanged(
        item: CreateTelvaRoAddItem?, billing: Billing?, milestoneId: String,
        headerRow: MilestoneBillingLineHeaderRow?, items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // On the first selection, the list holds only the header row, so the summary rows are
        // appended once here.
        if (items.size == 1)
            addBillingRows(item, billing, items)

        val selectedMilestone = findMilestone(milestoneId, billing)

        if (selectedMilestone != null && headerRow != null) {
            selectMilestoneRow(selectedMilestone, headerRow)
            // Validates against the header's value, which selectMilestoneRow has just set for the
            // full-amount case.
            updateBillStatus(headerRow.value, selectedMilestone, headerRow)

            val expenseTotal: Float = sumExpenseQuantities(items)
            updateBilledAmount(headerRow.selectedBillMilestone, headerRow.value, selectedMilestone, items)
            updateMilestoneRemainingBalance(
                headerRow.selectedBillMilestone, headerRow.value, selectedMilestone,
                expenseTotal, null, items
            )
            updateCellsValidity(items)
        }
        return items
    }

    /**
     * With no option chosen, or with FULL_AMOUNT, the row is forced to FULL_AMOUNT and its value
     * becomes the milestone's available amount. With PARTIAL_AMOUNT, the value the user entered is
     * kept.
     */
    private fun selectMilestoneRow(milestone: Milestone, headerRow: MilestoneBillingLineHeaderRow?): MilestoneBillingLineHeaderRow? =
        headerRow?.apply {
            if (selectedBillMilestone == null || selectedBillMilestone == MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT) {
                selectedBillMilestone = MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT
                value = milestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
            }
            selectedMilestone = milestone
        }

    private fun updateBillStatus(enteredValue: Float, milestone: Milestone, headerRow: MilestoneBillingLineHeaderRow?) {
        headerRow?.let {
            val availableAmount = milestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
            // An amount equal to the available amount is still valid. For example, entering 300
            // against 250 available marks the header invalid.
            val billStatus = enteredValue <= availableAmount

            setCellValidation(billStatus, headerRow)
        }
    }

    /**
     * Only PARTIAL_AMOUNT gives a non-zero balance: available minus entered minus expenses. For
     * example, 1000 - 400 - 150 = 450 calls onConfirm, while 1000 - 900 - 150 = -50 calls
     * onCancel.
     */
    override fun updateMilestoneRemainingBalance(
        selectedOption: MilestoneBillingLineHeaderRow.BillMilestone?, enteredValue: Float,
        selectedMilestone: Milestone, expenseTotal: Float, callback: BillingCellCallback?,
        items: MutableList<BillingLineBaseCell>
    ) {
        items.filterIsInstance<BillingLineRemainingBalanceRow>().singleOrNull()?.apply {
            this.value = when (selectedOption) {
                MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> {
                    val availableAmount = selectedMilestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    val remainingAmount = availableAmount - enteredValue - expenseTotal

                    remainingAmount
                }

                else -> 0f
            }

            this.currency = selectedMilestone.currency.orEmpty()

            // Nothing is called back when the remaining-balance row is missing or duplicated,
            // because apply never runs.
            if (this.value >= 0) callback?.onConfirm() else callback?.onCancel()
        }
    }
}
