/*
 * Loads the workers of one engagement and exposes their list, counts and empty state for data
 * binding. loadEngagement attaches the repository's LiveData to engagementResult. A successful
 * response fills the header fields and replaces the store's workers, and workers then gets the
 * store's filtered list. The filter getters read that same store, so refreshWorkers reapplies the
 * dialog's saved choices without a new request.
 */
package app.engagements2

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel
import app.engagements.filter.EngagementFilterStore
import app.errors.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker
import com.obrano.wand.supplier.engagements.solvoza.model.SolvoZaListResponse
import engagement.requests.SupplierAcceptanceRepository
import com.obrano.wand.supplier.engagements.solvoza.utils.SolvoZaEventListener as ProjectWorkerListener

/**
 * @class WorkersViewModel: to bind views of the list of worker
 * assigned to engagement
 */
class WorkersViewModel(app: Application, private val engagementManager: SupplierAcceptanceRepository) : HeaderViewModel(app) {
    /**
     * Needs an active observer; without one, the source added in loadEngagement delivers nothing
     * and handleEngagementResponse never runs.
     */
    val engagementResult = MediatorLiveData<ApiResult?>()
    val workers = MutableLiveData<List<ProjectWorker>?>()
    /**
     * Set to true when the header's right button is clicked.
     */
    val loading = MutableLiveData<Boolean?>()
    private var listener: ProjectWorkerListener? = null
    val projectName = ObservableField("")
    val workerCount = ObservableField("")
    /**
     * Holds filledCount from the response.
     */
    val totalHours = ObservableField<Int>(0)
    /**
     * Holds pendingCount from the response.
     */
    val secondaryCount = ObservableField(0)
    val emptyIcon = ObservableField<Int>()
    val emptyMessage = ObservableField("")
    val emptyVisible = ObservableField(true)
    val filterA: String?
        get() = EngagementFilterStore.getInstance().filterOption
    val filterB: String?
        get() = EngagementFilterStore.getInstance().sortOption
    val isFilterEnabled: Boolean
        get() = EngagementFilterStore.getInstance().isAscending
    override fun onRightClick(view: View) {
        loading.value = true
    }

    /**
     * load the workers of an engagement
     * @param engagementId
     */
    fun loadEngagement(engagementId: String) {
        showEmpty()
        engagementResult.addSource(engagementManager.loadSolvoZa(getApplication(),  WorkersViewModel::class.java.name, engagementId)) { response: ApiResult? -> handleEngagementResponse(response) }
    }

    fun refreshWorkers() {
        // Reads the store again, so choices saved by SelectionViewModel take effect on the next
        // call.
        workers.value = EngagementFilterStore.getInstance().getFilteredWorkers()
    }

    /**
     * set workers empty state
     * @param iconId
     * @param emptyMessage
     */
    fun setEmptyState(iconId: Int, emptyMessage: String) {
        emptyIcon.set(iconId)
        this.emptyMessage.set(emptyMessage)
    }

    fun setListener(listener: ProjectWorkerListener) {
        this.listener = listener
    }

    fun setEmptyVisible(visible: Boolean) {
        emptyVisible.set(visible)
    }

    private fun handleEngagementResponse(response: ApiResult?) {
        reset()
        // Only a successful result with status 200 is shown. An error result reports its message;
        // anything else reports the message for its status code, or null when there is no code.
        if (response != null && response.isSuccess() && response.getResponse() != null && response.getResponse()?.getStatusCode() == 200) {
            populateSolvoZa(response.getResponse() as SolvoZaListResponse)
        } else if (response != null && response.isError()) {
            if (listener != null) listener!!.showError(response.getError()?.message)
        } else {
            if (listener != null) listener!!.showError(response?.getResponse()?.getStatusCode()?.let { ErrorMessages.getErrorMessage(it) })
        }
    }

    /**
     * Populate Worker Models
     * @param data
     */
    private fun populateSolvoZa(data: SolvoZaListResponse?) {

        // A null response leaves every field as it was.
        if (data != null) {
            projectName.set(data.projectName ?: "")
            totalHours.set(data.filledCount)
            secondaryCount.set(data.pendingCount)
            // The store has to be replaced before the list is read. workerCount is the size of the
            // list getFilteredWorkers returns, so a returned list of 4 shows "4" and a null list
            // shows "0".
            EngagementFilterStore.getInstance().replaceWorkers(data)
            workers.value = EngagementFilterStore.getInstance().getFilteredWorkers()
            workerCount.set((workers.value?.size ?: 0).toString())
        }
    }
}
