/*
 * Backs the candidate withdrawal screen. It loads the withdrawal reasons and the request's
 * submitted candidates by plugging repository LiveData into two MediatorLiveData, and routes
 * results and errors to an attached CandidateActionListener. The submitted-candidates response is
 * kept as state so onSubmitClicked can decide whether adding a candidate is allowed.
 * attachListener should run before loads and clicks, because every listener call is null-safe and
 * is otherwise skipped silently.
 */
package app.items

import android.app.Application
import android.content.Context
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import app.candidate.addcandidate.CandidateRepository
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import app.listeners.CandidateActionListener
import app.net.ApiResult
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.interviews.candidate.model.CandidateWithdrawlReasonsResponse
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse

class CandidateWithdrawViewModel(app: Application) : HeaderViewModel(app) {
    private var listener: CandidateActionListener? = null
    private var refreshOnReturn = false
    private var hideEmptyState = false
    /**
     * Replaced only by a successful submitted-candidates response; until then onSubmitClicked
     * reads the flag of this default instance.
     */
    private var submittedCandidate = SubmittedCandidateResponse()
    private val submittedLiveData = MediatorLiveData<SubmittedCandidateResponse>()
    private val reasonsLiveData = MediatorLiveData<CandidateWithdrawlReasonsResponse>()
    /**
     * Starts GONE; onSubmittedResponse sets it from hideEmptyState.
     */
    private val visibility = ObservableInt(View.GONE)
    private var requestId = ""
    fun onSubmitClicked() {
        // Comparing with true treats a null addCandidateAllowed like false, so the error path is
        // taken.
        if (submittedCandidate.addCandidateAllowed == true)
            listener?.openAddCandidate(requestId)
        else listener?.showError(ErrorMessages.getErrorMessage(3111), "")

    }

    fun getVisibility():ObservableInt{
        return visibility
    }

    fun attachListener(listener: CandidateActionListener, requestId: String) {
        this.listener = listener
        this.requestId = requestId
    }

    fun loadWithdrawReasons(context: Context) {
        showEmpty()
        // Each call adds a new repository LiveData as a source. MediatorLiveData forwards source
        // changes only while it has an active observer, so the response is handled once the
        // reasons LiveData is being observed.
        reasonsLiveData.addSource(CandidateRepository().loadWithdrawalReasons(context, CandidateWithdrawViewModel::class.java.name)) { res: ApiResult? -> onReasonsResponse(res) }
    }

    fun loadSubmittedCandidate(context: Context, requestId: String) {
        showEmpty()
        submittedLiveData.addSource(InterviewRepository().getSubmittedCandidates(context, CandidateWithdrawViewModel::class.java.name, requestId)) { res: ApiResult? -> onSubmittedResponse(res) }
    }

    fun getSubmittedLiveData(): MediatorLiveData<SubmittedCandidateResponse> {
        return submittedLiveData
    }

    fun getReasonsLiveData(): MediatorLiveData<CandidateWithdrawlReasonsResponse> {
        return reasonsLiveData
    }

    fun setHideEmptyState(hide: Boolean) {
        hideEmptyState = hide
    }

    fun onReasonsResponse(result: ApiResult?) {
        reset()
        if (null != result && result.isSuccessful)
            if (null != result.body && (result.body as BaseResponse).statusCode == 200) {
                // The reasons land in the shared CandidateRepository.names list. Nothing is posted
                // to reasonsLiveData here, and non-200 or failed results are dropped without an
                // error.
                if (null != result.body) CandidateRepository.names =
                        (result.body as CandidateWithdrawlReasonsResponse).reasons.toMutableList()
            }
    }

    fun onSubmittedResponse(result: ApiResult?) {
        reset()
        if (null != result && result.isSuccessful)
            if (null != result.body && (result.body as BaseResponse).statusCode == 200) {
                this.submittedCandidate = result.body as SubmittedCandidateResponse
                submittedLiveData.postValue(result.body as SubmittedCandidateResponse)
                // With hideEmptyState false the view goes GONE; with true it becomes VISIBLE.
                visibility.set(if(!hideEmptyState) View.GONE else View.VISIBLE)
                // Returning here keeps a successful load out of the error reporting below.
                return
            }
        // A failed call shows its error message in a dialog. Any other non-200 outcome maps the
        // status code, when there is one, through ErrorMessages.
        if (null != result && result.isFailed) {
            listener?.showError(result.error?.message, "")
        } else result?.body?.statusCode?.let { listener?.showError(ErrorMessages.getErrorMessage(it), "") }
    }

    fun setRefreshOnReturn(refresh: Boolean) {
        refreshOnReturn = refresh
    }

    override fun onBackClick(view: View) {
        // Observers are notified with no payload before super handles the back navigation.
        if (refreshOnReturn) ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_REQUEST_DETAIL_SCREEN, null)
        super.onBackClick(view)
    }
}
