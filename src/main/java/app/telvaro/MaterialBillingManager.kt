/*
 * Builds and recalculates the cells of a materials billing line: a header row where a material and
 * a billing mode are chosen, then summary rows for billed quantity, billed amount, expenses,
 * taxes, quantity balance and remaining balance. The shared instance holds the materials on offer
 * and the existing billings, and these decide which materials appear as options. A caller first
 * gets a list holding only the header from createHeaderList, then selectMaterial adds the default
 * rows and computes them. recalculateRows, recalculateRowsWithCallbacks and refreshHeaderRow later
 * recompute the same rows in place when the entered value or the material data change. Amounts are
 * parsed from strings with TextFormatter, and in most places a missing string counts as zero.
 */
package app.telvaro

import kotlin.Pair as Pair2
import android.content.Context
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledQuantityRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSubmitRow
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow.BillMaterial
import com.obrano.wand.supplier.engagements.quotes.model.Material
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Extends BillingLineBuilder with rows specific to materials. The setters replace both lists below
 * as a whole rather than merging into them.
 */
class MaterialBillingManager : BillingLineBuilder() {

    /**
     * Materials that can be billed. collectMaterialOptions offers only those whose availableAmount
     * parses above zero, and findMaterial looks ids up here.
     */
    private var materials: MutableList<Material> = mutableListOf()
    /**
     * Existing billings. A material whose materialId matches exactly one billing here is left out
     * of the options, unless it is the material being edited.
     */
    private var billings: MutableList<Billing> = mutableListOf()


    /**
     * Appends the summary rows after the header in a fixed order and returns the same list it was
     * given. The expenses and taxes rows are built from sums over the cells added before them, so
     * reordering these lines changes what they total.
     */
    private fun addDefaultRows(
        billingItem: CreateTelvaRoAddItem?,
        billing: Billing?,
        cells: MutableList<BillingLineBaseCell>
    ): List<BillingLineBaseCell> {

        // The billing's flag takes precedence over the item's; with neither present the custom
        // fields row is skipped.
        val showCF = billing?.showCustomField ?: billingItem?.showCFBtn ?: false

        buildCells(billing, cells, "Materials")

        if (showCF) cells.add(getCustomFieldsRow(billingItem, billing))
        cells.add(getSummaryHeader())
        cells.add(getBilledQuantityRow())
        cells.add(getBilledAmountRow())
        cells.add(getExpensesRow(billing, sumExpenseQuantities(cells)))
        cells.add(getTaxesRow(billing, sumTaxes(cells)))
        cells.add(getQuantityBalanceRow())
        cells.add(getRemainingBalanceRow())
        // The submit row is always appended last, after every computed row, and is constructed
        // with false.
        cells.add(BillingLineSubmitRow(false))

        return cells
    }


    /**
     * Builds the header for a new billing (billing null) or an existing one. The chosen material
     * comes from the billing when there is one; otherwise it is preselected only when exactly one
     * option exists. For example, options [("Pipe","m1")] preselect m1, while two options leave
     * both the name and the id blank.
     */
    private fun buildHeaderRow(billingItem: CreateTelvaRoAddItem?, billing: Billing?, editCheck: Boolean): MaterialBillingLineHeaderRow {

        val selectedContractorId = billing?.materialId ?: ""
        // In edit mode the billing's own material id is passed, so that material stays selectable
        // even though it is already billed.
        val listMaterialId = collectMaterialOptions(editCheck, selectedContractorId)
        val defaultSelected = billing?.let { Pair2(it.selectedMaterialName ?: "", it.materialId ?: "") } ?: pickDefaultOption(listMaterialId)
        val selectedMaterialId = defaultSelected.second
        val actualMaterial = findMaterial(selectedMaterialId, billing)

        val billedDate = billing?.date ?: ""
        val billedValue = billing?.enteredValue ?: 0f
        val quoteStartDate = billing?.quoteStartDate ?: billingItem?.quoteStartDate
        // The end date falls back from the billing's work period end, to the item's work period
        // end when that is non-empty, to the item's quote end date.
        val quoteEndDate = billing?.workPeriodEndDate ?: billingItem?.workPeriodEndDate.takeUnless { it.isNullOrEmpty() } ?: billingItem?.quoteEndDate

        val isEdit = billing != null
        // When an existing billing is opened with editCheck false, the name is left blank while
        // the id is still passed.
        val materialName = if (editCheck || billing == null) defaultSelected.first else ""
        // The row receives the negation of this flag, so it gets false when a new billing has no
        // default material or when no material is found for the selected id.
        val editSubmit = ((billing == null) && defaultSelected.first.isEmpty()) || (actualMaterial == null)
        // A billing with no stored mode maps -1 to null, and applySelectedMaterial later picks a
        // mode for it.
        val selectedBillMaterial = billMaterialForIndex(billing?.selectedBillMaterial ?: -1)


        return MaterialBillingLineHeaderRow(
            billedDate,
            materialName,
            selectedMaterialId,
            isEdit,
            actualMaterial,
            !editSubmit,
            null,
            selectedBillMaterial,
            billedValue,
            false,
            listMaterialId,
            quoteStartDate,
            quoteEndDate
            )
    }

    /**
     * Returns (name, id) pairs for materials that have a positive available amount and are not yet
     * billed. Example: materials A (available "50") and B (available "0"), with one billing for A,
     * yield nothing. With editCheck true and additionalId equal to A's id, they yield [A]. B never
     * appears because its amount is not above zero.
     */
    private fun collectMaterialOptions(editCheck: Boolean = false, additionalId: String = ""): List<Pair2<String, String>> {

        val listMaterialId = mutableListOf<Pair2<String, String>>()
        var billingMaterials: Billing?

        materials.forEach {
            // singleOrNull gives null both when no billing matches and when several do.
            billingMaterials = billings.singleOrNull { b -> b.materialId == it.materialId }
            if (editCheck) {
                if ((it.availableAmount?.let { amount -> TextFormatter.parseFloatOrZero(amount) } ?: 0f) > 0f
                    && ((billingMaterials == null) || (billingMaterials!!.materialId == additionalId))
                ) {
                    listMaterialId.add(Pair2(it.materialName ?: "", it.materialId))
                }
            } else if ((it.availableAmount?.let { amount -> TextFormatter.parseFloatOrZero(amount) } ?: 0f) > 0f && billingMaterials == null) {
                listMaterialId.add(Pair2(it.materialName ?: "", it.materialId))
            }
        }

        return listMaterialId
    }

    /**
     * Maps the stored index to a mode: 0 is quantity, 1 is partial amount and 2 is full amount.
     * Any other index, including -1, gives null.
     */
    private fun billMaterialForIndex(index: Int): BillMaterial? {

        return when (index) {

            0 -> BillMaterial.QUANTITY
            1 -> BillMaterial.PARTIAL_AMOUNT
            2 -> BillMaterial.FULL_AMOUNT
            else -> null
        }
    }

    /**
     * A single option is preselected; an empty list or several options give a blank pair.
     */
    private fun pickDefaultOption(list: List<Pair2<String, String>>): Pair2<String, String> = if ((list.isNotEmpty()) && (list.size == 1)) list[0] else Pair2("", "")


    /**
     * With an empty id and a billing, a Material is rebuilt from the billing's own fields;
     * otherwise the id is looked up among materials, giving null when it is absent. Example of the
     * rebuilt quantity: available "100" and cost "25" give 4, formatted with no decimals, and the
     * available amount is formatted to two decimals.
     */
    private fun findMaterial(id: String, billing: Billing? = null): Material? = if ((id.isEmpty()) && (billing != null)) {

        val availableAmount = billing.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
        val cost = billing.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
        val qty = availableAmount / cost

        Material(
            billing.materialId ?: "",
            billing.selectedMaterialName,
            billing.cost,
            TextFormatter.formatFloat(qty, 0), "0.00", "0.00", TextFormatter.formatFloat(availableAmount, 2),
            billing.currency, TextFormatter.formatFloat(availableAmount, 2)
        )
    } else {

        materials.firstOrNull { it.materialId == id }
    }


    /**
     * Sets the billed amount row from the mode. Quantity mode multiplies units by cost, so 3 units
     * at "12.50" give 37.5. Partial amount uses the entered amount, full amount uses the
     * material's available amount, and no mode gives 0. Returns null and changes nothing when the
     * list holds none of these rows or more than one.
     */
    private fun updateBilledAmount(billingMaterial: BillMaterial?, value: Float, material: Material, items: MutableList<BillingLineBaseCell>): BillingLineBilledAmountRow? {

        val billedAmountCell = items.singleOrNull { it is BillingLineBilledAmountRow } as? BillingLineBilledAmountRow

        return billedAmountCell?.let { row ->

            when (billingMaterial) {

                BillMaterial.QUANTITY -> {

                    row.value = value * (material.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                }

                BillMaterial.PARTIAL_AMOUNT -> {

                    row.value = value
                }

                BillMaterial.FULL_AMOUNT -> {

                    row.value = material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                }

                else -> {

                    row.value = 0f
                }
            }

            // The currency follows the selected material and is blank when the material has none.
            row.currency = material.currency ?: ""

            row
        }
    }


    /**
     * Sets the billed quantity row. It holds the entered value in quantity mode, the material's
     * qty in full amount mode (-1 when qty is null), and -1 when there is no mode. Example for
     * partial amount: 30 at cost 7.5 leaves no remainder and gives 4 units, while 31 gives -1.
     */
    private fun updateBilledQuantity(billingMaterial: BillMaterial?, value: Float, material: Material, items: MutableList<BillingLineBaseCell>): BillingLineBilledQuantityRow? {

        val billedQuantityCell = items.singleOrNull { it is BillingLineBilledQuantityRow } as? BillingLineBilledQuantityRow

        return billedQuantityCell?.let { row ->

            when (billingMaterial) {

                BillMaterial.QUANTITY -> {

                    row.value = value
                }

                BillMaterial.PARTIAL_AMOUNT -> {

                    val cost = material.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f

                    // -1 when the amount is not a whole number of units
                    row.value = if (value > 0f && cost > 0f && value.toBigDecimal().remainder(cost.toBigDecimal()).signum() == 0) value.toBigDecimal().divideToIntegralValue(cost.toBigDecimal()).toFloat() else -1f
                }

                BillMaterial.FULL_AMOUNT -> {

                    row.value = material.qty?.let { TextFormatter.parseFloatOrZero(it) } ?: -1f
                }

                else -> {

                    row.value = -1f
                }
            }

            row.currency = material.currency ?: ""

            row
        }
    }


    /**
     * Attaches the material to the header, picking or resetting the mode, and returns the same
     * header, or null when none is given. Examples for a header with no mode: qty "0" and
     * available "80" select full amount with value 80, while qty "0" and available "0" select
     * partial amount with the value set to the cost.
     */
    private fun applySelectedMaterial(material: Material, billingHeaderRow: MaterialBillingLineHeaderRow?): MaterialBillingLineHeaderRow? {

        if (billingHeaderRow != null) {

            when (billingHeaderRow.currentSelectedBillMaterial) {

                null -> {

                    // Determine the most appropriate billing option based on available material data:
                    // 1. If quantity > 0 → use QUANTITY mode, default to quantity = 1
                    // 2. If quantity == 0 and availableAmount > 0 → use FULL_AMOUNT mode
                    // 3. Otherwise → use PARTIAL_AMOUNT mode

                    when {

                        (material.qty?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) > 0f -> {

                            billingHeaderRow.currentSelectedBillMaterial = BillMaterial.QUANTITY
                            billingHeaderRow.value = 1f
                        }

                        ((material.qty?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) == 0f) && ((material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) > 0f) -> {

                            billingHeaderRow.currentSelectedBillMaterial = BillMaterial.FULL_AMOUNT
                            billingHeaderRow.value = material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        }

                        else -> {

                            billingHeaderRow.currentSelectedBillMaterial = BillMaterial.PARTIAL_AMOUNT
                            billingHeaderRow.value = material.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        }
                    }
                }

                BillMaterial.FULL_AMOUNT -> {

                    // Even if a value was previously set, reset it to match the material's full availableAmount.

                    billingHeaderRow.currentSelectedBillMaterial = BillMaterial.FULL_AMOUNT
                    billingHeaderRow.value = material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                }

                else -> {

                    // Preserve the user's previously selected billing type (QUANTITY or PARTIAL_AMOUNT).
                    // The value remains unchanged; validation will handle limits based on the new material.
                }
            }

            // This runs after the mode logic in every branch, so later recalculations read the new
            // material.
            billingHeaderRow.selectedMaterial = material

            return billingHeaderRow
        }

        return null
    }


    /**
     * Marks the header valid only when the entered value stays within the material's limit for the
     * mode: qty for quantity mode, and the available amount for both amount modes. With no mode
     * the header is always marked invalid. Example: entering 5 units when qty is "4" is invalid. A
     * null header is ignored.
     */
    private fun checkMaterialLimit(enteredValue: Float, material: Material, billingHeaderRow: MaterialBillingLineHeaderRow?) {

        if (billingHeaderRow != null) {

            val valid = when (billingHeaderRow.currentSelectedBillMaterial) {

                BillMaterial.QUANTITY -> enteredValue <= (material.qty?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                BillMaterial.PARTIAL_AMOUNT -> enteredValue <= (material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                BillMaterial.FULL_AMOUNT -> enteredValue <= (material.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f)
                else -> false
            }

            setCellValidation(valid, billingHeaderRow)
        }
    }


    /**
     * Keeps a reference to the given list, not a copy. Null empties the list currently held, which
     * may be one a caller passed in earlier.
     */
    fun setBillings(material: MutableList<Billing>?) {
        material?.let {
            billings = material
        } ?: run {
            billings.clear()
        }
    }

    /**
     * Synchronized on the instance, and follows the same reference and null rules as setBillings.
     */
    @Synchronized
    fun setMaterials(material: MutableList<Material>?) {
        material?.let {
            materials = material
        } ?: run {
            materials.clear()
        }
    }

    /**
     * Re-resolves the header's material by id against the current materials and rebuilds its
     * options in non-edit mode. It then recomputes the four derived rows from the header's stored
     * value. No callback is passed, so only updateCellsValidity judges the result. When the id is
     * no longer found, the material becomes null and the rows keep their old values.
     */
    fun refreshHeaderRow(items: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {

        val headerRow = items.singleOrNull { it is MaterialBillingLineHeaderRow } as? MaterialBillingLineHeaderRow
        headerRow?.let { row ->

            row.selectedMaterial = findMaterial(row.selectedMaterial?.materialId ?: "")
            // The name is cleared on every refresh, even when the material is still found.
            row.materialName = ""
            row.materialList = collectMaterialOptions()

            row.selectedMaterial?.let { material ->

                val subTotal = sumExpenseQuantities(items)

                updateBilledQuantity(row.currentSelectedBillMaterial, row.value, material, items)
                updateBilledAmount(row.currentSelectedBillMaterial, row.value, material, items)
                updateMaterialQuantityBalance(row.currentSelectedBillMaterial, row.value, material, subTotal, null, items)
                updateMaterialRemainingBalance(row.currentSelectedBillMaterial, row.value, material, subTotal, items = items)
                updateCellsValidity(items)
            }
        }

        return items
    }


    /**
     * Returns a list holding only the header; selectMaterial relies on this single-element size to
     * know the summary rows are still missing.
     */
    fun createHeaderList(billingItem: CreateTelvaRoAddItem?, billing: Billing?, editCheck: Boolean): List<BillingLineBaseCell> {

        val billingLineItems: MutableList<BillingLineBaseCell> = mutableListOf()

        // Add the Header Item
        val headerRow = buildHeaderRow(billingItem, billing, editCheck)
        billingLineItems.add(headerRow)

        return billingLineItems
    }

    /**
     * Recomputes the rows for a newly entered value, which is used directly instead of the
     * header's stored value. Nothing happens without a header or a selected material. The expense
     * subtotal is read before any row is updated.
     */
    fun recalculateRows(value: Float, headerRow: MaterialBillingLineHeaderRow?, callback: BillingCellCallback?, items: MutableList<BillingLineBaseCell>): List<BillingLineBaseCell> {

        headerRow?.let { row ->
            row.selectedMaterial?.let { material ->

                val subTotal = sumExpenseQuantities(items)

                // Taxes are refreshed only when the header has tax enabled.
                if (row.isTaxEnabled) updateTaxesForCell(row, "Materials", items)

                updateBilledQuantity(row.currentSelectedBillMaterial, value, material, items)
                updateBilledAmount(row.currentSelectedBillMaterial, value, material, items)
                updateMaterialQuantityBalance(row.currentSelectedBillMaterial, value, material, subTotal, callback, items)
                updateMaterialRemainingBalance(row.currentSelectedBillMaterial, value, material, subTotal, callback, items)
            }
        }

        return items
    }

    /**
     * Works like recalculateRows, except that each balance update reports back. A non-negative
     * balance sets the header valid and a negative one sets it invalid, then updateCellsValidity
     * runs over all cells. A null header returns the list untouched.
     */
    fun recalculateRowsWithCallbacks(value: Float, headerRow: MaterialBillingLineHeaderRow?, items: MutableList<BillingLineBaseCell>): MutableList<BillingLineBaseCell> {

        headerRow?.let {

            recalculateRows(
                value, headerRow, object : BillingCellCallback {

                    override fun onConfirm() {
                        setCellValidation(true, it)
                    }

                    override fun onCancel() {
                        setCellValidation(false, it)
                    }
                },
                items
            )

            updateCellsValidity(items)
        }


        return items
    }


    /**
     * Main entry point after a material is picked. The header gets the material and its mode
     * first, and its value is checked against the limits. Only then are the four derived rows
     * computed from the header's value, because they depend on the mode the header now holds.
     */
    fun selectMaterial(billingItem: CreateTelvaRoAddItem?, billing: Billing?, selectedMaterialId: String, headerRow: MaterialBillingLineHeaderRow?, items: MutableList<BillingLineBaseCell>): List<BillingLineBaseCell> {

        // Ensure base cells are present
        if (items.size == 1) addDefaultRows(billingItem, billing, items)

        var selectedMaterial: Material?

        selectedMaterial = findMaterial(selectedMaterialId, billing)

        // If no material matches the id or there is no header, at most the default rows have been
        // added.
        if (headerRow != null) selectedMaterial?.let { material ->

            applySelectedMaterial(material, headerRow)
            checkMaterialLimit(headerRow.value, material, headerRow)


            // We need first to retrieve Sub-Total
            val subTotal = sumExpenseQuantities(items)

            // We need to update
            // 1. Billed Quantity
            // 2. Billed Amount
            // 3. Quantity Balance
            // 4. Remaining Balance
            updateBilledQuantity(headerRow.currentSelectedBillMaterial, headerRow.value, material, items)
            updateBilledAmount(headerRow.currentSelectedBillMaterial, headerRow.value, material, items)
            updateMaterialQuantityBalance(headerRow.currentSelectedBillMaterial, headerRow.value, material, subTotal, null, items)
            updateMaterialRemainingBalance(headerRow.currentSelectedBillMaterial, headerRow.value, material, subTotal, items = items)

            updateCellsValidity(items)
        }

        return items
    }

    /**
     * The quantity balance is the number of whole units left after this billing and the expense
     * subtotal, truncated toward zero. Example in quantity mode: available 100, cost 10, 3 units
     * and subtotal 20 give (100 - 30 - 20) / 10 = 5. With 9 units the result is (100 - 90 - 20) /
     * 10 = -1, and the callback cancels. Partial amount subtracts the amount itself, so 35 gives
     * 4.5, floored to 4. Full amount and no mode give 0, which confirms.
     */
    override fun updateMaterialQuantityBalance(billingMaterial: BillMaterial?, value: Float, selectedMaterial: Material, subTotal: Float, callback: BillingCellCallback?, items: MutableList<BillingLineBaseCell>) {

        val quantityBalanceCell = items.singleOrNull { it is BillingLineQuantityBalanceRow } as? BillingLineQuantityBalanceRow

        quantityBalanceCell?.let { row ->

            val availableAmount = selectedMaterial.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
            val costPerUnit = selectedMaterial.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f

            when (billingMaterial) {

                BillMaterial.QUANTITY -> {

                    val quantity = (selectedMaterial.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) * value

                    val cost = selectedMaterial.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                    val result = when {
                        cost > 0f -> (availableAmount - quantity - subTotal) / cost
                        else -> 0f
                    }

                    // Using floor for positive results and ceil for negative ones rounds toward
                    // zero, so 5.7 becomes 5 and -1.3 becomes -1.
                    val safeResult = if (result > 0f) floor(result) else ceil(result)
                    row.value = TextFormatter.clampSmallToZero(safeResult)
                }

                BillMaterial.PARTIAL_AMOUNT -> {

                    val result = if (costPerUnit > 0f) {
                        (availableAmount - value - subTotal) / costPerUnit
                    } else 0f
                    row.value = if (result > 0f) floor(result) else ceil(result)
                }

                else -> {

                    row.value = 0f
                }
            }

            row.currency = selectedMaterial.currency ?: ""

            // Dispatch The Callback
            if (row.value >= 0f) callback?.onConfirm() else callback?.onCancel()
        }


    }

    /**
     * The remaining balance is the money left: the available amount minus this billing and the
     * subtotal. Example: available 100, cost 10 and subtotal 20 give 50 for 3 units in quantity
     * mode, and 45 for an amount of 35 in partial mode. Other modes give 0, and a negative result
     * triggers onCancel.
     */
    override fun updateMaterialRemainingBalance(billingMaterial: BillMaterial?, value: Float, selectedMaterial: Material, subTotal: Float, callback: BillingCellCallback?, items: MutableList<BillingLineBaseCell>) {

        val updateRemainingRowCell = items.singleOrNull { it is BillingLineRemainingBalanceRow } as? BillingLineRemainingBalanceRow

        updateRemainingRowCell?.let { row ->

            val materialAvailableAmount = selectedMaterial.availableAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f

            when (billingMaterial) {

                BillMaterial.QUANTITY -> {

                    val quantity = (selectedMaterial.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f) * value
                    row.value = materialAvailableAmount - quantity - subTotal
                }

                BillMaterial.PARTIAL_AMOUNT -> {

                    row.value = materialAvailableAmount - value - subTotal
                }

                else -> {

                    row.value = 0f
                }
            }

            row.currency = selectedMaterial.currency ?: ""

            // Dispatch The Callback
            if (row.value >= 0f) callback?.onConfirm() else callback?.onCancel()

        }
    }


    /**
     * Holds one shared instance for the process. reset drops it, so the next getOrCreate starts
     * with empty materials and billings.
     */
    companion object Factory {

        private var instance: MaterialBillingManager? = null

        fun reset() {
            instance = null
        }

        /**
         * The context is stored only when a new instance is created; later calls return the
         * existing instance and ignore their ctx.
         */
        fun getOrCreate(ctx: Context): MaterialBillingManager {

            return instance ?: MaterialBillingManager().also {

                instance = it
                appContext = ctx
            }
        }
    }
}
