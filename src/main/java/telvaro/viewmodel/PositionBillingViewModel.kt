/*
 * Drives the position billing screen on top of BaseBillingLineViewModel. It feeds loaded billings
 * and quote positions into a TelvaRoCellBuilder2 and publishes the cells the builder returns
 * through billingLineItems. Quote positions come through quoteDetailsLive, which gets a new source
 * on each loadQuoteDetails call, while drafts load in a coroutine. Edits to totals, balances and
 * rows pass the current cell list to the builder, and its result replaces billingLineItems. Errors
 * are shown through confirmDialog when one is set.
 */
package telvaro.viewmodel

import android.app.Application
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
import app.telvaro.TelvaRoCellBuilder2
import billing.network.BillingRepository
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailPositionResponse
import kotlinx.coroutines.launch
import quote.requests.QuoteRepository

class PositionBillingViewModel(
        app: Application,
        projectDao: ProjectDao,
        billingDao: BillingDao,
        expenseDao: ExpenseDao,
        taxDao: TaxDao,
        cfdao: CustomFieldsDao,
        quoteManager: QuoteRepository,
        telvaRoManager: BillingRepository
    ) : BaseBillingLineViewModel(
        app, projectDao, billingDao, expenseDao, taxDao, cfdao, quoteManager, telvaRoManager
    ) {

    /**
     * Exposed through getQuoteDetails. It receives a value only after a response with statusCode
     * 200 and a non-null payload.
     */
    private val quoteDetailsLive = MediatorLiveData<QuoteDetailPositionResponse?>()
    /**
     * Only a successful draft load sets this, to false; nothing here sets it to true.
     */
    private val loadingLive = MutableLiveData<Boolean>()

    /**
     * When lineHelper is non-null it must be a TelvaRoCellBuilder2, or the cast throws.
     * With no helper every builder call below is skipped and null is published.
     */
    private fun getPositionDataSource(): TelvaRoCellBuilder2? {
        return if (lineHelper != null) lineHelper as TelvaRoCellBuilder2 else null
    }

    fun loadDraftDetails(draftId: String?) {
        viewModelScope.launch {
            // A null draftId launches a coroutine that does nothing.
            if (draftId != null) {
                // first: billings, second: whether the load succeeded
                val billDetailResult = getBillingDetailsByType(draftId)

                if (billDetailResult.second) {
                    getPositionDataSource()?.setBillings(billDetailResult.first.toMutableList())
                    loadingLive.value = false
                } else {
                    // On failure the builder gets an empty list, so earlier billings are cleared,
                    // but loadingLive is left unchanged.
                    getPositionDataSource()?.setBillings(ArrayList())
                }
            }
        }
    }

    fun postBillingItem(
        createTelvaRoAddItem: CreateTelvaRoAddItem?,
        billing: Billing?,
        isEdit: Boolean) {

        billingLineItems.value = getPositionDataSource()?.createHeaderCells(
            createTelvaRoAddItem, billing,
            isEdit
        )
    }

    fun loadQuoteDetails(engagementId: String) {
        showLoading()

        val data = quoteManager.loadQuotePositions(
            app,
            PositionBillingViewModel::class.java.name,
            engagementId
        )
        // Every call adds another source to quoteDetailsLive, and responses are handled only while
        // it has an active observer.
        quoteDetailsLive.addSource(data) { result -> handleQuoteResponse(result) }
    }

    private fun handleQuoteResponse(e: ApiResult?) {
        // Loading is hidden before the result is checked, so it ends on both success and failure.
        hideLoading()

        if (e != null && e.isSuccess() && e.data() != null) {
            var response = e.data()

            // Success needs both the ApiResult success flag and statusCode 200 in the body. For
            // example, a successful result carrying statusCode 404 falls through and shows
            // ErrorMessages.getErrorText(404).
            if (response != null && response.statusCode == 200) {
                showQuoteDetails(e.data() as QuoteDetailPositionResponse)
                return
            }
        }

        // If no confirmDialog is set, failures are not shown anywhere.
        confirmDialog?.let {
            if (e?.isError() == true) {
                it.showError(e.error()?.message, "")
            } else {
                // A null result reaches this branch and passes a null message to showError.
                it.showError(
                    e?.data()?.let { baseResponse ->
                        ErrorMessages.getErrorText(baseResponse.statusCode)
                    }, ""
                )
            }
        }
    }

    private fun showQuoteDetails(response: QuoteDetailPositionResponse?) {

        if (response != null) {
            // Positions reach the builder before quoteDetailsLive changes, so observers reacting
            // to the new value see the builder already updated.
            getPositionDataSource()?.setPositions(response.positions)
            quoteDetailsLive.value = response
        }
    }

    fun getQuoteDetails(): MediatorLiveData<QuoteDetailPositionResponse?> {
        return quoteDetailsLive
    }

    fun recalculateLineTotal(
        newTotal: Float,
        row: PositionBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {

        // This cast never fails on the JVM, but the list passed in needs to be modifiable if the
        // builder writes to it.
        billingLineItems.value = getPositionDataSource()?.updateCells(newTotal, row, items as MutableList<BillingLineBaseCell>)
    }

    fun recalculateLineBalance(
        newBalance: Float,
        row: PositionBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {

        // This is the same builder call as recalculateLineTotal; only the meaning of the float
        // differs.
        billingLineItems.value = getPositionDataSource()?.updateCells(newBalance, row, items as MutableList<BillingLineBaseCell>)
    }

    fun prepareBillingRow(item: CreateTelvaRoAddItem?,
                          position: Billing?,
                          row: PositionBillingLineHeaderRow?,
                          items: List<BillingLineBaseCell>
    ) {

        billingLineItems.value = getPositionDataSource()?.buildBillingCells(item, position, row, items as MutableList<BillingLineBaseCell>)
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loadingLive
    }

    override fun onBillingItemsLoaded(
        items: List<BillingLineBaseCell>, billingItemData: List<Billing>) {

        // New billings are stored first, so resetSelectedPosition then runs against the freshly
        // loaded data.
        getPositionDataSource()?.setBillings(billingItemData.toMutableList())

        billingLineItems.value = getPositionDataSource()?.resetSelectedPosition(items as MutableList<BillingLineBaseCell>)
    }
}
