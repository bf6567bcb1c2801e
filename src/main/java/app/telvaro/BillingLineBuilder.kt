/*
 * Builds and edits the flat list of BillingLineBaseCell rows that forms a billing-line form for a
 * position, milestone or material, and keeps its totals and submit state in step. Subclasses call
 * buildCells to lay down the toggle sections from a saved Billing. After that, the public entry
 * points (updateCellsForFieldChange, addNewCells, onFieldRemoved, updateTaxCellFor,
 * updateExpenseItemFor) change the caller's list in place and return that same list. Each finds
 * the single header row for the billing type, sums the expense quantities or tax values, and
 * writes them into the expenses, taxes and balance rows. Most then end with updateCellsValidity,
 * which sets the trailing submit row; setTaxes and setExpenseCategories must run before rows that
 * use their choice lists are built.
 */
package app.telvaro

import android.content.Context
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineAddNewRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineEditableRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpensesRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSectionHeader
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxesRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.ExpenseCategory
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.Tax
import com.obrano.wand.supplier.engagements.quotes.model.Material
import com.obrano.wand.supplier.engagements.quotes.model.Milestone
import com.obrano.wand.supplier.engagements.quotes.model.Position
import app.resources.StringResourceIds
import app.util3.TextFormatter

/**
 * Open so that subclasses can supply the header rows and override the balance hooks; all state
 * below belongs to the instance except appContext.
 */
open class BillingLineBuilder {

    companion object {
        /**
         * Shared by every instance. While it is null every label built here becomes an empty
         * string, and the add-new row lookups in removeAddNewExpenseRow and removeAddNewTaxRow
         * compare row labels against null.
         */
        var appContext: Context? = null
    }

    /**
     * Type of the positiveClickListener parameter of the overridable balance hooks; every call to
     * those hooks made inside this class passes null.
     */
    interface BillingCellCallback {
        fun onConfirm()
        fun onCancel()
    }


    //region State

    private var taxes: MutableList<Tax> = mutableListOf()
    /**
     * Replaced or cleared by setExpenseCategories and read only by buildExpenseEntries.
     */
    private var expenseCategories: MutableList<ExpenseCategory> = mutableListOf()

    /**
     * Written only by updateSubmitRow, where it takes the validity alone, without the item-count
     * condition that the submit cell itself uses.
     */
    var submitEnabled: Boolean = false
        private set

    /**
     * Name and id pairs derived from taxes. The same list object is handed to every tax row built
     * by getTaxItemCell and is refilled in place by buildTaxEntries, so setTaxes must run before
     * tax rows are built.
     */
    private val taxEntries: MutableList<Pair<String, String>> = mutableListOf()

    /**
     * Name and id pairs derived from expenseCategories. Like taxEntries, this one list object is
     * passed to every expense item row and refilled in place by buildExpenseEntries.
     */
    private val expenseEntries: MutableList<Pair<String, String>> = mutableListOf()

    //endregion

    //region Field Removal

    fun onFieldRemoved(
        fieldName: String,
        billingType: String,
        position: Int,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Both branches work on the caller's list in place; updatedList only ever points at that
        // same list object.
        var updatedList = items

        // A field name that matches neither literal leaves the list untouched and skips the
        // validity pass.
        when (fieldName) {
            "Remove expense" -> {
                // position is the list index of the row to drop; an index at or past the end of
                // the list is ignored.
                updatedList = removeExpenseCellAt(position, updatedList)
                // Passes true so the expenses and balance rows stay visible while they are
                // recomputed from the remaining expense rows, e.g. a Positions balance of 800 with
                // rows of 100 and 50 left shows expenses 150 and balance 650.
                updateBalancesForField(true, billingType, updatedList)
                updatedList = updateCellsValidity(updatedList)
            }

            "Remove Tax" -> {
                // The caller must pass the index of a tax row; the type of the row at that index
                // isn't checked here.
                updatedList = removeTaxCellAt(position, updatedList)
                // Totals the stored calculatedTaxValue of the remaining tax rows; the currency is
                // kept because the default empty string is never written.
                updateTaxesRow(true, sumTaxes(updatedList), list = updatedList)
                updatedList = updateCellsValidity(updatedList)
            }
        }

        return updatedList
    }

    // endregion

    //region dynamic Cells update

    // region Dynamic Row Insertion / Removal — Sections
    private fun removeExpenseCellAt(
        pos: Int,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Same bounds rule as the other insert and remove helpers: only indexes below size are
        // touched, so nothing is ever appended after the last row.
        if (pos < list.size) {
            list.removeAt(pos)
        }
        return list
    }

    private fun insertExpenseItemCell(
        pos: Int,
        selectedItem: String,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (pos < list.size) {
            // A blank expense row (value 0, empty category, id and description) whose currency is
            // set to the currency of the selected item.
            val expenseRow = getExpenseItemCell(null).apply {
                currency = selectedItem
            }
            list.add(pos, expenseRow)
        }
        return list
    }

    private fun insertAddNewExpenseCell(
        pos: Int,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (pos < list.size) {
            // The label also identifies this row: removeAddNewExpenseRow finds it by comparing
            // fieldName with the same string resource.
            val row = BillingLineAddNewRow(
                appContext?.getString(StringResourceIds.add_new_expense_supplier) ?: ""
            )
            list.add(pos, row)
        }
        return list
    }

    private fun updateExpensesCells(
        billingLineType: String,
        isEnable: Boolean,
        position: Int,
        result: MutableList<BillingLineBaseCell>,
    ): MutableList<BillingLineBaseCell> {
        // position is the index of the expenses toggle header, so the new expense row lands right
        // below it and the add-new row goes below that.
        if (isEnable) {

            val cell = findCellByField(billingLineType, result)
            // getSelectedItemName returns the selected item's currency, or an empty string when
            // nothing is selected.
            val selectedItemName = getSelectedItemName(billingLineType, cell)

            insertExpenseItemCell(position + 1, selectedItemName, result)
            insertAddNewExpenseCell(position + 2, result)

        } else {
            // Disabling drops every expense item row in the list, not only the rows below this
            // header, together with the add-new expense row.
            removeExpenseItemRows(result)

            removeAddNewExpenseRow(result)
        }
        // Runs in both directions so the expenses row is shown or hidden and the balances are
        // recomputed; after a disable the quantity sum is 0.
        updateBalancesForField(isEnable, billingLineType, result)
        // The return value is ignored because the list is changed in place.
        updateCellsValidity(result)
        return result
    }

    private fun updateBalancesForField(
        isEnable: Boolean,
        billingLineType: String,
        result: MutableList<BillingLineBaseCell>,
    ) {

        val valueCell = findCellByField(billingLineType, result)

        // Each branch acts only when a header of the matching type is present and has a selection;
        // otherwise the summary rows keep their old values.
        when (billingLineType) {
            "Positions" -> {
                if (valueCell is PositionBillingLineHeaderRow) {
                    // In this method only the position header gets its isExpenseEnabled flag set.
                    valueCell.isExpenseEnabled = isEnable
                    val selectedPosition = valueCell.selectedPosition
                    if (selectedPosition != null) {
                        // A missing expBalanceAmt counts as 0.
                        val expenseBalance =
                            selectedPosition.expBalanceAmt?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        val quantitySum = sumExpenseQuantities(result)
                        updateExpense(isEnable, quantitySum, list = result)
                        // The balance row shows what is left, the expense balance minus the sum of
                        // expense item quantities, e.g. 800 - 150 = 650; it can go negative.
                        updateExpenseBalanceRow(isEnable, expenseBalance - quantitySum, items = result)
                    }
                }
            }

            "Milestones" -> {
                if (valueCell is MilestoneBillingLineHeaderRow) {
                    val currentSelectedBillMilestone = valueCell.selectedBillMilestone
                    val value = valueCell.value
                    val selectedMilestone = valueCell.selectedMilestone
                    val expenseQuantitySum = sumExpenseQuantities(result)
                    // Both the billing mode and the milestone must be chosen; otherwise neither
                    // the expenses row nor the balances are refreshed.
                    if (currentSelectedBillMilestone != null && selectedMilestone != null) {
                        updateMilestoneCells(
                            isEnable,
                            value,
                            currentSelectedBillMilestone,
                            selectedMilestone,
                            expenseQuantitySum,
                            result,
                        )
                    }
                }
            }

            "Materials" -> {
                if (valueCell is MaterialBillingLineHeaderRow) {
                    val currentSelectedBillMaterial = valueCell.currentSelectedBillMaterial
                    val value = valueCell.value
                    val selectedMaterial = valueCell.selectedMaterial
                    // Despite its name, this holds the plain sum of the expense item quantities.
                    val remainingExpQuantitySum = sumExpenseQuantities(result)
                    if (currentSelectedBillMaterial != null && selectedMaterial != null) {
                        updateMaterialCells(
                            isEnable,
                            value, currentSelectedBillMaterial,
                            selectedMaterial,
                            remainingExpQuantitySum,
                            result
                        )
                    }
                }
            }
        }
    }

    private fun updateCommentsCells(
        isEnable: Boolean,
        position: Int,
        result: MutableList<BillingLineBaseCell>,
    ): MutableList<BillingLineBaseCell> {
        if (isEnable) {
            // The comments cell is expected directly below its toggle header at position.
            insertCommentsCell(position + 1, result)
        } else {
            // Removes whatever row sits at position + 1, so the comments cell must still be
            // directly below its header.
            removeCommentsCell(position + 1, result)
            // Only the disable path revalidates; enabling returns without touching the submit row.
            return updateCellsValidity(result)
        }
        return result
    }

    private fun updateBillingNotesCells(
        isEnable: Boolean,
        position: Int,
        result: MutableList<BillingLineBaseCell>,
    ): MutableList<BillingLineBaseCell> {
        if (isEnable) {
            insertBillingNotesCell(position + 1, result)
        } else {
            // Same placement rule as comments: the notes cell must sit directly below its header
            // at position, and only the disable path revalidates.
            removeBillingNotesCell(position + 1, result)
            return updateCellsValidity(result)
        }
        return result
    }

    private fun updateTaxesCells(
        billingLineType: String,
        isEnable: Boolean,
        position: Int,
        result: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Looked up before the inserts, so it refers to the header object itself and is not
        // affected by the index shifts.
        val cell = findCellByField(billingLineType, result)
        if (isEnable) {
            insertTaxCell(position + 1, result)
            insertTaxCellAddNew(position + 2, result)
            // Only Materials validates on enable: if the material header's value is 0 or less, it
            // is marked invalid with the tax material message, because the flag passed on to
            // setCellValidation takes its default of false.
            if (billingLineType == "Materials") {
                validateSelectedMaterialOrMilestone(
                    appContext?.getString(StringResourceIds.tax_material_validation) ?: "",
                    cell = cell
                )
            }
        } else {
            // As with expenses, every tax row and the add-new tax row are removed wherever they
            // sit in the list.
            removeTaxRows(result)
            removeAddNewTaxRow(result)
        }
        // setHeaderTaxEnabled ignores position headers; only milestone and material headers have
        // isTaxEnabled set here.
        setHeaderTaxEnabled(cell, isEnable)
        // taxTotal takes its default of 0 in both directions, so a newly enabled section starts at
        // 0, and the currency follows the selected item.
        updateTaxesRow(isEnable, currency = getSelectedItemName(billingLineType, cell), list = result)
        updateCellsValidity(result)
        return result
    }

    private fun setHeaderTaxEnabled(cell: BillingLineBaseCell?, isEnable: Boolean) {
        when (cell) {
            is MilestoneBillingLineHeaderRow -> cell.isTaxEnabled = isEnable
            is MaterialBillingLineHeaderRow -> cell.isTaxEnabled = isEnable
        }
    }

    private fun removeTaxCellAt(
        pos: Int,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (pos < list.size) {
            list.removeAt(pos)
        }
        return list
    }

    private fun insertTaxCell(
        pos: Int,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (pos < list.size) {
            // Empty tax row: value 0, no amount type (the index -1 maps to null) and an empty
            // type.
            val taxRow = getTaxItemCell(null)
            list.add(pos, taxRow)
        }
        return list
    }

    private fun insertTaxCellAddNew(
        pos: Int,
        list: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (pos < list.size) {
            // removeAddNewTaxRow finds this row again by comparing against this label.
            val row = BillingLineAddNewRow(
                appContext?.getString(StringResourceIds.add_new_tax) ?: ""
            )
            list.add(pos, row)
        }
        return list
    }

    // endregion

    // region Row Object Helpers — Rows as state-holding objects
    protected fun updateExpenseBalanceRow(
        isVisible: Boolean, balance: Float = 0f, currency: String = "",
        items: MutableList<BillingLineBaseCell>
    ): BillingLineExpenseBalanceRow? {
        // singleOrNull gives null when there is no balance row or more than one; then nothing is
        // updated and null is returned.
        val row = items.singleOrNull { it is BillingLineExpenseBalanceRow } as? BillingLineExpenseBalanceRow
        if (row != null) {
            row.isVisible = isVisible
            row.value = balance
            // An empty currency means the current one is kept, so callers that change only the
            // amount leave it out.
            if (currency.isNotEmpty()) row.currency = currency
        }
        return row
    }

    private fun updateExpense(
        isEnable: Boolean,
        expense: Float = 0f,
        currency: String = "",
        list: MutableList<BillingLineBaseCell>
    ): BillingLineExpensesRow? {
        // Callers pass the sum of expense item quantities as the amount; the same single-row and
        // currency rules apply as in updateExpenseBalanceRow.
        val row = list.singleOrNull { it is BillingLineExpensesRow } as? BillingLineExpensesRow
        if (row != null) {
            row.isVisible = isEnable
            row.value = expense
            if (currency.isNotEmpty()) row.currency = currency
        }
        return row
    }

    private fun updateTaxesRow(
        isEnable: Boolean,
        taxTotal: Float = 0f,
        currency: String = "",
        list: MutableList<BillingLineBaseCell>
    ): BillingLineTaxesRow? {
        // isEnable also drives visibility, so callers that only recompute a total pass true to
        // keep the row shown.
        val row = list.singleOrNull { it is BillingLineTaxesRow } as? BillingLineTaxesRow
        if (row != null) {
            row.isVisible = isEnable
            row.value = taxTotal
            if (currency.isNotEmpty()) row.currency = currency
        }
        return row
    }

    // Enables the trailing submit row only when all cells are valid and more than one item is available
    private fun updateSubmitRow(
        isValid: Boolean,
        itemCount: Int,
        list: MutableList<BillingLineBaseCell>
    ) {
        // Expects the submit row to be the last cell. An empty list throws here, and when any
        // other row is last, both flags are left unchanged.
        val cell = list[list.size - 1]
        if (cell is BillingLineSubmitRow) {
            cell.isEnable = isValid && itemCount > 1
            // submitEnabled ignores the item count, so it can be true while the cell stays
            // disabled when the header offers only one item.
            submitEnabled = isValid
        }
    }

    /**
     * Walks the cells in order, stops at the first invalid one, and passes the result together
     * with the size of the header's item list to updateSubmitRow.
     */
    fun updateCellsValidity(items: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {
        var allValid = true
        var itemCount = 0
        for (cell in items) {
            val isValid = when (cell) {
                is MaterialBillingLineHeaderRow -> {
                    // itemCount comes from the last header met before the loop ends; with one
                    // header per list, this is the number of items that header offers.
                    itemCount = cell.materialList.size
                    cell.hasValidValues()
                }

                is MilestoneBillingLineHeaderRow -> {
                    itemCount = cell.milestoneList.size
                    cell.hasValidValues()
                }

                is PositionBillingLineHeaderRow -> {
                    itemCount = cell.positionNamesList.size
                    cell.hasValidValues()
                }

                is BillingLineRemainingBalanceRow -> cell.hasValidValues()
                is BillingLineQuantityBalanceRow -> cell.hasValidValues()
                is BillingLineEditableRow -> cell.hasValidValues()
                is BillingLineTaxRow -> cell.hasValidValues()
                is BillingLineExpenseItemRow -> cell.hasValidValues()
                is BillingLineCustomFieldsRow -> cell.hasValidValues()
                else -> true
            }
            // Any cell type not listed above, such as toggle headers, add-new rows and the summary
            // total rows, counts as valid.
            if (!isValid) {
                allValid = false
                // Stopping early keeps itemCount from the cells seen so far; the submit cell is
                // disabled in that case whatever the count is.
                break
            }
        }
        updateSubmitRow(allValid, itemCount, items)
        return items
    }
    //endregion

    // region Header helpers - static structure builder
    protected fun getSummaryHeader(): BillingLineSectionHeader {
        return BillingLineSectionHeader(
            appContext?.getString(StringResourceIds.summary) ?: ""
        )
    }

    protected fun getTaxesRow(
        billingLineListItem: Billing?,
        balanceAmount: Float
    ): BillingLineTaxesRow {
        // The last argument is true when the saved billing already has taxes; the amount comes
        // from the caller and the currency from the billing, or empty.
        return BillingLineTaxesRow(
            appContext?.getString(StringResourceIds.taxes) ?: "",
            balanceAmount,
            billingLineListItem?.currency ?: "",
            !billingLineListItem?.taxes.isNullOrEmpty()
        )
    }

    protected fun getBilledAmountRow(): BillingLineBilledAmountRow {
        return BillingLineBilledAmountRow(
            appContext?.getString(StringResourceIds.billed_amount) ?: "",
            0f,
            "",
        )
    }

    protected fun getBilledQuantityRow(): BillingLineBilledQuantityRow {
        return BillingLineBilledQuantityRow(
            appContext?.getString(StringResourceIds.billed_quantity) ?: "",
            0f,
            "",
        )
    }

    protected fun getQuantityBalanceRow(): BillingLineQuantityBalanceRow {
        return BillingLineQuantityBalanceRow(
            appContext?.getString(StringResourceIds.quantity_balance) ?: "",
            0f,
            "",
        )
    }

    protected fun getRemainingBalanceRow(): BillingLineRemainingBalanceRow {
        return BillingLineRemainingBalanceRow(
            appContext?.getString(StringResourceIds.remaining_cell) ?: "",
            0f,
            "",
        )
    }

    protected fun getCustomFieldsRow(
        item: CreateTelvaRoAddItem?,
        billingLineListItem: Billing?
    ): BillingLineCustomFieldsRow {
        // When a saved billing is given, its showCFRequiredMsg is used and the item's value is
        // ignored; the third argument records whether a saved billing exists.
        return BillingLineCustomFieldsRow(
            billingLineListItem?.customFieldSelected ?: false,
            if (billingLineListItem != null) billingLineListItem.showCFRequiredMsg
            else item?.showCFRequiredMsg ?: false,
            billingLineListItem != null,
            draftCustomField = billingLineListItem?.customFields,
        )
    }

    private fun getExpensesHeaderCell(billingLineListItem: Billing?): BillingLineToggleHeader {
        return BillingLineToggleHeader(
            appContext?.getString(StringResourceIds.expenses_supplier) ?: "",
            billingLineListItem?.isExpenseToggleEnabled ?: false,
        )
    }

    private fun getTaxesHeaderCell(billingLineListItem: Billing?): BillingLineToggleHeader {
        return BillingLineToggleHeader(
            appContext?.getString(StringResourceIds.taxes) ?: "",
            billingLineListItem?.isTaxToggleEnabled ?: false,
        )
    }

    private fun getBillingNotesHeader(billingLineListItem: Billing?): BillingLineToggleHeader {
        return BillingLineToggleHeader(
            appContext?.getString(StringResourceIds.billing_notes) ?: "",
            billingLineListItem?.isNotesToggleEnabled ?: false,
        )
    }

    protected fun getExpensesRow(
        billingLineListItem: Billing?,
        expenseAmount: Float
    ): BillingLineExpensesRow {
        return BillingLineExpensesRow(
            appContext?.getString(StringResourceIds.expenses_supplier) ?: "",
            expenseAmount,
            billingLineListItem?.currency ?: "",
            !billingLineListItem?.expenses.isNullOrEmpty()
        )
    }

    protected fun getExpensesValue(items: MutableList<BillingLineBaseCell>): Float {
        // Returns 0 when the expenses row is missing or appears more than once.
        val row = items.singleOrNull { it is BillingLineExpensesRow } as? BillingLineExpensesRow
        return row?.value ?: 0f
    }

    private fun getBillingNotesCell(billingLineListItem: Billing? = null): BillingLineEditableRow {
        return BillingLineEditableRow(
            appContext?.getString(StringResourceIds.billing_notes) ?: "",
            appContext?.getString(StringResourceIds.enter) ?: "",
            billingLineListItem?.notes ?: "",
            type = BillingLineEditableRow.Type.BILLING,
        )
    }

    private fun getExpenseItemCells(billingLineListItem: Billing?): MutableList<BillingLineExpenseItemRow> {
        val expenseList = mutableListOf<BillingLineExpenseItemRow>()
        // One row per saved expense, in the billing's order; a null billing or null expenses gives
        // an empty list.
        billingLineListItem?.expenses?.forEach { expense ->
            expenseList.add(getExpenseItemCell(expense))
        }
        return expenseList
    }

    private fun getExpenseItemCell(expense: Expense? = null): BillingLineExpenseItemRow {
        // The two boolean arguments are true only when the row is built from a saved expense; a
        // new row starts at value 0 with empty currency, category, id and description.
        return BillingLineExpenseItemRow(
            appContext?.getString(StringResourceIds.remove_expense) ?: "",
            expense?.value ?: 0f,
            expense?.currency ?: "",
            expense != null,
            expense != null,
            expenseEntries,
            expense?.category ?: "",
            expense?.categoryId ?: "",
            expense?.description ?: ""
        )
    }

    private fun getTaxItemCell(
        tax: com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax? = null
    ): BillingLineTaxRow {
        // tax?.value fills two of the arguments, so a restored row starts with its stored figure
        // in both.
        return BillingLineTaxRow(
            appContext?.getString(StringResourceIds.remove_tax) ?: "",
            tax?.value ?: 0f,
            tax != null,
            tax?.value ?: 0f,
            getTaxAmountType(tax?.selectedTaxAmountType ?: -1),
            taxEntries,
            tax?.type ?: "",
        )
    }

    private fun buildExpenseEntries() {
        // Cleared and refilled rather than replaced, so the list object already handed to expense
        // rows stays the same.
        expenseEntries.clear()
        expenseCategories.forEach {
            // Categories that lack either a name or an id are skipped.
            if (!it.categoryName.isNullOrEmpty() && !it.clientExpenseCategoryId
                    .isNullOrEmpty()
            ) {
                expenseEntries.add(
                    Pair(
                        it.categoryName,
                        it.clientExpenseCategoryId,
                    )
                )
            }
        }
    }


    /**
     * Saved amount types are integers: 0 is percentage and 1 is flat amount. Anything else,
     * including the -1 used for a missing tax, gives null, and updateTaxAmount then leaves the row
     * alone.
     */
    private fun getTaxAmountType(taxAmountType: Int): BillingLineTaxRow.TaxAmount? =
        when (taxAmountType) {
            0 -> BillingLineTaxRow.TaxAmount.PERCENTAGE
            1 -> BillingLineTaxRow.TaxAmount.FLAT_AMOUNT
            else -> null
        }


    private fun getTaxCells(billingLineListItem: Billing?): MutableList<BillingLineTaxRow> {
        val taxList = mutableListOf<BillingLineTaxRow>()
        billingLineListItem?.taxes?.forEach { tax ->
            taxList.add(getTaxItemCell(tax))
        }
        return taxList
    }

    private fun buildTaxEntries() {
        taxEntries.clear()
        taxes.forEach {
            if (!it.taxTypeName.isNullOrEmpty() && !it.taxTypeId.isNullOrEmpty()) {
                taxEntries.add(
                    Pair(
                        it.taxTypeName,
                        it.taxTypeId,
                    )
                )
            }
        }
    }

    private fun insertBillingNotesCell(
        position: Int,
        result: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Same bounds rule as the other helpers: nothing is inserted at or after the end of the
        // list.
        if (position < result.size) {
            result.add(position, getBillingNotesCell())
        }
        return result
    }

    private fun removeBillingNotesCell(
        position: Int,
        result: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (position < result.size) {
            result.removeAt(position)
        }
        return result
    }

    private fun getCommentsCell(billingLineListItem: Billing? = null): BillingLineEditableRow {
        return BillingLineEditableRow(
            appContext?.getString(StringResourceIds.comments) ?: "",
            appContext?.getString(StringResourceIds.enter) ?: "",
            billingLineListItem?.comments ?: "",
            type = BillingLineEditableRow.Type.COMMENT,
        )
    }

    private fun getCommentsHeader(billingLineListItem: Billing?) = BillingLineToggleHeader(
        appContext?.getString(StringResourceIds.comments) ?: "",
        billingLineListItem?.isCommentsToggleEnabled ?: false,
    )

    private fun insertCommentsCell(
        position: Int,
        result: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (position < result.size) {
            result.add(position, getCommentsCell())
        }
        return result
    }

    private fun removeCommentsCell(
        position: Int,
        result: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        if (position < result.size) {
            result.removeAt(position)
        }
        return result
    }

    fun setTaxes(taxes: MutableList<Tax>?) {
        // Keeps a reference to the caller's list. On null it clears the current list in place,
        // which also empties a list that an earlier call passed in.
        taxes?.let { this.taxes = it } ?: this.taxes.clear()
        // Rebuilds the name and id pairs; this must happen before tax rows are created.
        buildTaxEntries()
    }

    fun setExpenseCategories(expenseCategoryEntries: MutableList<ExpenseCategory>?) {
        expenseCategoryEntries?.let { this.expenseCategories = it } ?: this.expenseCategories.clear()
        buildExpenseEntries()
    }
    // endregion

    // region Domain Calculations
    protected fun sumTaxes(items: MutableList<BillingLineBaseCell>): Float {
        // Adds up the stored calculatedTaxValue of every tax row without recomputing any of them,
        // so updateTaxAmount must run first when a base amount has changed.
        var sum = 0f
        items.forEach {
            if (it is BillingLineTaxRow) {
                sum += it.calculatedTaxValue
            }
        }
        return sum
    }

    private fun findCellByField(
        billingLineType: String,
        list: MutableList<BillingLineBaseCell>
    ): BillingLineBaseCell? {
        // Each header type is expected at most once; a duplicate or an unknown billing type gives
        // null, and callers then skip their header-dependent work.
        return when (billingLineType) {
            "Positions" -> list.singleOrNull { it is PositionBillingLineHeaderRow }
            "Milestones" -> list.singleOrNull { it is MilestoneBillingLineHeaderRow }
            "Materials" -> list.singleOrNull { it is MaterialBillingLineHeaderRow }
            else -> null
        }
    }

    private fun getSelectedItemName(
        billingLineType: String,
        cell: BillingLineBaseCell?
    ): String {
        // Returns the selected item's currency, not its name; the result becomes the currency of
        // new expense rows and of the taxes row.
        return when (billingLineType) {
            "Positions" -> (cell as? PositionBillingLineHeaderRow)?.selectedPosition?.currency
                ?: ""

            "Milestones" -> (cell as? MilestoneBillingLineHeaderRow)?.selectedMilestone?.currency
                ?: ""

            "Materials" -> (cell as? MaterialBillingLineHeaderRow)?.selectedMaterial?.currency
                ?: ""

            else -> ""
        }
    }

    private fun removeExpenseItemRows(list: MutableList<BillingLineBaseCell>): Boolean =
        list.removeAll { it is BillingLineExpenseItemRow }

    private fun removeAddNewExpenseRow(list: MutableList<BillingLineBaseCell>): Boolean =
        list.removeAll {
            // Matches by label, so a row is found only while appContext returns the same string
            // that was used when the row was built.
            it is BillingLineAddNewRow &&
                it.fieldName == appContext?.getString(StringResourceIds.add_new_expense_supplier)
        }

    private fun removeTaxRows(list: MutableList<BillingLineBaseCell>): Boolean =
        list.removeAll { it is BillingLineTaxRow }

    private fun removeAddNewTaxRow(list: MutableList<BillingLineBaseCell>): Boolean =
        list.removeAll {
            it is BillingLineAddNewRow && it.fieldName == appContext?.getString(StringResourceIds.add_new_tax)
        }
    // endregion
    // endregion

    //region Materials Tax Calculation
    protected fun updateTaxesForCell(
        cell: BillingLineBaseCell?,
        billingType: String,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Recomputes every tax row against the header's current amount and writes the new total
        // into the taxes row.
        var taxCell = 0f
        items.forEach { taxes ->
            if (taxes is BillingLineTaxRow && cell != null) {
                when (cell) {
                    is MaterialBillingLineHeaderRow -> {
                        if (cell.selectedMaterial != null) {
                            val amount = getMaterialAmount(cell)
                            updateTaxAmount(billingType, cell, taxes, amount)
                            taxCell += taxes.calculatedTaxValue
                        }
                    }

                    is MilestoneBillingLineHeaderRow -> {
                        if (cell.selectedMilestone != null) {
                            val amount = getMilestoneAmount(cell)
                            updateTaxAmount(billingType, cell, taxes, amount)
                            taxCell += taxes.calculatedTaxValue
                        }
                    }
                }
            }
        }
        updateTaxesRow(true, taxCell, list = items)
        return items
    }

    private fun updateMaterialCells(
        isEnable: Boolean,
        value: Float,
        currentSelectedBillMaterial: MaterialBillingLineHeaderRow.BillMaterial,
        selectedMaterial: Material,
        remainingExpQuantityValue: Float,
        result: MutableList<BillingLineBaseCell>
    ) {
        // The expenses row is set to the sum of expense item quantities before the overridable
        // balance hooks run.
        updateExpense(isEnable, remainingExpQuantityValue, list = result)

        updateMaterialQuantityBalance(
            currentSelectedBillMaterial,
            value,
            selectedMaterial,
            remainingExpQuantityValue,
            null,
            result,
        )
        updateMaterialRemainingBalance(
            currentSelectedBillMaterial, value, selectedMaterial,
            remainingExpQuantityValue, null, result
        )
    }

    /**
     * Empty hook: nothing happens unless a subclass overrides it. The same holds for
     * updateMaterialQuantityBalance and updateMilestoneRemainingBalance.
     */
    open fun updateMaterialRemainingBalance(
        currentSelectedBillMaterial: MaterialBillingLineHeaderRow.BillMaterial?,
        value: Float,
        selectedMaterial: Material,
        remainingExpQuantityValue: Float = 0f,
        positiveClickListener: BillingCellCallback? = null,
        items: MutableList<BillingLineBaseCell>
    ) {
    }

    /**
     * Called before updateMaterialRemainingBalance by updateMaterialCells, with a null listener.
     */
    open fun updateMaterialQuantityBalance(
        currentSelectedBillMaterial: MaterialBillingLineHeaderRow.BillMaterial?,
        value: Float,
        selectedMaterial: Material,
        remainingExpQuantityValue: Float = 0f,
        positiveClickListener: BillingCellCallback? = null,
        items: MutableList<BillingLineBaseCell>
    ) {
    }

    /**
     * Counts every expense item row in the list, including the row being edited.
     */
    protected fun sumExpenseQuantities(items: MutableList<BillingLineBaseCell>): Float {
        var sum = 0f
        items.forEach {
            if (it is BillingLineExpenseItemRow) {
                sum += it.quantity
            }
        }
        return sum
    }

    private fun updateTaxAmount(
        billingLineType: String,
        cell: BillingLineBaseCell?,
        taxes: BillingLineTaxRow,
        amount: Float
    ) {
        // A row with no amount type chosen is left untouched, and its stored calculated value
        // stays as it was.
        val value = taxes.selectedTaxAmountType
        when (value) {
            BillingLineTaxRow.TaxAmount.PERCENTAGE -> {
                // For percentage, a header whose value is 0 or less is marked invalid with the
                // default percentage message for its type.
                validateSelectedMaterialOrMilestone(null, false, cell)
                val baseAmount = taxes.value
                // e.g. a rate of 10 on an amount of 500 gives 10 * 500 / 100 = 50.
                val calculatedTax = baseAmount * amount / 100
                taxes.calculatedTaxValue = calculatedTax
            }

            BillingLineTaxRow.TaxAmount.FLAT_AMOUNT -> {
                // For Milestones no message is passed and the flag is true, so a value of 0 or
                // less clears the header's error; for Materials the same value marks it invalid
                // with the tax material message.
                val materialValidationMsg =
                    if (billingLineType == "Materials") {
                        appContext?.getString(StringResourceIds.tax_material_validation)
                    } else ""
                validateSelectedMaterialOrMilestone(
                    materialValidationMsg,
                    billingLineType == "Milestones", cell
                )
                val baseAmount = taxes.value
                // A flat amount ignores the billed amount: the calculated value equals the entered
                // value.
                taxes.calculatedTaxValue = baseAmount
            }

            else -> {}
        }
    }
    private fun getMaterialAmount(
        cell: BillingLineBaseCell?
    ): Float = when (cell) {
        is MaterialBillingLineHeaderRow -> {
            // QUANTITY multiplies the entered quantity by the material cost, e.g. 3 at a cost of
            // 20 gives 60. PARTIAL_AMOUNT takes the entered amount and FULL_AMOUNT the material's
            // available amount; a missing cost or available amount counts as 0.
            when (cell.currentSelectedBillMaterial) {
                MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> {
                    val value = cell.value
                    value * (cell.selectedMaterial?.cost?.let {
                        TextFormatter.parseFloatOrZero(
                            it
                        )
                    } ?: 0f)
                }

                MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                    cell.value
                }

                MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> cell.selectedMaterial?.availableAmount?.let {
                    TextFormatter.parseFloatOrZero(it)
                } ?: 0f

                else -> 0f
            }
        }

        else -> 0f
    }

    /**
     * Acts only when the header value is 0 or less. In that case the second argument becomes the
     * header's validity, and the message, or the default for the header's type, becomes its error
     * text; headers with a positive value are left as they are.
     */
    private fun validateSelectedMaterialOrMilestone(
        message: String? = null,
        isMilestone: Boolean = false,
        cell: BillingLineBaseCell?
    ) {
        when (cell) {
            is MaterialBillingLineHeaderRow -> {
                if (cell.value <= 0f) {
                    setCellValidation(
                        isMilestone,
                        cell,
                        message ?: appContext?.getString(StringResourceIds.material_tax_percentage_validation)
                    )
                }
            }
            is MilestoneBillingLineHeaderRow -> {
                if (cell.value <= 0f) {
                    setCellValidation(
                        isMilestone,
                        cell,
                        message ?: appContext?.getString(StringResourceIds.milestone_tax_percentage_validation)
                    )
                }
            }
        }
    }
    // endregion

    //region Milestone Calculation
    private fun updateMilestoneCells(
        isEnable: Boolean,
        value: Float,
        currentSelectedBillMilestone: MilestoneBillingLineHeaderRow.BillMilestone,
        selectedMilestone: Milestone,
        remainingExpQuantityValue: Float,
        result: MutableList<BillingLineBaseCell>
    ) {
        // Same order as updateMaterialCells: the expenses row first, then the overridable hook;
        // milestones have no quantity balance step.
        updateExpense(isEnable, remainingExpQuantityValue, list = result)
        updateMilestoneRemainingBalance(
            currentSelectedBillMilestone, value, selectedMilestone,
            remainingExpQuantityValue, null, result
        )
    }

    open fun updateMilestoneRemainingBalance(
        currentSelectedBillMilestone: MilestoneBillingLineHeaderRow.BillMilestone?,
        value: Float,
        selectedMilestone: Milestone,
        remainingExpQuantityValue: Float = 0f,
        positiveClickListener: BillingCellCallback? = null,
        items: MutableList<BillingLineBaseCell>
    ) {
    }

    private fun getMilestoneAmount(
        cell: BillingLineBaseCell?
    ): Float {
        return when (cell) {
            is MilestoneBillingLineHeaderRow -> {
                // PARTIAL_AMOUNT uses the entered value and FULL_AMOUNT the milestone's available
                // amount; when no mode is chosen the amount is 0.
                when (cell.selectedBillMilestone) {
                    MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> {
                        cell.value
                    }

                    MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT -> cell.selectedMilestone?.availableAmount?.let {
                        TextFormatter.parseFloatOrZero(it)
                    }
                        ?: 0f

                    else -> 0f
                }
            }

            else -> 0f
        }
    }

    /**
     * Sets hasValidValue, isError and errorText together for the four row kinds that show errors,
     * and ignores other cells. A valid cell always gets an empty error text; an invalid one gets
     * the custom message or the default for its kind.
     */
    protected fun setCellValidation(
        isValid: Boolean,
        cell: BillingLineBaseCell,
        customValidationMsg: String? = null
    ) {
        when (cell) {
            is MaterialBillingLineHeaderRow -> {
                cell.hasValidValue = isValid
                val errorText = if (!isValid) customValidationMsg
                    ?: (appContext?.getString(StringResourceIds.project_billing_error_message)
                        ?: "") else ""
                cell.errorText = errorText
                cell.isError = !isValid
            }

            is MilestoneBillingLineHeaderRow -> {
                cell.hasValidValue = isValid
                val errorText = if (!isValid) customValidationMsg
                    ?: (appContext?.getString(StringResourceIds.project_billing_error_message)
                        ?: "") else ""
                cell.errorText = errorText
                cell.isError = !isValid
            }

            is PositionBillingLineHeaderRow -> {
                cell.hasValidValue = isValid
                val errorText = if (!isValid) customValidationMsg
                    ?: (appContext?.getString(StringResourceIds.project_billing_error_message)
                        ?: "") else ""
                cell.errorText = errorText
                cell.isError = !isValid
            }

            is BillingLineExpenseItemRow -> {
                cell.hasValidValue = isValid
                val errorText = if (!isValid) customValidationMsg
                    ?: (appContext?.getString(StringResourceIds.expense_validation) ?: "") else ""
                cell.errorText = errorText
                cell.isError = !isValid
            }
        }

    }
    //endregion

    //region Position Calculation
    private fun validateExpenseAmount(
        billingLineItem: BillingLineExpenseItemRow?,
        enteredExpenseQuantity: Float,
        relevantAmount: Float,
        existingExpensesQuantity: Float,
        maxAmount: Float
    ) {
        if (billingLineItem != null) {
            // Remaining is max minus the other rows plus the relevant amount, where the other rows
            // are the existing sum minus this entry. E.g. max 1000, existing 300, entered 100 and
            // relevant 500 give 1000 - (200 + 500) = 300, so 100 is valid; an entry equal to the
            // remaining is also valid.
            val remainingBalance = maxAmount - ((existingExpensesQuantity - enteredExpenseQuantity) + relevantAmount)
            setCellValidation(
                !(enteredExpenseQuantity > remainingBalance),
                billingLineItem
            )
        }
    }
    //endregion

    // region Cell Validation Dispatcher
    fun updateCellsForFieldChange(
        billingType: String,
        fieldName: String,
        isEnable: Boolean,
        position: Int,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        var updatedResult = items

        // Field names must match these literals exactly; any other name leaves the list unchanged.
        when (fieldName) {
            "Expenses" -> {
                updatedResult = updateExpensesCells(billingType, isEnable, position, updatedResult)
            }

            "Comments" -> {
                updatedResult = updateCommentsCells(isEnable, position, updatedResult)
            }

            "Taxes" -> {
                updatedResult = updateTaxesCells(billingType, isEnable, position, updatedResult)
            }

            "Billing Notes" -> {
                updatedResult = updateBillingNotesCells(isEnable, position, updatedResult)
            }
        }

        return updatedResult
    }
    // endregion

    protected fun buildCells(
        billingLineListItem: Billing?,
        items: MutableList<BillingLineBaseCell>,
        billingType: String
    ) {
        // The section order is fixed: notes, expenses, taxes (except for Positions), then
        // comments. Each content row follows its header only when the saved billing has data for
        // it, and no add-new rows are added here.
        items.add(getBillingNotesHeader(billingLineListItem))

        if (billingLineListItem?.notes.isNullOrEmpty().not()) {
            items.add(getBillingNotesCell(billingLineListItem))
        }

        items.add(getExpensesHeaderCell(billingLineListItem))

        // Expense item rows are added only when the billing has saved expenses; the expenses
        // summary row is not part of this block.
        if (billingLineListItem?.expenses.isNullOrEmpty().not()) {
            items.addAll(getExpenseItemCells(billingLineListItem))
        }

        // Position billing lines have no tax section, which fits setHeaderTaxEnabled having no
        // branch for position headers.
        if (billingType != "Positions") {
            items.add(getTaxesHeaderCell(billingLineListItem))
            if (billingLineListItem?.taxes.isNullOrEmpty().not()) {
                items.addAll(getTaxCells(billingLineListItem))
            }
        }
        items.add(getCommentsHeader(billingLineListItem))

        if (billingLineListItem?.comments.isNullOrEmpty().not()) {
            items.add(getCommentsCell(billingLineListItem))
        }
    }

    //endregion

    fun addNewCells(
        billingType: String,
        fieldName: String,
        position: Int,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        var updatedResult = items
        // Here position is the index of the add-new row itself, so the new row goes in above it
        // and the add-new row moves down by one.
        when (fieldName) {
            "Add New Expense" -> {
                val cell = findCellByField(billingType, items)
                // New expense rows take the selected item's currency, or an empty one when nothing
                // is selected.
                insertExpenseItemCell(position, getSelectedItemName(billingType, cell), items)
                updatedResult = updateCellsValidity(items)
            }

            "Add New Tax" -> {
                // A blank tax row contributes nothing to the total until updateTaxCellFor computes
                // its value.
                insertTaxCell(position, items)
                updatedResult = updateCellsValidity(items)
            }
        }
        return updatedResult
    }

    fun updateTaxCellFor(
        billingType: String,
        taxCell: BillingLineTaxRow,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // Recomputes only the changed tax row from the header's current amount, then totals all
        // tax rows from their stored values.
        val billingLineTypeCell = findCellByField(billingType, items)
        if (billingLineTypeCell != null) {
            when (billingLineTypeCell) {
                is MaterialBillingLineHeaderRow -> {
                    if (billingLineTypeCell.selectedMaterial != null) {
                        val amount = getMaterialAmount(billingLineTypeCell)
                        updateTaxAmount(billingType, billingLineTypeCell, taxCell, amount)
                        val updatedTaxTotal = sumTaxes(items)
                        updateTaxesRow(true, updatedTaxTotal, list = items)
                    }
                }

                is MilestoneBillingLineHeaderRow -> {
                    if (billingLineTypeCell.selectedMilestone != null) {
                        val amount = getMilestoneAmount(billingLineTypeCell)
                        updateTaxAmount(billingType, billingLineTypeCell, taxCell, amount)
                        val updatedTaxTotal = sumTaxes(items)
                        updateTaxesRow(true, updatedTaxTotal, list = items)
                    }
                }
            }

            // Revalidation runs whenever a matching header exists, even when nothing in it was
            // selected.
            updateCellsValidity(items)

        }
        return items
    }

    fun updateExpenseItemFor(
        billingType: String,
        expenseItem: BillingLineExpenseItemRow,
        remainingExpenseQuantity: Float,
        items: MutableList<BillingLineBaseCell>
    ): MutableList<BillingLineBaseCell> {
        // remainingExpenseQuantity is the quantity entered in expenseItem; each branch checks it
        // against what is left, then refreshes the expenses row and the balances.
        val cell = findCellByField(billingType, items)
        when (billingType) {
            "Positions" -> {
                if (cell is PositionBillingLineHeaderRow) {
                    val selectedPosition = cell.selectedPosition
                    if (selectedPosition != null) {
                        // Positions cap expenses at the expense balance with no relevant amount,
                        // so an entry is valid while it is at most the balance minus the other
                        // rows.
                        val balanceForRemainingQuantities =
                            selectedPosition.expBalanceAmt?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        val existingExpensesQuantity = sumExpenseQuantities(items)
                        validateExpenseAmount(
                            expenseItem, remainingExpenseQuantity, 0f,
                            existingExpensesQuantity, balanceForRemainingQuantities
                        )
                        // Positions refresh their rows directly here, not through the overridable
                        // hooks used for milestones and materials.
                        updateExpense(true, existingExpensesQuantity, list = items)
                        updateExpenseBalanceRow(
                            true,
                            balanceForRemainingQuantities - existingExpensesQuantity, items = items
                        )
                        updateCellsValidity(items)
                    }
                }
            }

            "Milestones" -> {
                if (cell is MilestoneBillingLineHeaderRow) {
                    val currentSelectedBillMilestone = cell.selectedBillMilestone
                    val value = cell.value
                    val selectedMilestone = cell.selectedMilestone
                    val existingExpensesQuantity = sumExpenseQuantities(items)
                    if (currentSelectedBillMilestone != null && selectedMilestone != null) {
                        // For FULL_AMOUNT the relevant amount equals the cap, so the remaining
                        // value works out to minus the other rows' total, and any positive entry
                        // fails.
                        val relevantAmountQuantity: Float = when (cell.selectedBillMilestone) {
                            MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> value
                            MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT ->
                                selectedMilestone.availableAmount?.let { TextFormatter.parseFloatOrZero(it) }
                                    ?: 0f

                            else -> 0f
                        }
                        validateExpenseAmount(
                            expenseItem, remainingExpenseQuantity, relevantAmountQuantity,
                            existingExpensesQuantity, selectedMilestone.availableAmount?.let {
                                TextFormatter.parseFloatOrZero(it)
                            } ?: 0f
                        )
                        updateMilestoneCells(
                            true, value, currentSelectedBillMilestone,
                            selectedMilestone, existingExpensesQuantity, items
                        )
                        updateCellsValidity(items)
                    }
                }
            }

            "Materials" -> {
                if (cell is MaterialBillingLineHeaderRow) {
                    val currentSelectedBillMaterial = cell.currentSelectedBillMaterial
                    val value = cell.value
                    val selectedMaterial = cell.selectedMaterial
                    val remainingExpQuantityValue = sumExpenseQuantities(items)
                    if (currentSelectedBillMaterial != null && selectedMaterial != null) {
                        val relevantAmountQuantity: Float = when (cell.currentSelectedBillMaterial) {
                            // These are the same figures that getMaterialAmount produces, computed
                            // inline from the local copies.
                            MaterialBillingLineHeaderRow.BillMaterial.QUANTITY ->
                                (selectedMaterial.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) * value

                            MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> value

                            MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> selectedMaterial.availableAmount?.let {
                                TextFormatter.parseFloatOrZero(it)
                            } ?: 0f

                            else -> 0f
                        }
                        // The cap is the material's available amount; a missing value counts as 0.
                        validateExpenseAmount(
                            expenseItem, remainingExpenseQuantity, relevantAmountQuantity,
                            remainingExpQuantityValue,
                            selectedMaterial.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f,
                        )
                        // Always passes true, so the expenses row is shown after any edit to an
                        // expense item.
                        updateMaterialCells(
                            true, value, currentSelectedBillMaterial,
                            selectedMaterial, remainingExpQuantityValue, items
                        )
                        updateCellsValidity(items)
                    }
                }
            }
        }
        return items
    }
}
