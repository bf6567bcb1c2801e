/*
 * Keeps one shared list of custom field definitions and turns it, or stored day sets, into rows of
 * input cells that each end with an allocation cell holding a percentage. Either loadCells or
 * setCustomFields fills the list, and the paging, choice and update methods then read it. The
 * validation and confirmation methods check cells for values, errors and whether allocations total
 * 100, then report through a ConfirmCallback. The page size they use is the field count plus one,
 * for the allocation cell. The Context kept in the companion object is used only to look up
 * message strings.
 */
package app.telvaro

import android.content.Context
import app.billing.dialogs.ConfirmCallback
import app.resources.StringResourceIds
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.CustomField
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldAllocationCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDrillDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDropDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldLargeTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldRadioCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSmallTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSuggestiveSearchCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldValues

/**
 * Singleton manager for custom fields and the cells built from them.
 */
class CustomFieldManager {

    /**
     * Replaced by reference in setCustomFields and emptied by loadCells, so it reflects the last
     * call of either.
     */
    private var customFields = mutableListOf<CustomField>()

    companion object {
        private var instance: CustomFieldManager? = null
        // Only the Context given when an instance is first created is stored; later getInstance
        // calls ignore theirs.
        private var context: Context? = null

        // clears static instance.
        fun clearInstance() {
            // Only the instance is dropped; the stored Context stays until the next getInstance
            // creates a new instance.
            instance = null
        }

        fun getInstance(ctx: Context) =
            instance ?: CustomFieldManager().also {
                instance = it
                context = ctx
            }
    }

    // sets custom fields
    @Synchronized
    fun setCustomFields(
        customFields: MutableList<CustomField>?,
    ) {
        // A non-null list is held as the same object, not a copy, so later changes by the caller
        // show up here.
        if(customFields != null) {
            this.customFields =
                customFields
        } else {
            // Clearing empties whatever list is held at the time, which may be a list passed in by
            // an earlier call.
            this.customFields.clear()
        }
    }

    fun loadCells(customFields: CustomFields?): Pair<List<CustomFieldBaseCell>, Boolean> {

        // Emptied before the loop so only the fields of the first day set, added below, remain
        // afterwards.
        this.customFields.clear() // clear fields

        val cells = mutableListOf<CustomFieldBaseCell>() // initialize cells
        // load or clear custom fields

        customFields?.customFieldsList?.forEachIndexed { index, daysCustomFields ->
            daysCustomFields.customFieldList?.forEach { fieldData ->
                val customField = CustomField(
                    fieldData.dataType, fieldData.categoryId,
                    fieldData.label, fieldData.helpText,
                    null,
                    fieldData.mandatory,
                    fieldData.interdependent,
                    fieldData.interDependentCF?.toMutableList() ?: mutableListOf(),
                    fieldData.fieldValues?.toMutableList()
                )

                // Every day set builds cells, but only the first set's definitions are kept as the
                // manager's fields.
                if (index == 0)
                    this.customFields.add(customField)

                // Types createCell does not recognise give null and add no row, so a set with two
                // SELECT fields and one unknown type yields two field cells plus its allocation
                // cell.
                val cell = createCell(customField, fieldData.value)
                cell?.let {
                    cells.add(cell)
                }
            }

            // loads percentage for given set of custom field
            val isFirstSet = index == 0
            // The first set gets a limit of 100 with no message. Later sets take their own
            // percentageOfDay as the limit, or 100 when it is null, with a "Cannot exceed"
            // message.
            val limitMessage = if (isFirstSet) {
                Pair(100f, "")
            } else {
                computeAllocationLimit(null, true, daysCustomFields.percentageOfDay ?: 100f)
            }
            val maxLimit  = limitMessage.first
            val limitMsg  = limitMessage.second
            // create cell
            val allocationCell = CustomFieldAllocationCell(
                CustomField(
                    null, null, "allocation",
                    limitMsg, null, true, false,
                    mutableListOf(), null
                ),
                daysCustomFields.percentageOfDay?.let { pct -> TextFormatter.formatFloat(pct, 0) } ?: "0",
                maxLimit
            )
            // One allocation cell follows each set's fields, so its value shows that set's
            // percentage, formatted with no decimals, or "0" when there is none.
            cells.add(allocationCell)
        }

        // The flag is true whatever the cells hold; no validation runs here.
        return Pair(cells, true)
    }

    fun updateFieldValues(
        customFieldId: String,
        customFieldValues: List<CustomFieldValues>
    ) {
        // If no field or more than one field has this id, nothing is updated. Entries whose value
        // is null are dropped from the new list.
        customFields.singleOrNull { field-> field.id == customFieldId}?.let { field->
            field.fieldValues = customFieldValues.mapNotNull { it.value }
        }
    }

    /**
     * Collects SELECT and RADIO fields in list order as type and id pairs, where the id may be
     * null.
     */
    fun listChoiceFieldIds(): List<Pair<String, String?>> {
        val choices = mutableListOf<Pair<String, String?>>()
        customFields.forEach { field ->
            when(field.dataType) {
                "SELECT" -> choices.add(Pair("SELECT", field.id))
                "RADIO" -> choices.add(Pair("RADIO", field.id))
            }
        }
        return choices
    }

    /**
     * Creates a cell
     */
    private fun createCell(customField: CustomField, value: String?): CustomFieldBaseCell? {
        // A null value becomes an empty string, so each recognised cell starts with a non-null
        // value.
        return when(customField.dataType) {
            "DRILL_DOWN" -> {
                CustomFieldDrillDownCell(customField, value?:"")
            }
            "RADIO" -> {
                CustomFieldRadioCell(customField, value?:"")
            }
            "SELECT" -> {
                CustomFieldDropDownCell(customField, value?:"")
            }
            "SMALL_TEXT"-> {
                CustomFieldSmallTextCell(customField, value?:"")
            }
            "SUGGEST" -> {
                CustomFieldSuggestiveSearchCell(customField, value?:"")
            }
            "LARGE_TEXT" -> {
                CustomFieldLargeTextCell(customField, value?:"")
            }
            else ->  null

        }
    }

    /**
     * Creates cells with default values and appends allocation cell
     */
    fun buildCellsWithAllocation(cells: List<CustomFieldBaseCell>? = null): Pair<List<CustomFieldBaseCell>, Boolean> {
        // Cells here are built from the stored definitions without values, in the same order and
        // with the same type matching as createCell.
        val baseCells = mutableListOf<CustomFieldBaseCell>()
        customFields.forEach { item ->
            when(item.dataType){
                "DRILL_DOWN" -> {
                    baseCells.add(CustomFieldDrillDownCell(item))
                }
                "RADIO" -> {
                    baseCells.add(CustomFieldRadioCell(item))
                }
                "SELECT" -> {
                    baseCells.add(CustomFieldDropDownCell(item))
                }
                "SMALL_TEXT"-> {
                    baseCells.add(CustomFieldSmallTextCell(item))
                }
                "SUGGEST" -> {
                    baseCells.add(CustomFieldSuggestiveSearchCell(item))
                }
                "LARGE_TEXT" -> {
                    baseCells.add(CustomFieldLargeTextCell(item))
                }
            }
        }
        // remaining allocation limit and its message
        val limitAndMessage = computeAllocationLimit(cells)
        // With null cells the limit is 100 and the message is empty. Otherwise it is 100 minus the
        // allocations already in the given cells.
        val limit = limitAndMessage.first
        val limitMessage = limitAndMessage.second

        // creates custom field allocation cell
        val allocationCell = CustomFieldAllocationCell(
            CustomField(
                null, null, "allocation",
                limitMessage, null, true, false,
                mutableListOf(), null
            ),
            maxAllocation = limit
        )
        baseCells.add(allocationCell)
        // The result is true only when every field passes and the allocation cells sum to 100.
        val validity = isValidAndFullyAllocated(baseCells)
        return Pair(baseCells, validity)
    }

    /**
     * Sets the selected option on the drill down cell at the given index
     */
    fun selectDrillDownOption(
        items: List<CustomFieldBaseCell>,
        selectedOption: String,
        selectedIndex: Int,
        checkFullyAllocated: Boolean
    ): Triple<Int, List<CustomFieldBaseCell>, Boolean> {
        // The drill down type is checked before the cast, so any other cell at that index falls
        // through to the -1 result.
        if(selectedIndex < items.size && items[selectedIndex] is CustomFieldDrillDownCell) {
            (items[selectedIndex] as? CustomFieldDrillDownCell)?.apply {
                this.value = selectedOption
                return Triple(
                    selectedIndex,
                    items,
                    isValidAndFullyAllocated(items, checkFullyAllocated)
                )
            }
        }
        // Returns -1 as the index when nothing was changed, but still reports validity for the
        // unchanged list.
        return Triple(-1, items, isValidAndFullyAllocated(items, checkFullyAllocated))
    }

    // reports whether no other field on the current page already has a value
    fun checkNoOtherValues(
        currentPage: Int, customFieldId: String, items: List<CustomFieldBaseCell>,
        listener: ConfirmCallback?
    ) {
        // Page size is field count plus one, for the allocation cell. With three fields and
        // currentPage 5, size is 4, offset is 4 and limit is 7.
        val (offset, limit) = pageBounds(currentPage, customFields.size + 1)
        var pagedCells = items
        if(items.size >= limit) {
            // subList excludes its end index, so with offset 4 and limit 7 it checks cells 4 to 6.
            // When the list is shorter than limit, every cell is checked.
            pagedCells = items.subList(offset, limit)
        }
        // The target field itself is ignored, so the check fails only when a different field on
        // the page has a valid value.
        val hasOtherValues = pagedCells.mapNotNull { cell ->
            when{
                cell is CustomFieldDropDownCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldLargeTextCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldSmallTextCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldRadioCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldSuggestiveSearchCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldDrillDownCell ->
                    Pair(cell.customField, cell.hasValidValue())
                else -> null
            }
        }.any { it.second && it.first?.id != customFieldId }
        // Passes true when no other field has a value. The message is the resource string, or
        // empty when no Context was stored.
        listener?.onConfirm(
            !hasOtherValues,
            context?.getString(StringResourceIds.allow_multiple_custom_field_error) ?: ""
        )
    }

    /**
     * With checkAllFilled true, each cell must pass hasValidValues and its error state is ignored.
     * With false, only hasError is checked. The allocation total must reach 100 in both cases.
     */
    fun isValidAndFullyAllocated(items: List<CustomFieldBaseCell>, checkAllFilled: Boolean = true): Boolean {
        items.forEach { cell ->
            val isValid = when(cell){
                is CustomFieldDropDownCell -> {
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                is CustomFieldLargeTextCell -> {
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                is CustomFieldSmallTextCell -> {
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                is CustomFieldRadioCell -> {
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                is CustomFieldSuggestiveSearchCell ->{
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                is CustomFieldDrillDownCell -> {
                    (cell.hasValidValues() || !checkAllFilled) && (!cell.hasError() || checkAllFilled)
                }
                else -> true
            }
            // Stops at the first failing cell, so the allocation sum is reached only when every
            // field cell passes.
            if(!isValid) return false
        }
        // Allocations of 60 and 40 give 100 and pass. 60 and 30 fail. The sum is compared in
        // hundredths, as the limits show it, so float rounding (33.4 + 33.2 + 33.4) fails none.
        return Math.round(sumAllocations(items) * 100) == 10000
    }


    // reports whether the given field on the current page has a value, with its label in the message
    fun validateInterdependency(currentPage: Int, customFieldId: String, items: List<CustomFieldBaseCell>,
                                listener: ConfirmCallback?) {
        // Uses the same page bounds as checkNoOtherValues, so it checks the same cells.
        val (offset, limit) = pageBounds(currentPage, customFields.size + 1)

        var pagedCells = items
        if(items.size >= limit) {
            pagedCells = items.subList(offset, limit)
        }

        var label = ""
        // A null field id is compared as an empty string, so an empty customFieldId matches fields
        // without an id.
        val hasBlankValue = pagedCells.mapNotNull { cell ->
            when{
                cell is CustomFieldDropDownCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldLargeTextCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldSmallTextCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldRadioCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldSuggestiveSearchCell ->
                    Pair(cell.customField, cell.hasValidValue())
                cell is CustomFieldDrillDownCell ->
                    Pair(cell.customField, cell.hasValidValue())
                else -> null
            }
        }.any {(it.first?.id ?: "") == customFieldId && !it.second }
        if(hasBlankValue){
            // Repeats the same mapping to find the first matching field that lacks a valid value,
            // and takes its label, or an empty string.
            label = pagedCells.mapNotNull { cell ->
                when{
                    cell is CustomFieldDropDownCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    cell is CustomFieldLargeTextCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    cell is CustomFieldSmallTextCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    cell is CustomFieldRadioCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    cell is CustomFieldSuggestiveSearchCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    cell is CustomFieldDrillDownCell ->
                        Pair(cell.customField, cell.hasValidValue())
                    else -> null
                }
            }.filter {(it.first?.id ?: "") == customFieldId && !it.second }
                .map {it.first?.label ?: ""}.take(1).firstOrNull()?:""
        }

        // When every cell has a value, the label stays empty but is still placed in the message;
        // the false or true flag is what tells the two cases apart.
        listener?.onConfirm(
            !hasBlankValue,
            String.format("%s", context?.getString(StringResourceIds.custom_field_interdependency, label)?: "")
        )
    }

    // start index and end index of the page holding currentPage
    private fun pageBounds(currentPage: Int, size: Int): Pair<Int, Int> {
        // Rounds currentPage down to a multiple of size. For 5 and size 4 that gives 4. Math.abs
        // makes -5 give 4, because -5 % 4 is -1.
        val offset = Math.abs(currentPage-(currentPage % size))
        // The second value is offset plus size minus one, so offset 4 and size 4 give 7.
        return Pair(offset, (offset + size-1))
    }

    /**
     * Only allocation cells count, each value parsed through TextFormatter.parseFloatOrZero. A
     * null list sums to 0.
     */
    private fun sumAllocations(cells: List<CustomFieldBaseCell>?): Float {
        var sum = 0f
        cells?.forEach {
            if(it is CustomFieldAllocationCell){
                sum += TextFormatter.parseFloatOrZero(it.value)
            }
        }
        return sum
    }

    // allocation limit and its message, either from the given value or from what the cells leave free
    private fun computeAllocationLimit(
        cells: List<CustomFieldBaseCell>?,
        setLimitFromField: Boolean = false,
        allocationCellValue: Float = 0f
    ): Pair<Float, String> {
        val baseCells = cells
        var message = ""
        var limit = 100f
        // This branch sets the limit straight from the given value and ignores cells entirely.
        if(setLimitFromField) {
            limit = allocationCellValue
            message = "Cannot exceed ${TextFormatter.formatFloat(limit,2)}%"
        }
        else  {
            if (cells != null) {
                // Rounds the remaining share to hundredths. Allocations of 33.33 and 33.33 sum to
                // 66.66, which leaves 33.34.
                limit = Math.round((100 - sumAllocations(baseCells)) * 100) / 100f
                message = "Cannot exceed ${TextFormatter.formatFloat(limit, 2)}%"
            }
        }
        // With setLimitFromField false and null cells, the limit stays 100 and the message stays
        // empty.
        return Pair(limit, message)
    }
}
