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
import app.telvaro.MaterialBillingManager
import billing.network.BillingRepository
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import kotlinx.coroutines.launch
import quote.requests.QuoteRepository

/**
 * The screen of one material billing line: the quote's materials, the drafts already billed
 * against them, and the rows that MaterialBillingManager builds for the chosen material.
 */
class MaterialBillingLineViewModel2(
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

    val quoteDetails = MediatorLiveData<QuoteDetailMaterialResponse>()

    /** Set to false once the drafts are read, which tells the screen to add the billing line. */
    val loadingFlag = MutableLiveData<Boolean>()

    /**
     * When lineHelper is non-null it must be a MaterialBillingManager, or the cast throws. With no
     * helper every builder call below is skipped and null is published.
     */
    private val dataSource: MaterialBillingManager?
        get() = if (lineHelper != null) lineHelper as MaterialBillingManager else null

    fun loadQuoteDetails(context: Context, engagementId: String) {
        showLoading()
        quoteDetails.addSource(
            quoteManager.loadQuoteMaterials(context, MaterialBillingLineViewModel2::class.java.name, engagementId)
        ) { onQuoteResult(it) }
    }

    /**
     * Success needs a successful result with status 200. Any other outcome reports through
     * confirmDialog, and nothing is shown if that dialog is null.
     */
    private fun onQuoteResult(result: ApiResult?) {
        reset()
        if (result != null && result.isSuccess() && result.data()?.statusCode == 200) {
            val response = result.data() as QuoteDetailMaterialResponse
            // The materials go to the builder before the response is published, so observers
            // already find them set.
            dataSource?.setMaterials(response.materials)
            quoteDetails.value = response
            return
        }
        confirmDialog?.let {
            if (result?.isError() == true) {
                it.showError(result.error()?.message)
            } else {
                it.showError(result?.data()?.let { data -> ErrorMessages.getErrorMessage(data.statusCode) })
            }
        }
    }

    /**
     * A null engagementId does nothing. A failed read leaves the builder with no billings, so
     * earlier drafts are not shown.
     */
    fun loadDraftMaterials(engagementId: String?) {
        viewModelScope.launch {
            if (engagementId != null) {
                val drafts = getBillingDetailsByType(engagementId)
                if (drafts.second) {
                    dataSource?.setBillings(drafts.first.toMutableList())
                    loadingFlag.value = false
                } else {
                    dataSource?.setBillings(mutableListOf())
                }
            }
        }
    }

    fun addBillingLine(addItem: CreateTelvaRoAddItem?, billing: Billing?, isEditMode: Boolean) {
        billingLineItems.value = dataSource?.createHeaderList(addItem, billing, isEditMode)
    }

    fun updateMaterialBillingLine(
        addItem: CreateTelvaRoAddItem?,
        billing: Billing?,
        materialId: String,
        row: MaterialBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        billingLineItems.value = dataSource?.selectMaterial(addItem, billing, materialId, row, items as MutableList<BillingLineBaseCell>)
    }

    fun updateMaterialTotal(amount: Float, row: MaterialBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        billingLineItems.value = dataSource?.recalculateRowsWithCallbacks(amount, row, items as MutableList<BillingLineBaseCell>)
    }

    override fun onBillingItemsLoaded(items: List<BillingLineBaseCell>, billingItemData: List<Billing>) {
        // The billings are replaced before the header row is rebuilt from them.
        dataSource?.setBillings(billingItemData.toMutableList())
        billingLineItems.value = dataSource?.refreshHeaderRow(items as MutableList<BillingLineBaseCell>)
    }
}
