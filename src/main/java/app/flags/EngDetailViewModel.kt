/*
 * Drives the engagement detail screen. getEngagements can first build rows from engagement data
 * supplied earlier, then loads the remote detail into detailLiveData. getProject checks the local
 * database for a saved project and rebuilds the row list from that response. Every rebuild
 * replaces the EngagementDetailBuilder, so refreshDetail, persistDetail and getDetailString act on
 * whichever builder was made last. loadApproval sends an acceptance and reports the outcome
 * through baseResponseState and the listener.
 */
package app.flags

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import actionitems.service.ActionItemsRepository
import app.billing.db.ProjectDao
import app.common.viewmodel.HeaderViewModel
import app.core.sizing.ItemCounter
import app.data.entity.ProjectEntity
import app.engagement.detail.EngagementDetailBuilder
import app.errors.ErrorMessages
import app.flags.listener.EngDetailEventListener
import app.net.ApiResult
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.engagements.model.EngagementData
import engagement.requests.SupplierAcceptanceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EngDetailViewModel(app: Application,
                         val projectDao: ProjectDao,
                         private val engagementManger: SupplierAcceptanceRepository) : HeaderViewModel(app) {

    /**
     * Stays null until setListener is called, and every callback goes through ?., so results that
     * arrive earlier reach no one.
     */
    private var listener: EngDetailEventListener? = null
    /**
     * If this is set before getEngagements, rows are built from it before the remote detail
     * arrives.
     */
    private var engagementData: EngagementData? = null

    /**
     * Fed by the repository LiveData added in getEngagements. A MediatorLiveData only observes its
     * sources while it has active observers.
     */
    private val projectLiveData = MediatorLiveData<EngDetailResponse>()
    val detailLiveData get() = projectLiveData

    private val detailListLiveData = MutableLiveData<MutableList<ItemCounter>>()
    val detailItems get() = detailListLiveData

    /**
     * Starts with no context and no response, and is replaced in updateDetail and loadLocalDetail.
     */
    private var detailHelper = EngagementDetailBuilder(null, null)

    val isChecked = ObservableField(false)

    private val baseResponseLiveData = MediatorLiveData<BaseResponse>()
    val baseResponseState: LiveData<BaseResponse> = baseResponseLiveData

    fun setListener(listener: EngDetailEventListener) {
        this.listener = listener
    }

    fun setEngagementData(data: EngagementData?) {
        this.engagementData = data
    }

    private fun updateDetail(ctx: Context, detail: EngDetailResponse?) {
        detailHelper = EngagementDetailBuilder(ctx, detail)

        // The new builder decides the rows: project responses get overview rows, and all others
        // get detail rows.
        detailListLiveData.value = if (detailHelper.isProject()) {
            detailHelper.buildOverviewItems()
        } else {
            detailHelper.buildDetailItems()
        }

        // A null response or a null flag leaves the box unchecked.
        isChecked.set(detail?.showSubmitBilling == true)
    }

    private fun loadLocalDetail(ctx: Context) {
        detailHelper = EngagementDetailBuilder(ctx, null)
        detailListLiveData.value = detailHelper.buildItemsFor(engagementData)
    }

    /**
     * Any DAO exception becomes null, which getProject treats as no saved project.
     */
    private suspend fun fetchProjectByEngagementId(engagementId: Long): ProjectEntity? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                projectDao.findProjectByEngagementId(engagementId)
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun handleResponse(result: ApiResult?) {
        reset()

        // Only a success with status code 3615 counts as accepted. Any other success status falls
        // through to the banner branch.
        if (result?.isSuccess == true
                && result.data?.statusCode == 3615) {
            // post live data value
            baseResponseLiveData.postValue(result.data!!)
            listener?.onEngagementAccepted()
        } else  if (result?.isError == true) {
            listener?.showError(result.error?.message, "")
        } else {
            // For a non-accepting success or a null result, the message comes from ErrorMessages
            // for the status code, or is empty when there is no data.
            listener?.let {
                val msg = result?.data?.let { data -> ErrorMessages.messageFor(data.statusCode) } ?: ""

                it.showBanner(msg, -1, 500L)
            }
        }
    }

    fun refreshDetail() {
        detailHelper.appendDraftBillings(detailListLiveData.value)
    }

    fun loadApproval(context: Context, approvalId: String) {
        showLoading()

        val response = engagementManger.approveAcceptance(context, approvalId, EngDetailViewModel::class.java.name)

        // Each call adds that call's own result LiveData as a source, and handleResponse runs when
        // it emits.
        baseResponseLiveData.addSource(response) {
            handleResponse(it)
        }
    }

    fun getEngagements(engagementId: String): MutableLiveData<MutableList<ItemCounter>> {
        showLoading()

        // If engagement data is available, show local details
        if (engagementData != null) {
            loadLocalDetail(getApplication())
        }

        val actionRepository = ActionItemsRepository()
        val ret = actionRepository.getEngagementDetail(getApplication(), EngDetailViewModel::class.java.name, engagementId)

        // On status 200 only the response is stored. The row list is rebuilt later, by getProject
        // through updateDetail.
        projectLiveData.addSource(ret) { result ->
            reset()

            if (result?.isSuccess == true
                    && result.data?.statusCode == 200) {
                detailLiveData.value = result.data as EngDetailResponse

            } else if (result?.isError == true) {
                listener?.showError(result.error?.message, "")
            } else {
                listener?.let {
                    // Unlike handleResponse, msg stays null here when there is no data.
                    val msg = result?.data?.let { data -> ErrorMessages.messageFor(data.statusCode) }

                    it.showError(msg, "")
                }
            }
        }

        // Returned at once, so it may hold the locally built rows or still be empty.
        return detailListLiveData
    }

    fun getProject(requisitionId: Long) {
        // viewModelScope runs on the main dispatcher, so LiveData values are set directly. Only
        // the DAO call moves to IO.
        viewModelScope.launch {
            // Retrieve project entity from database
            val hasDraft = fetchProjectByEngagementId(requisitionId) != null

            // If project was saved locally
            if (hasDraft) {
                detailLiveData.value?.isDraftBillingPresent = true
            }

            // Rebuild items
            updateDetail(getApplication(), detailLiveData.value)
        }
    }

    fun persistDetail() {
        detailHelper.removeDraftBillings(detailListLiveData.value)
    }

    fun onShareClick(view: View) {
        // When no response is loaded, the id passed is the text "null".
        listener?.openEngagement(detailLiveData.value?.requisitionId.toString())
    }

    fun getDetailString(): String {
        // The subtitle comes from the builder made by the last rebuild. When the builder has no
        // context, an empty string is returned.
        if (detailHelper.hasContext()) {
            val line = detailHelper.getSubtitle()

            notifyPropertyChanged()

            return line
        }

        return ""
    }

}
