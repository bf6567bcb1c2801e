package app.telvaro

import kotlin.Pair as Pair2
import android.content.Context
import app.resources.StringResourceIds
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBillRateUnitsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.Position
import java.util.Locale

/**
 * Builds and refreshes the list of billing line cells for one position: a header row first, then
 * rate, quantity, amount and balance rows whose values are recalculated from the selected position
 * and the entered value. One shared instance holds the current positions and billings.
 */
class TelvaRoCellBuilder2 : BillingLineBuilder() {
    companion object {
        /**
         * Shared instance returned by getOrCreate; null until the first call and again after
         * reset.
         */
        private var instance: TelvaRoCellBuilder2? = null

        /**
         * After reset, the next getOrCreate builds a fresh instance with empty position and
         * billing lists and stores the context passed to that call.
         */
        fun reset() {
            instance = null
        }

        /**
         * The context is stored as appContext only when a new instance is made; later calls keep the
         * first context until reset.
         */
        fun getOrCreate(ctx: Context) = instance ?: TelvaRoCellBuilder2().also { builder ->
            instance = builder
            appContext = ctx
        }
    }

    /**
     * Replaced as a whole by setPositions. It is read when listing selectable positions and when
     * resolving a position by id, and it is handed as is to the header row as its position list.
     */
    private var positions: MutableList<Position> = mutableListOf()
    /**
     * Set by setBillings and consulted only to find which positions already have a billing.
     */
    private var billings: MutableList<Billing> = mutableListOf()

    /**
     * Appends every row after the header to the given list in a fixed order and returns the same
     * list. buildBillingCells calls it only when the list holds just the header.
     */
    private fun addBillingCells(
        item: CreateTelvaRoAddItem?,
        billing: Billing?,
        builder: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // The billing's own flag wins over the item's; with neither, the custom field row is left
        // out.
        val showCF = billing?.showCustomField ?: (item?.showCFBtn ?: false)
        // The expense limit is the billing's expense amount parsed as a float, or 0 when there is
        // no billing or no amount.
        val expenseLimit = if (billing != null) billing.expenseAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f else 0f
        val units = "Positions"

        // buildCells gets the billing, the list and the units label before any other row, so its
        // cells follow straight after the header.
        buildCells(billing, builder, units)
        if (showCF) {
            builder.add(getCustomFieldsRow(item, billing))
        }
        builder.add(getSummaryHeader())
        builder.add(billRateUnitsRow(billing))
        builder.add(billRateRow(billing))
        builder.add(getBilledQuantityRow())
        builder.add(getBilledAmountRow())
        // sumExpenseQuantities runs over the list as built so far, so it includes whatever
        // buildCells added above.
        builder.add(getExpensesRow(billing, sumExpenseQuantities(builder)))
        builder.add(getQuantityBalanceRow())
        // The expense balance starts as the limit minus that sum; for example, a limit of 300 and
        // a sum of 120 show 180.
        builder.add(expenseBalanceRow(billing, expenseLimit - sumExpenseQuantities(builder)))
        builder.add(getRemainingBalanceRow())
        // The submit row always starts disabled.
        builder.add(BillingLineSubmitRow(isEnable = false))

        return builder
    }

    private fun billRateRow(billing: Billing?): BillingLineBillRateRow {
        // The title is the string resource in upper case for the default locale, or empty when no
        // context has been stored.
        val title = appContext?.getString(StringResourceIds.bill_rate)?.uppercase(Locale.getDefault()) ?: ""
        // A missing rate gives 0.
        val value = billing?.billRate?.let{ TextFormatter.parseFloatOrZero(it) } ?: 0.0f
        val currency = billing?.currency ?: ""

        return BillingLineBillRateRow(title, value, currency)
    }

    private fun billRateUnitsRow(billing: Billing?): BillingLineBillRateUnitsRow {
        val title = appContext?.getString(StringResourceIds.bill_rate_units)?.uppercase(Locale.getDefault()) ?: ""
        val value = billing?.billRateUnits ?: ""
        val currency = billing?.currency ?: ""

        return BillingLineBillRateUnitsRow(title, value, currency)
    }

    /**
     * Maps the stored bill position code: 0 is quantity and 1 is flat amount. Any other value,
     * including the -1 used for a missing value, gives no selection.
     */
    private fun billPositionOf(value: Int): PositionBillingLineHeaderRow.BillPosition? {
        return when (value) {
            0 -> PositionBillingLineHeaderRow.BillPosition.QUANTITY
            1 -> PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT
            else -> null
        }
    }

    private fun expenseBalanceRow(billing: Billing?, expBalance: Float): BillingLineExpenseBalanceRow {
        val title = appContext?.getString(StringResourceIds.expense_balance)?.uppercase(Locale.getDefault()) ?: ""
        val currency = billing?.currency ?: ""
        // The row is visible only when the billing has at least one expense; with no billing it is
        // hidden.
        val visible = billing?.expenses?.isNotEmpty() ?: false

        return BillingLineExpenseBalanceRow(title, expBalance, currency, visible)
    }

    /**
     * Lists name and id pairs of positions that still have a positive balance amount or a positive
     * expense balance. With load false, it keeps only positions that no billing refers to. With
     * load true, it also keeps the position of the billing whose position id equals id, so an
     * opened billing can still show its own position.
     */
    private fun buildPositionNames(load: Boolean, id: String): List<Pair2<String, String>> {
        val namesList = mutableListOf<Pair2<String, String>>()
        positions.forEach { position ->
            val billing = billings.singleOrNull { it.positionId == position.positionId }

            if (load) {
                // A balance of 0 with an expense balance of 15 still qualifies; a position with
                // both at zero or missing is left out.
                if ((position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f > 0.0f) || (position.expBalanceAmt?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f > 0.0f)) {
                    if (billing == null || billing.positionId == id) {
                        namesList.add(Pair2(position.positionName ?: "", position.positionId ?: ""))
                    }
                }
            } else {
                if ((position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f > 0.0f) || (position.expBalanceAmt?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f > 0.0f)) {
                    if (billing == null) {
                        namesList.add(Pair2(position.positionName ?: "", position.positionId ?: ""))
                    }
                }
            }
        }

        return namesList
    }

    /**
     * Builds the header from an existing billing when one is given, otherwise from the add item,
     * and decides which position is preselected.
     */
    private fun buildHeaderRow(
        item: CreateTelvaRoAddItem?,
        billing: Billing?,
        load: Boolean
    ): PositionBillingLineHeaderRow {
        val engagementId = billing?.engagementId ?: item?.engId

        val billDate = billing?.date ?: ""
        val billValue: Float = billing?.enteredValue ?: 0.0f
        val workerChecked = billing?.isWorkerNameChecked
        val startDate: String? = billing?.quoteStartDate ?: item?.quoteStartDate
        // The billing's end date is used first. Otherwise the item's work period end date is used,
        // falling back to its quote end date when that is null or empty.
        val finishDate: String? = billing?.workPeriodEndDate ?: if (item?.workPeriodEndDate.isNullOrEmpty()) item?.quoteEndDate else item?.workPeriodEndDate
        val workerEnabled = billing?.displayWorkerNamePosition ?: item?.displayWorkerNamePosition ?: false
        // Taken from the item only when there is no billing; with a billing it is always false.
        val workerNameShown = if (billing == null) { item?.displayWorkerNamePosition } else false

        // Passing the billing's position id keeps its own position in the list while loading.
        var namesList = buildPositionNames(load, billing?.positionId ?: "")
        // An existing billing keeps its stored name and id; a new line gets a preselected position
        // only when exactly one position qualifies.
        val posPair = if (billing != null) Pair2(billing.selectedPositionName ?: "", billing.positionId ?: "")
        else defaultNamePair(namesList)

        // The placeholder shows the chosen name for a new line or while loading, and is empty for
        // an existing billing otherwise.
        val placeholder = if (billing == null) posPair.first else if (load) posPair.first else ""
        val posId = posPair.second
        val position = findOrCreatePosition(posId, billing)
        val workerName = billing?.workerName ?: ""
        // Marked as preselected only when a name was chosen and the position resolved.
        val editable = posPair.first.isNotEmpty() && position != null
        val positionNames = this.positions
        // The position title is shown unless, for a new line, the item asks to display the worker
        // name position.
        val enabled = workerNameShown != true
        // A missing selection is passed as -1, so billPositionOf returns null.
        val billPosition = billPositionOf(billing?.selectedBillPosition ?: -1)
        val isExpenseToggleEnabled = billing?.isExpenseToggleEnabled ?: false

        return PositionBillingLineHeaderRow(
            engagementId, billDate, placeholder, posId, position, workerName,
            billing != null, isExpenseToggleEnabled, billing != null,
            isValuePreSelected = editable, isWorkerNameChecked = workerChecked,
            showPositionTitle = enabled, displayWorkerNamePosition = workerEnabled, value = billValue,  quoteStartDate = startDate, workPeriodEndDate = finishDate,
            positionNamesList = namesList, selectedBillPosition = billPosition, positionList = positionNames
        )
    }

    // Without a position id, a billing's own values describe its position
    private fun findOrCreatePosition(id: String, billing: Billing?): Position? {
        // With an id, or without a billing, the position is looked up in the current list by id
        // and may be null. Otherwise a position is made from the billing, with units equal to the
        // available amount divided by the bill rate; for example, 500 / 25 gives 20, formatted
        // with two decimals.
        if (id.isNotEmpty() || billing == null) return positions.firstOrNull { it.positionId == id }
        else {
            val availableAmount = billing.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f
            val billRate = billing.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f
            val units = availableAmount / billRate
            return Position(
                billing.positionId ?: "", billing.selectedPositionName, "", "",
                "", billing.billRate, billing.billRateUnits, TextFormatter.formatFloat(units, 2),
                "0", TextFormatter.formatFloat(availableAmount, 2), false, "0.00",
                "0.00", billing.expenseAmount, billing.currency, TextFormatter.formatFloat(availableAmount, 2)
            )
        }
    }

    /**
     * Returns the only candidate when there is exactly one; otherwise it returns an empty name and
     * id, so nothing is preselected.
     */
    private fun defaultNamePair(namesList: List<Pair2<String, String>>): Pair2<String, String> {
        return if (namesList.isNotEmpty() && namesList.size == 1) namesList[0]
        else Pair2("", "")
    }

    /**
     * Copies the position's rate and currency into the bill rate row in place; nothing changes
     * when the list has no such row or more than one.
     */
    private fun updateBillRateRow(position: Position, builder: MutableList<BillingLineBaseCell>): BillingLineBillRateUnitsRow? {
        builder.filterIsInstance<BillingLineBillRateRow>().singleOrNull()?.let { row ->
            row.value = position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0.0f
            row.currency = position.currency ?: ""
        }

        return null
    }

    /**
     * Copies the position's rate units into the units row in place, under the same single-row
     * condition.
     */
    private fun updateBillRateUnitsRow(position: Position, builder: MutableList<BillingLineBaseCell>): BillingLineBillRateUnitsRow? {
        builder.filterIsInstance<BillingLineBillRateUnitsRow>().singleOrNull()?.let { row ->
            row.value = position.billRateUnits ?: ""
        }

        return null
    }

    /**
     * For quantity billing, the billed amount is the entered quantity times the bill rate; for
     * example, 4 units at 25 give 100. For a flat amount it is the entered value, and with no bill
     * position it is 0.
     */
    private fun updateBilledAmountRow(pos: PositionBillingLineHeaderRow.BillPosition?, value: Float, position: Position, builder: MutableList<BillingLineBaseCell>): BillingLineBilledAmountRow? {
        val row = builder.filterIsInstance<BillingLineBilledAmountRow>().singleOrNull()

        if (row != null) {
            when (pos) {
                PositionBillingLineHeaderRow.BillPosition.QUANTITY -> {
                    val billRate = position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    val billed = value * billRate
                    row.value = billed
                }
                PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT -> {
                    row.value = value
                }
                else -> {
                    row.value = 0.0f
                }
            }

            row.currency = position.currency ?: ""
        }

        return row
    }

    /**
     * For quantity billing, the billed quantity is the entered value. For a flat amount it is the
     * amount divided by the rate, so 100 at 25 gives 4, and it is 0 when either number is not
     * positive.
     */
    private fun updateBilledQuantityRow(pos: PositionBillingLineHeaderRow.BillPosition?, value: Float, position: Position, builder: MutableList<BillingLineBaseCell>): BillingLineBilledQuantityRow? {
        val row = builder.filterIsInstance<BillingLineBilledQuantityRow>().singleOrNull()

        if (row != null) {
            when (pos) {
                PositionBillingLineHeaderRow.BillPosition.QUANTITY -> {
                    row.value = value
                }
                PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT -> {
                    val billRate = position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    row.value = if ((value > 0f) && (billRate > 0f)) (value / billRate) else 0f
                }
                else -> {
                    row.value = 0.0f
                }
            }

            row.currency = position.currency ?: ""
            row.isPosition = true
        }

        return row
    }

    /**
     * Does nothing unless the header has a selected position. It recomputes the expense balance
     * when expenses are enabled, then the billed quantity, the billed amount and both balance rows
     * from the entered value.
     */
    private fun updateRowsForPosition(value: Float, row: PositionBillingLineHeaderRow?, callback: BillingCellCallback?, builder: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {
        row?.let { cell ->
            cell.selectedPosition?.let { position ->
                if (cell.isExpenseEnabled) {
                    // The expense balance is the position's expense balance minus
                    // sumExpenseQuantities over the list; for example, 200 minus 50 gives 150.
                    val amount: Float = (position.expBalanceAmt?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) - sumExpenseQuantities(builder)
                    val currency: String = position.currency ?: ""

                    updateExpenseBalanceRow(true, amount, currency, builder)
                }

                updateBilledQuantityRow(cell.selectedBillPosition, value, position, builder)
                updateBilledAmountRow(cell.selectedBillPosition, value, position, builder)
                updateQuantityBalanceRow(cell.selectedBillPosition, value, position, callback, builder)
                updateRemainingBalanceRow(cell.selectedBillPosition, value, position, callback, builder)
            }
        }

        return builder
    }

    /**
     * The quantity balance is the units left after this line. With a balance of 500 and a rate of
     * 25, billing 4 units (100) or a flat 100 both leave (500 - 100) / 25 = 16. A rate of 0 gives
     * 0, and with no bill position the row shows the position's total units.
     */
    private fun updateQuantityBalanceRow(pos: PositionBillingLineHeaderRow.BillPosition?, value: Float, position: Position, callback: BillingCellCallback?, builder: MutableList<BillingLineBaseCell>) {
        builder.filterIsInstance<BillingLineQuantityBalanceRow>().singleOrNull()?.let { row ->
            when (pos) {
                PositionBillingLineHeaderRow.BillPosition.QUANTITY -> {
                    val billed = value * (position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                    val billRate = position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    val availableAmount = position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    row.value = if (billRate > 0f) {
                        (availableAmount - billed) / billRate
                    } else 0f
                }
                PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT -> {
                    val billRate = position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    val availableAmount = position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    row.value = if (billRate > 0f) {
                        (availableAmount - value) / billRate
                    } else 0f
                }
                else -> {
                    row.value = position.totalUnits?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                }
            }

            row.currency = position.currency ?: ""
            row.isPosition = true

            // A negative balance reports onCancel and any other value reports onConfirm; the
            // remaining balance row then reports to the same callback.
            if (row.value >= 0) callback?.onConfirm()
            else callback?.onCancel()
        }
    }

    /**
     * The remaining balance is the money left after this line. From 500, billing 4 units at 25
     * leaves 400, a flat 100 also leaves 400, and with no bill position it is the full balance
     * amount.
     */
    private fun updateRemainingBalanceRow(pos: PositionBillingLineHeaderRow.BillPosition?, value: Float, position: Position, callback: BillingCellCallback?, builder: MutableList<BillingLineBaseCell>) {
        builder.filterIsInstance<BillingLineRemainingBalanceRow>().singleOrNull()?.let { row ->
            when (pos) {
                PositionBillingLineHeaderRow.BillPosition.QUANTITY -> {
                    val billed = value * (position.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                    val availableAmount = position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    row.value = availableAmount - billed
                }
                PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT -> {
                    val availableAmount = position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    row.value = availableAmount - value
                }
                else -> {
                    row.value = position.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                }
            }

            row.currency = position.currency ?: ""

            if (row.value >= 0) callback?.onConfirm()
            else callback?.onCancel()
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy. Null empties the list held now, which may
     * be a list a caller passed earlier.
     */
    fun setBillings(billings: MutableList<Billing>?) {
        if (billings != null) {
            this.billings = billings
        } else {
            this.billings.clear()
        }
    }

    /**
     * Follows the same replace-or-clear rule as setBillings.
     */
    @Synchronized
    fun setPositions(positions: MutableList<Position>?) {
        if (positions != null) {
            this.positions = positions
        } else {
            this.positions.clear()
        }
    }

    /**
     * Looks up the header's selected position again by id in the current positions, without ever
     * making one from a billing. It clears the title, marks the row as cloned and limits its
     * choices to unbilled positions with a balance. The rows are recalculated only when the
     * position still resolves.
     */
    fun resetSelectedPosition(items: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {
        items.filterIsInstance<PositionBillingLineHeaderRow>().singleOrNull()?.let { row ->
            row.selectedPosition = findOrCreatePosition(row.selectedPosition?.positionId ?: "", null)
            row.positionTitle = ""
            row.isCloned = true
            row.positionNamesList = buildPositionNames(false, "")

            if (row.selectedPosition != null) {
                updateCells(row.value, row, items)
            }
        }

        return items
    }

    /**
     * Starts a new cell list that holds only the header; pass this list to buildBillingCells to
     * add the remaining rows.
     */
    fun createHeaderCells(item: CreateTelvaRoAddItem?, billing: Billing?, load: Boolean): MutableList<BillingLineBaseCell> {
        val builder = mutableListOf<BillingLineBaseCell>()
        builder.add(buildHeaderRow(item, billing, load))

        return builder
    }

    /**
     * Wraps the inherited setCellValidation for this header in a callback so the balance rows can
     * validate it. It then recalculates the rows and runs updateCellsValidity over the whole list.
     * A null row leaves the list unchanged.
     */
    fun updateCells(value: Float, row: PositionBillingLineHeaderRow?, builder: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {
        row?.let { cell ->
            val callback = object: BillingCellCallback {
                override fun onConfirm() { setCellValidation(true, cell) }
                override fun onCancel() {  setCellValidation(false, cell) }
            }
            updateRowsForPosition(value, row, callback, builder)
            updateCellsValidity(builder)
        }
        return builder
    }

    /**
     * A list of size one is treated as holding only the header, so the other rows are added once
     * and larger lists are only refreshed. With a selected position, the rate rows are copied from
     * it before the values are recalculated.
     */
    fun buildBillingCells(
        item: CreateTelvaRoAddItem?,
        billing: Billing?,
        row: PositionBillingLineHeaderRow?,
        builder: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (builder.size == 1) {
            addBillingCells(item, billing, builder)
        }

        row?.let { cell ->
            cell.selectedPosition?.let{ pos ->
                updateBillRateUnitsRow(pos, builder)
                updateBillRateRow(pos, builder)
                updateCells(cell.value, cell, builder)
            }
        }

        return builder
    }
}
