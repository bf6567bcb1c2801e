/*
 * A shared Android view model for billing line screens. It takes its type label from the concrete
 * subclass and uses that label to pick a line helper, and every cell edit goes through that helper
 * into billingLineItems. Saving builds a BillingBuilder from the screen data and first creates the
 * project when none is stored for the engagement. It then writes the billing with its expenses,
 * taxes and custom fields on the IO dispatcher. Each storage step catches its own exceptions and
 * returns a flag, the flags chain so a failed step skips the later ones, and the outcome is posted
 * to saveResult.
 */
package telvaro.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.dialogs.BillingBuilder
import app.billing.dialogs.BillingNavigator
import app.billing.db.BillingDao
import app.billing.db.CustomFieldsDao
import app.billing.db.ExpenseDao
import app.billing.db.ProjectDao
import app.billing.db.TaxDao
import app.common.viewmodel.HeaderViewModel
import app.data.entity.ProjectEntity
import app.telvaro.BillingLineBuilder
import app.telvaro.MaterialBillingManager
import app.telvaro.TelvaRoCellBuilder2
import app.telvaro.TelvaRoRows
import app.telvaro.relation.ProjectWithBillings
import app.resources.StringResourceIds
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import billing.network.BillingRepository
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Expense
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Tax
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow
import com.obrano.wand.supplier.engagements.telvaro.model.ExpenseCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.requests.QuoteRepository

open class BaseBillingLineViewModel(
    val app: Application, val projectDao: ProjectDao,
    val billingDao: BillingDao, val expenseDao: ExpenseDao,
    val taxDao: TaxDao, val cfdao:
    CustomFieldsDao, val quoteManager: QuoteRepository,
    val telvaRoManager: BillingRepository
) : HeaderViewModel(app) {

    var typeLabel = ""
        private set
    var lineHelper: BillingLineBuilder? = null
        private set
    var billingItemHolder: BillingBuilder? = null

    /**
     * Holds the current cells; every helper-based method replaces this value with the helper's
     * result, or with null when lineHelper is null.
     */
    val billingLineItems = MutableLiveData<List<BillingLineBaseCell>>()

    val helperEnabled = ObservableField(false)
    var confirmDialog: BillingNavigator? = null
    /**
     * First is whether storage succeeded; second is true for save-and-add, false for a plain save,
     * and echoes addMore for updates.
     */
    val saveResult = MutableLiveData<Pair<Boolean, Boolean>>()

    fun refreshHelperEnabled() {
        // Sets null rather than false when no helper was selected.
        helperEnabled.set(lineHelper?.submitEnabled)
    }

    fun reloadAllCells(items: List<BillingLineBaseCell>) {
        // The cast does not copy, so the helper receives the caller's own list object.
        billingLineItems.value = lineHelper?.updateCellsValidity(items as MutableList<BillingLineBaseCell>)
    }


    /**
     * Called on the coroutine launched in viewModelScope after a save-and-add or an update with
     * addMore, with the screen cells and the billings reloaded for this type.
     */
    open fun onBillingItemsLoaded(items: List<BillingLineBaseCell>, billingItemData: List<Billing>) {
        // No implementation in the base class.
    }
    /**
     * Must stay below the typeLabel and lineHelper declarations, because initializers run in
     * textual order and those initializers would otherwise overwrite the values set here.
     */
    init {
        resolveTypeLabel(this)
        selectLineHelper(typeLabel)
    }

    private fun resolveTypeLabel(viewModel: BaseBillingLineViewModel) {
        // Chosen from the runtime subclass, so it is already known while the base constructor
        // runs; any other subclass gets an empty label and, in turn, no helper.
        typeLabel = when (viewModel) {
            is MaterialBillingLineViewModel2 -> app.getString(
                StringResourceIds.materials
            )
            is MilestoneBillingLineViewModel -> app.getString(
                StringResourceIds.milestones
            )
            is PositionBillingViewModel -> app.getString(
                StringResourceIds.billing_positions
            )
            else -> ""
        }
    }

    fun showBillingConfirmation(
        isNewBilling: Boolean,
        isCloneMode: Boolean,
        isEditMode: Boolean,
        navigateToProject: Boolean,
        engagementId: String
    ) {
        // Only a new billing outside edit mode gets a confirmation prompt, and only when a
        // navigator is set; every other case returns straight away with false as the last
        // argument.
        if (isNewBilling && !isEditMode) {
            if (confirmDialog != null) {
                val message = if (isCloneMode) {
                    app.getString(StringResourceIds.clone_billing_confirmation_message)
                } else {
                    app.getString(StringResourceIds.billing_line_confirmation_message)
                }
                confirmDialog?.showConfirm(message, navigateToProject, engagementId)
            }
        } else {
            confirmDialog?.goBackToPreviousScreen(navigateToProject, engagementId, false)
        }
    }

    protected suspend fun getBillingDetailsByType(
        engagementId: String
    ): Pair<List<Billing>, Boolean> = withContext(Dispatchers.IO) {
        // Returns (list, true) on success and (empty list, false) on any exception, so callers can
        // tell a failed query from an engagement with no billings of this type.
        try {
            Pair(billingDao.findByEngagementAndType(engagementId, typeLabel), true)
        } catch (ignored: Exception) {
            Pair(emptyList(), false)
        }
    }

    private suspend fun insertProject(projectEntity: ProjectEntity): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                projectDao.insertProject(projectEntity)
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }


    private suspend fun insertExpenseAndOtherItems(
        expenses: List<Expense>?,
        taxes: List<Tax>?, customFields: CustomFields?
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Rows are inserted one call at a time and the first exception returns false;
                // nothing here undoes rows that were already inserted.
                expenses?.forEach {
                    expenseDao.insertExpenses(it)
                }
                taxes?.forEach {
                    taxDao.insert(it)
                }
                // Custom fields are written only when present and their list is non-empty.
                if (customFields != null && !customFields.customFieldsList.isNullOrEmpty()) {
                    cfdao.insertCustomFields(customFields)
                }
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private suspend fun getProject(engagementId: String): List<ProjectWithBillings> {
        return withContext(Dispatchers.IO) {
            try {
                // A non-numeric id throws on toLong, is caught, and yields an empty list, which
                // the save methods treat as "no project yet" and answer by inserting one.
                projectDao.findProjectWithDetails(engagementId.toLong())
            } catch (ignored: Exception) {
                emptyList()
            }
        }
    }

    private suspend fun updateBilling(billing: Billing): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                billingDao.updateBilling(billing)
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }

    private suspend fun deleteExpenseAndOtherSubItems(
        lineItemId: Long, customFields:
        CustomFields?
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Expenses and taxes for the billing id are always cleared, but stored custom
                // fields are cleared only when the new set is non-empty, so an empty new set
                // leaves the old ones in place.
                expenseDao.deleteExpensesByBillingId(lineItemId)
                taxDao.deleteByBillingId(lineItemId)
                if (customFields != null && !customFields.customFieldsList.isNullOrEmpty()) {
                    cfdao.deleteCustomFieldsByBillingId(lineItemId)
                }
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }

    private fun selectLineHelper(label: String) {
        // The label is matched against these literal texts, so a helper is selected only when the
        // resource string equals one of them.
        lineHelper = when (label) {
            "Materials" -> MaterialBillingManager.getOrCreate(app)
            "Milestones" -> TelvaRoRows.getOrCreate(app)
            "Positions" -> TelvaRoCellBuilder2.getOrCreate(app)
            else -> null
        }
    }

    /**
     * These three field methods pass typeLabel and the cell hash to the helper and publish
     * whatever list it returns.
     */
    fun loadFieldCells(fieldName: String, cellHash: Int, items: List<BillingLineBaseCell>) {
        billingLineItems.value = lineHelper?.addNewCells(typeLabel, fieldName, cellHash, items as MutableList<BillingLineBaseCell>)
    }

    fun reloadFieldCells(
        fieldName: String, cellHash: Int,
        items: List<BillingLineBaseCell>
    ) {
        billingLineItems.value = lineHelper?.onFieldRemoved(
            fieldName, typeLabel,
            cellHash, items as MutableList<BillingLineBaseCell>
        )
    }

    fun updateFieldCells(
        fieldName: String, isChecked: Boolean, cellHash: Int,
        items: List<BillingLineBaseCell>
    ) {
        billingLineItems.value =
            lineHelper?.updateCellsForFieldChange(typeLabel, fieldName, isChecked, cellHash, items as MutableList<BillingLineBaseCell>)
    }

    fun setExpenseCategories(categories: List<ExpenseCategory>?) {
        // The helper receives a new mutable copy; a null list is passed on as null.
        lineHelper?.setExpenseCategories(categories?.toMutableList())
    }

    private suspend fun insertBilling(billing: Billing): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                billingDao.insertBilling(billing)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private suspend fun insertBillingAndOtherSubItems(): Boolean {
        // Fails without touching storage when the builder produced no billing; sub-items are
        // written only after the billing insert succeeds.
        val billing = billingItemHolder?.billing ?: return false
        val success = insertBilling(billing)
        if (!success)
            return false
        val expensesInserted = insertExpenseAndOtherItems(
            billingItemHolder?.getExpenses(),
            billingItemHolder?.getTaxes(), billingItemHolder?.getCustomFields()
        )
        if (!expensesInserted)
            return false
        return true
    }

    /**
     * billingItemData.first.first is the engagement id. Posts saveResult with second = false.
     */
    fun saveBillingLineItem(
        billingItemData: Pair<Triple<String?, String, String>,
                List<BillingLineBaseCell>>
    ) {
        showLoading()
        viewModelScope.launch {
            // Storage work starts 300 ms after the loading state is shown.
            delay(300)
            var isSaved = false
            billingItemHolder = BillingBuilder(billingItemData)
            val engagementId = billingItemData.first.first
            // A null engagement id skips all storage and posts (false, false).
            if (engagementId != null) {
                val projects = getProject(engagementId)
                if (projects.isNotEmpty()) {
                    isSaved = insertBillingAndOtherSubItems()
                } else {
                    val project = billingItemHolder?.getBillingKey()
                    if (project != null) {
                        isSaved = insertProject(project)
                        if (isSaved) {
                            // Observers hear about the draft project once the project insert
                            // succeeds, before the billing is written, so they are notified even
                            // if the billing insert then fails.
                            ObserverRegistry.getInstance().notifyObservers(
                                ObserverDataType
                                    .ON_ADD_DRAFT_PROJECT_SUCCESS, null
                            )
                            // If the builder has no billing, isSaved keeps the true from the
                            // project insert; for example, project stored and billing null posts
                            // (true, false).
                            if (billingItemHolder?.billing != null) {
                                isSaved = insertBillingAndOtherSubItems()
                            }
                        }
                    }
                }
            }
            // Set directly on value, which works because viewModelScope resumes here on the main
            // thread after each withContext.
            saveResult.value = Pair(isSaved, false)
        }
    }

    fun setTaxes(taxes: List<com.obrano.wand.supplier.engagements.telvaro.model.Tax>) {
        lineHelper?.setTaxes(taxes.toMutableList())
    }

    fun saveAndAddAnotherBillingLineItem(
        billingItemData: Pair<Triple<String?,
                String, String>,
                List<BillingLineBaseCell>>
    ) {
        showLoading()
        viewModelScope.launch {
            delay(300)
            var isSaved = false
            billingItemHolder = BillingBuilder(billingItemData)
            val engagementId = billingItemData.first.first
            if (engagementId != null) {
                val projects = getProject(engagementId)
                if (projects.isNotEmpty()) {
                    isSaved = insertBillingAndOtherSubItems()
                } else {
                    val project = billingItemHolder?.getBillingKey()
                    if (project != null) {
                        isSaved = insertProject(project)
                        if (isSaved) {
                            // Unlike the plain save there is no null check on the billing, so
                            // project stored and billing null gives false here.
                            isSaved = insertBillingAndOtherSubItems()
                        }
                    }
                }
                // The reload runs even when the save failed, and the hook fires only when the
                // query itself succeeded.
                val billingList = getBillingDetailsByType(engagementId)
                if (billingList.second) {
                    onBillingItemsLoaded(
                        billingItemData.second,
                        billingList.first
                    )
                }
            }
            saveResult.value = Pair(isSaved, true)
        }
    }

    fun updateBillingLineItem(
        billingItemData: Pair<Triple<String?, String, String>,
                List<BillingLineBaseCell>>,
        lineItemId: Long, addMore: Boolean = false
    ) {
        viewModelScope.launch {
            billingItemHolder =
                BillingBuilder(billingItemData, Pair(true, lineItemId))
            val billing = billingItemHolder?.billing
            if (billing == null) {
                // Returns without posting saveResult, so observers get no answer when the builder
                // yields no billing.
                return@launch
            }
            var isUpdated = updateBilling(billing)
            if (isUpdated) {
                val expenses = billingItemHolder?.getExpenses()
                val taxes = billingItemHolder?.getTaxes()
                val customFields = billingItemHolder?.getCustomFields()
                // Sub-items are replaced by deleting the old ones and inserting the new; if the
                // delete fails the insert is skipped, and if the insert fails after a successful
                // delete, the old sub-items are already gone.
                isUpdated = deleteExpenseAndOtherSubItems(lineItemId, customFields)
                if (isUpdated) {
                    isUpdated = insertExpenseAndOtherItems(
                        expenses, taxes,
                        customFields
                    )
                }
            }
            // The reload happens only after a fully successful update where the caller asked to
            // add more.
            if (isUpdated && addMore) {
                val engagementId = billingItemData.first.first.orEmpty()
                val billingList = getBillingDetailsByType(engagementId)
                if (billingList.second) {
                    onBillingItemsLoaded(
                        billingItemData.second,
                        billingList.first
                    )
                }
            }
            saveResult.value = Pair(isUpdated, addMore)
        }
    }

    fun updateExpenseItemCells(
        price: Float, expenseItem: BillingLineExpenseItemRow, items:
        List<BillingLineBaseCell>
    ) {
        billingLineItems.value =
            lineHelper?.updateExpenseItemFor(typeLabel, expenseItem, price, items as MutableList<BillingLineBaseCell>)
    }

    fun updateTaxCells(taxCell: BillingLineTaxRow, items: List<BillingLineBaseCell>) {
        // The helper recomputes the cells from the edited tax row and the current list.
        billingLineItems.value =
            lineHelper?.updateTaxCellFor(typeLabel, taxCell, items as MutableList<BillingLineBaseCell>)
    }
}
