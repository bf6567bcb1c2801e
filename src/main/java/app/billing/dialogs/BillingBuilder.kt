/*
 * Turns the ordered list of billing-line cells from the billing dialog into a Billing record plus
 * separate Tax, Expense and CustomFields objects. All the work happens once, in the constructor:
 * populateBilling walks the cells in order and either writes straight onto billing or collects
 * taxes, expenses and custom-field groups in private state. The getters then stamp each collected
 * object with the same billing id used for billing itself. That id is the edit id when editing,
 * otherwise the construction time. So callers should read billing and the getters from one builder
 * instance, with no further setup calls needed.
 */
package app.billing.dialogs

import app.data.entity.ProjectEntity
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomField
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFieldsList
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBilledAmountRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineEditableRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineQuantityBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineRemainingBalanceRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineToggleHeader
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldAllocationCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDrillDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldDropDownCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldLargeTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldRadioCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSmallTextCell
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldSuggestiveSearchCell
import com.obrano.wand.supplier.engagements.telvaro.model.InterDependentCF
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import java.math.BigDecimal

/**
 * The triple in billingData is read as engagement id, client name and project name, in that order,
 * and the list holds the row cells. isFromEdit pairs an edit flag with the billing id that is used
 * only when the flag is true.
 */
class BillingBuilder(
    private val billingData: Pair<Triple<String?, String, String>, List<BillingLineBaseCell>>,
    private val isFromEdit: Pair<Boolean, Long> = Pair(false, 0L) //Pair<IsFromEdit, billingId>
) {
    /**
     * A null engagement id does not reach Billing as null, while getBillingKey returns null for
     * the same input, so the two can disagree about whether an engagement exists.
     */
    val billing = Billing(engagementId = billingData.first.first ?: "")
    private var selectedItemId: String? = null
    private var customFields: CustomFields? = null
    /**
     * Captured once per builder so that, for a new billing, the Billing, its custom fields, taxes
     * and expenses all carry the identical id no matter how many times the getters are called.
     */
    private var creationTime: Long = System.currentTimeMillis()
    /**
     * Filled in row order during init and handed out by the getters as the same list object, so
     * changes made by a caller show up in later getter results.
     */
    private val taxes: MutableList<Tax> = mutableListOf()
    private val expenses: MutableList<Expense> = mutableListOf()

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so this block
        // must stay below billing, taxes and expenses; moved above them, populateBilling would run
        // before those properties were initialized.
        populateBilling()
    }

    private fun populateBilling() {
        // In edit mode the existing id is kept so the saved record replaces the earlier one;
        // otherwise creationTime is used, e.g. a builder created at 1700000000000 ms gives every
        // related object that id.
        billing.billingId = if (isFromEdit.first) isFromEdit.second else creationTime
        billing.clientName = billingData.first.second
        billing.projectName = billingData.first.third
        // Cells are handled one at a time in list order. If several cells of the same kind appear,
        // the later one overwrites the earlier values on billing, except expense and tax rows,
        // which accumulate. Cell types not listed below are ignored.
        billingData.second.forEach { item ->
            when (item) {
                is MaterialBillingLineHeaderRow -> {
                    // Each header kind also fixes billing.type. If the list held headers of more
                    // than one kind, the last one would decide the type while fields set by the
                    // earlier one would remain.
                    selectedItemId = item.selectedMaterial?.materialId
                    fillMaterialFields(
                        materialId = item.selectedMaterial?.materialId,
                        value = item.value,
                        dateOfBilling = item.dateOfBilling,
                        materialName = item.materialName,
                        quoteStartDate = item.quoteStartDate,
                        workPeriodEndDate = item.workPeriodEndDate,
                        currency = item.selectedMaterial?.currency,
                        cost = item.selectedMaterial?.cost,
                        qty = item.selectedMaterial?.qty,
                        availableAmount = item.selectedMaterial?.initialAvailableAmount,
                        selectedBillMaterial = item.currentSelectedBillMaterial
                    )
                }

                is MilestoneBillingLineHeaderRow -> {
                    selectedItemId = item.selectedMilestone?.milestoneId
                    fillMilestoneFields(
                        milestoneId = item.selectedMilestone?.milestoneId,
                        value = item.value,
                        dateOfBilling = item.dateOfBilling,
                        milestoneName = item.milestoneName,
                        quoteStartDate = item.quoteStartDate,
                        workPeriodEndDate = item.workPeriodEndDate,
                        currency = item.selectedMilestone?.currency,
                        availableAmount = item.selectedMilestone?.initialAvailableAmount,
                        selectedBillMilestone = item.selectedBillMilestone
                    )
                }

                is PositionBillingLineHeaderRow -> {
                    selectedItemId = item.selectedPosition?.positionId
                    fillPositionFields(
                        positionId = item.selectedPosition?.positionId,
                        value = item.value,
                        dateOfBilling = item.dateOfBilling,
                        positionTitle = item.positionTitle,
                        workerName = item.workerName,
                        workerNameChecked = item.isWorkerNameChecked,
                        quoteStartDate = item.quoteStartDate,
                        workPeriodEndDate = item.workPeriodEndDate,
                        currency = item.selectedPosition?.currency,
                        availableAmount = item.selectedPosition?.initialAvailableAmount,
                        expenseAmt = item.selectedPosition?.expBalanceAmt,
                        displayWorkerNamePosition = item.displayWorkerNamePosition,
                        showPositionTitle = item.showPositionTitle,
                        billRate = item.selectedPosition?.billRate,
                        billRateUnits = item.selectedPosition?.billRateUnits,
                        selectedBillPosition = item.selectedBillPosition
                    )
                }

                is BillingLineRemainingBalanceRow -> {
                    // Going through BigDecimal keeps the value out of exponent notation: a string
                    // form such as 1.0E7 becomes 10000000 rather than staying 1.0E7.
                    val remaining = BigDecimal(item.value.toString()).toPlainString()
                    billing.remainingBalance = remaining
                }

                is BillingLineBilledAmountRow -> {
                    // Stored as text formatted by TextFormatter with two decimal places requested,
                    // not as the raw number.
                    val billedAmount = TextFormatter.formatFloat(item.value, 2)
                    billing.billedAmount = billedAmount
                }

                is BillingLineQuantityBalanceRow -> {
                    val qtyBal = TextFormatter.formatFloat(item.value, 2)
                    billing.quantityBalance = qtyBal
                }

                is BillingLineEditableRow -> {
                    // Matching is on the exact label text, so an editable row with any other
                    // fieldName, or a different spelling, is dropped silently.
                    if (item.fieldName == "Comments") {
                        billing.comments = item.value
                    } else if (item.fieldName == "Billing Notes") {
                        billing.notes = item.value
                    }
                }

                is BillingLineToggleHeader -> {
                    // Like the editable rows, toggles are matched by exact title; a toggle with an
                    // unlisted title changes nothing on billing.
                    when (item.title) {
                        "Expenses" -> {
                            billing.isExpenseToggleEnabled = item.isEnabled
                        }

                        "Comments" -> {
                            billing.isCommentsToggleEnabled = item.isEnabled
                        }

                        "Taxes" -> {
                            billing.isTaxToggleEnabled = item.isEnabled
                        }

                        "Billing Notes" -> {
                            billing.isNotesToggleEnabled = item.isEnabled
                        }
                    }
                }

                is BillingLineExpenseItemRow -> {
                    // One Expense per row, in row order; its billingId is left unset until
                    // getExpenses stamps it.
                    val expense = Expense()
                    expense.description = item.expenseDescription
                    expense.category = item.selectedExpenseCategory
                    expense.value = item.quantity
                    expense.currency = item.currency
                    expense.categoryId = item.selectedExpenseCategoryId
                    expenses.add(expense)
                }

                is BillingLineTaxRow -> {
                    val tax = Tax()
                    tax.value = item.calculatedTaxValue
                    tax.type = item.selectedType
                    tax.taxPercentage = item.value
                    // The enum ordinal is stored, with -1 meaning no amount type selected, so
                    // reordering that enum's constants would change the meaning of stored values.
                    tax.selectedTaxAmountType = item.selectedTaxAmountType?.ordinal ?: -1
                    taxes.add(tax)
                }

                is BillingLineCustomFieldsRow -> {
                    // Seeing this row at all marks custom fields as shown, even if it ends up
                    // contributing no fields.
                    billing.showCustomField = true
                    billing.showCFRequiredMsg = item.showCFRequiredMsg
                    billing.customFieldSelected = item.selected
                    // A cloned billing whose cells were never filled in reuses the draft's grouped
                    // list as it is, instead of rebuilding groups from cells. The billingId is
                    // still stamped later by getCustomFields.
                    if (item.selectedCfList.isEmpty() && item.isCloned) {
                        customFields = CustomFields()
                        customFields?.customFieldsList = item.draftCustomField?.customFieldsList
                    } else buildCustomFields(item.selectedCfList)
                }
            }
        }
    }

    private fun createCustomField(
        id: String?,
        dataType: String?,
        label: String?,
        helpText: String?,
        mandatory: Boolean,
        interdependent: Boolean,
        interDependentCF: List<InterDependentCF>?,
        value: String?,
        fieldValues: List<String>?
    ): CustomField {
        return CustomField(
            categoryId = id,
            dataType = dataType,
            label = label,
            helpText = helpText,
            mandatory = mandatory,
            interdependent = interdependent,
            interDependentCF = interDependentCF,
            value = value,
            fieldValues = fieldValues
        )
    }

    /**
     * Rebuilds customFields from scratch on every call, discarding any earlier result. With a null
     * list the object is created but its customFieldsList is never assigned here.
     */
    private fun buildCustomFields(cfList: List<CustomFieldBaseCell>?) {
        customFields = CustomFields()
        if (cfList != null) {
            // Each group of cells ends with its allocation cell, so the group size is its position + 1
            val dataCellCount = cfList.indexOfFirst { it is CustomFieldAllocationCell } + 1
            val customFieldsInnerList = mutableListOf<CustomField>()
            val customFieldsList = mutableListOf<CustomFieldsList>()
            // Running total for the current group only; it is reset each time a group is closed.
            var allocation = 0.0f
            cfList.forEachIndexed { index, item ->
                when (item) {
                    is CustomFieldDropDownCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }

                    is CustomFieldDrillDownCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }

                    is CustomFieldAllocationCell -> {
                        // Allocation cells contribute a number to the group, not a field. If a
                        // group somehow held more than one, their parsed values would be added
                        // together.
                        allocation += TextFormatter.parseFloatOrZero(item.value)
                    }

                    is CustomFieldSuggestiveSearchCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }

                    is CustomFieldRadioCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }

                    is CustomFieldLargeTextCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }

                    is CustomFieldSmallTextCell -> {
                        customFieldsInnerList.add(
                            createCustomField(
                                id = item.customField?.id,
                                dataType = item.customField?.dataType,
                                label = item.customField?.label,
                                helpText = item.customField?.helpText,
                                mandatory = item.customField?.mandatory ?: false,
                                interdependent = item.customField?.interdependent ?: false,
                                interDependentCF = item.customField?.interDependentCF,
                                value = item.value,
                                fieldValues = item.customField?.fieldValues
                            )
                        )
                    }
                }
                // Closes a group whenever the index completes a multiple of the group size.
                // Example: six cells [DropDown, Radio, Allocation, DropDown, Radio, Allocation]
                // give a size of 3. Groups close at index 2 and index 5, each with two fields and
                // its own allocation. Cells after the last full multiple are never added to
                // customFieldsList.
                if (dataCellCount > 0 && (index + 1) % dataCellCount == 0) {
                    customFieldsList.add(
                        CustomFieldsList(
                            allocation,
                            customFieldsInnerList.toList()
                        )
                    )
                    customFieldsInnerList.clear()
                    allocation = 0.0f
                }
            }
            // Assigned even when no group was closed, so a non-null input always leaves a non-null
            // (possibly empty) list.
            customFields?.customFieldsList = customFieldsList
        }
    }

    private fun fillMaterialFields(
        materialId: String?,
        value: Float,
        dateOfBilling: String?,
        materialName: String?,
        quoteStartDate: String?,
        workPeriodEndDate: String?,
        currency: String?,
        cost: String?,
        qty: String?,
        availableAmount: String?,
        selectedBillMaterial: MaterialBillingLineHeaderRow.BillMaterial?
    ) {
        // Sets the material-specific fields on the shared billing object. The type string written
        // here is how a reader of Billing can tell which kind of line item was chosen.
        billing.apply {
            this.materialId = materialId
            type = "Materials"
            date = dateOfBilling
            enteredValue = value
            selectedMaterialName = materialName
            // Stored as the enum ordinal, with -1 when nothing is selected, the same convention
            // used for milestones and positions.
            this.selectedBillMaterial = selectedBillMaterial?.ordinal ?: -1
            this.quoteStartDate = quoteStartDate
            this.workPeriodEndDate = workPeriodEndDate
            this.currency = currency
            this.cost = cost
            this.qty = qty
            this.availableAmount = availableAmount
        }
    }

    private fun fillMilestoneFields(
        milestoneId: String?,
        value: Float,
        dateOfBilling: String?,
        milestoneName: String?,
        quoteStartDate: String?,
        workPeriodEndDate: String?,
        currency: String?,
        availableAmount: String?,
        selectedBillMilestone: MilestoneBillingLineHeaderRow.BillMilestone?
    ) {
        // Mirrors fillMaterialFields but has no cost or quantity; those Billing fields are left as
        // they were.
        billing.apply {
            this.milestoneId = milestoneId
            type = "Milestones"
            date = dateOfBilling
            enteredValue = value
            selectedMilestoneName = milestoneName
            this.selectedBillMilestone = selectedBillMilestone?.ordinal ?: -1
            this.quoteStartDate = quoteStartDate
            this.workPeriodEndDate = workPeriodEndDate
            this.currency = currency
            this.availableAmount = availableAmount
        }
    }

    private fun fillPositionFields(
        positionId: String?,
        value: Float,
        dateOfBilling: String?,
        positionTitle: String?,
        workerName: String?,
        workerNameChecked: Boolean?,
        quoteStartDate: String?,
        workPeriodEndDate: String?,
        currency: String?,
        availableAmount: String?,
        expenseAmt: String?,
        displayWorkerNamePosition: Boolean,
        showPositionTitle: Boolean,
        billRate: String?,
        billRateUnits: String?,
        selectedBillPosition: PositionBillingLineHeaderRow.BillPosition?
    ) {
        // Unlike the other two kinds, positions also carry worker, bill-rate and expense-balance
        // data plus two display flags taken from the header row.
        billing.apply {
            this.positionId = positionId
            type = "Positions"
            date = dateOfBilling
            enteredValue = value
            selectedPositionName = positionTitle
            this.isWorkerNameChecked = workerNameChecked
            this.workerName = workerName
            this.billRate = billRate
            this.billRateUnits = billRateUnits
            this.selectedBillPosition = selectedBillPosition?.ordinal ?: -1
            this.quoteStartDate = quoteStartDate
            this.workPeriodEndDate = workPeriodEndDate
            this.currency = currency
            this.availableAmount = availableAmount
            this.expenseAmount = expenseAmt
            this.displayWorkerNamePosition = displayWorkerNamePosition
            this.showPositionTitle = showPositionTitle
        }
    }

    /**
     * Builds the lookup key from the engagement id alone, paired with an empty second argument,
     * and returns null when the id was null.
     */
    fun getBillingKey(): ProjectEntity? {
        return billingData.first.first?.let { ProjectEntity(it, "") }
    }

    fun getCustomFields(): CustomFields? {
        // Stamping happens here rather than during population, so a builder that never finds a
        // custom-field row returns null and stamps nothing.
        customFields?.billingId = if (isFromEdit.first) isFromEdit.second else creationTime
        return customFields
    }

    fun getTaxes(): List<Tax> {
        // Each call rewrites billingId on every collected Tax with the same value, so calling it
        // more than once is harmless.
        taxes.forEach { it.billingId = if (isFromEdit.first) isFromEdit.second else creationTime }
        return taxes
    }

    fun getExpenses(): List<Expense> {
        // Same stamping as getTaxes. An empty list is returned as is when no expense rows were
        // present.
        expenses.forEach { it.billingId = if (isFromEdit.first) isFromEdit.second else creationTime }
        return expenses
    }
}
