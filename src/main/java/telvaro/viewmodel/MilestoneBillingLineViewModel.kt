/*
 * Drives the milestone billing-line screen. It fetches quote milestones and billing-prepare data
 * through the repositories, loads draft billings through the base class, and passes every result
 * to the TelvaRoRows helper, which builds and updates the rows. Each remote fetch shows loading
 * first, and its result handler hides it before publishing the data to LiveData or sending
 * failures to confirmDialog. Row edits from the screen go to the helper, and the list it returns
 * replaces billingLineItems.
 */
package telvaro.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.db.BillingDao
import app.billing.db.CustomFieldsDao
import app.billing.db.ExpenseDao
import app.billing.db.ProjectDao
import app.billing.db.TaxDao
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.StringResourceIds
import app.telvaro.TelvaRoRows
import billing.network.BillingRepository
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoPrepareResponse
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import kotlinx.coroutines.launch
import quote.requests.QuoteRepository

class MilestoneBillingLineViewModel(
    app: Application,
    projectDao: ProjectDao,
    billingDao: BillingDao,
    expenseDao: ExpenseDao,
    taxDao: TaxDao,
    cfdao: CustomFieldsDao,
    quoteManager: QuoteRepository,
    telvaRoManager: BillingRepository
) : BaseBillingLineViewModel(
    app,
    projectDao,
    billingDao,
    expenseDao,
    taxDao,
    cfdao,
    quoteManager,
    telvaRoManager
) {

    /**
     * lineHelper must be a TelvaRoRows when set; any other type makes this cast
     * throw. A null lineHelper turns every dataSource call below into a no-op.
     */
    private val dataSource: TelvaRoRows?
        get() = if (lineHelper != null) lineHelper as TelvaRoRows else null

    /**
     * Its value is set only in publishMilestones; the sources added in fetchMilestones feed the
     * result handler, not this LiveData directly.
     */
    val milestonesLiveData = MediatorLiveData<QuoteDetailMilestonesResponse>()
    val addItemLiveData = MediatorLiveData<CreateTelvaRoAddItem>()
    /**
     * Set to false only when draft billings arrive as new data; nothing here sets it to true.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Success needs a non-null result with isSuccessful, data and status 200. Otherwise a
     * transport error shows its message, a non-200 response shows the text mapped from its status
     * code, and a null result shows nothing.
     */
    private fun onMilestonesResult(e: ApiResult?) {
        hideLoading()
        if (e != null && e.isSuccessful && e.data != null && e.data?.statusCode == 200) {
            publishMilestones(e.data as QuoteDetailMilestonesResponse)
        } else {
            when (e?.isError) {
                true -> {
                    confirmDialog?.showError(e?.error?.message)
                }
                false -> {
                    confirmDialog?.showError(
                        e?.data?.let {
                            ErrorMessages.getErrorMessage(it.statusCode)
                        }
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Unlike the milestones handler, this one receives a non-null result. Status 3591 opens a
     * detail view with the missing-financial-information text instead of an error, and any other
     * failure without an error shows the text mapped from its status code.
     */
    private fun onPrepareResult(e: ApiResult) {
        hideLoading()
        if (e.isSuccessful && e.data != null && e.data?.statusCode == 200) {
            publishPrepareResponse(e.data as? CreateTelvaRoPrepareResponse)
        } else if (e.isError) {
            confirmDialog?.showError(e.error?.message)
        } else if (e.data?.statusCode == 3591) {
            confirmDialog?.openDetail(app.getString(StringResourceIds.missing_financial_information))
        } else {
            confirmDialog?.run {
                showError(e.data?.let {
                    ErrorMessages.getErrorMessage(it.statusCode)
                })
            }
        }
    }

    /**
     * A null response, including one that failed the caller's safe cast, publishes nothing;
     * otherwise the helper converts the response into an add item.
     */
    private fun publishPrepareResponse(response: CreateTelvaRoPrepareResponse?) {
        response?.run {
            addItemLiveData.setValue(dataSource?.toAddItem(response))
        }
    }


    private fun publishMilestones(response: QuoteDetailMilestonesResponse?) {
        response?.let {
            // The helper gets the milestones before observers are notified, so anything they read
            // from it is already current.
            dataSource?.setMilestones(response.milestones)
            milestonesLiveData.setValue(response)
        }
    }

    fun selectMilestone(milestoneId: String) {
        dataSource?.removeMilestoneById(milestoneId)
    }

    /**
     * Runs in viewModelScope, and a null engagementId does nothing. The pair carries the billings
     * and a flag for new data; without new data the helper gets an empty list and the loading
     * state is left as it is.
     */
    fun loadDraftMilestones(engagementId: String?) {
        viewModelScope.launch {
            if (engagementId != null) {
                getBillingDetailsByType(engagementId).let {
                    val billings = it.first
                    val newData = it.second
                    if (newData) {
                        dataSource?.setBillings(billings.toMutableList())
                        loadingLiveData.value = false
                    } else {
                        dataSource?.setBillings(mutableListOf())
                    }
                }
            }
        }
    }

    fun updateBillingItem(
        addItem: CreateTelvaRoAddItem?,
        billingItem: Billing?,
        isInvoiced: Boolean
    ) {
        // The header rows built by the helper replace the whole list.
        billingLineItems.value = dataSource?.buildHeaderRows(addItem, billingItem, isInvoiced)

    }

    fun fetchMilestones(context: Context, engagementId: String) {
        showLoading()
        // Each call adds another source, and every emission from it goes through
        // onMilestonesResult.
        milestonesLiveData.addSource(
            quoteManager.loadQuoteMilestones(
                context,
                MilestoneBillingLineViewModel::class.java.name,
                engagementId
            )
        ) {
            onMilestonesResult(it)
        }
    }


    fun fetchBillingPrepare(context: Context, engId: String) {
        showLoading()
        addItemLiveData.addSource(
            telvaRoManager.fetchBillingPrepare(context, MilestoneBillingLineViewModel::class.java.name, engId)
        ) {
            onPrepareResult(it)
        }
    }

    /**
     * Overrides the base-class hook: the helper gets a mutable copy of the loaded billings before
     * it refreshes the milestone row, so the refresh sees that data.
     */
    override fun onBillingItemsLoaded(
        items: List<BillingLineBaseCell>,
        billingItemData: List<Billing>
    ) {
        dataSource?.setBillings(billingItemData.toMutableList())
        billingLineItems.value = dataSource?.refreshMilestoneRow(items as MutableList<BillingLineBaseCell>)

    }

    /**
     * With no data source, billingLineItems is set to null; the same holds for the row updates
     * below. The rows change in the list the adapter holds, since updateItems hands it no new list.
     */
    fun updateHeaderRow(amount: Float, header: MilestoneBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        val updatedList = dataSource?.updateRowsForMilestone(amount, header, items = items as MutableList<BillingLineBaseCell>)
        billingLineItems.value = updatedList
    }

    fun updateBillingRow(
        addItem: CreateTelvaRoAddItem?,
        itemBilling: Billing?,
        milestoneId: String,
        header: MilestoneBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        // The helper applies the chosen milestone to the rows and returns the list that replaces
        // billingLineItems.
        val contractUnitsRow = dataSource?.onMilestoneChanged(
            addItem,
            itemBilling,
            milestoneId,
            header,
            items as MutableList<BillingLineBaseCell>
        )
        billingLineItems.value = contractUnitsRow

    }

    fun updateRateRow(newValue: Float, rateRow: MilestoneBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        // The new rate goes to the helper, which updates the rows and returns the list that
        // becomes billingLineItems.
        val updatedList = dataSource?.updateRowsWithCallbacks(newValue, rateRow, items as MutableList<BillingLineBaseCell>)
        billingLineItems.value = updatedList
    }
}
