/*
 * Loads drill-down options for a custom field, either from CandidateSession when isMonsterSearch
 * is true or from CandidateRepository otherwise. Session results are observed with observeForever
 * and posted to drillDownResult or errorResult. Repository results pass through customFieldResult,
 * and their failures go to the BaseView listener. setListener has to run before a repository
 * failure arrives, because listener is lateinit.
 */
package app.drilldown

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.candidate.addcandidate.CandidateRepository
import app.candidate.requests.CandidateSession
import app.common.BaseView
import app.common.viewmodel.HeaderViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.response.ManagerDrillDownResponse
import com.obrano.wand.supplier.interviews.candidate.addcandidate.drilldown.model.CustomFieldDrillDownResponse

class CustomFieldDrillDownViewModel(app: Application) : HeaderViewModel(app) {
    private lateinit var listener: BaseView
    private var application2 = app

    private var customFieldResult = MediatorLiveData<CustomFieldDrillDownResponse>()
    private val drillDownResult = MutableLiveData<ManagerDrillDownResponse>()
    private val errorResult = MutableLiveData<Error>()
    private var removeSessionObserver: (() -> Unit)? = null
    fun loadDrillDown(
        reqId: String, cfId: String,
        position: Int, parent: String, isMonsterSearch: Boolean
    ) {
        showEmpty()
        // Detaches the observer of any earlier session load, so only the latest request posts
        // results.
        removeSessionObserver?.invoke()
        removeSessionObserver = null
        if (isMonsterSearch) {
            val session = CandidateSession.getInstance()
            // With no session instance, nothing is requested and nothing is posted.
            if (session != null) {
                val sessionData = session.requestData(
                        application2,
                        ManagerDrillDownResponse::class.java.simpleName,
                        cfId
                )
                val observer = Observer<ApiResult?> { e -> handleResult(e, session) }
                sessionData.observeForever(observer)
                // observeForever has no lifecycle owner, so this closure is the only handle for
                // removing the observer. It is used on the next load and in onCleared.
                removeSessionObserver = { sessionData.removeObserver(observer) }
            }
        } else {
            val candidateRepository = CandidateRepository()
            val liveData = candidateRepository.loadCustomFieldDrillDown(
                    application2,
                    CustomFieldDrillDownViewModel::class.java.simpleName,
                    reqId,
                    cfId,
                    position,
                    parent
            )
            // Each call adds another repository source to customFieldResult, and sources from
            // earlier calls stay attached.
            customFieldResult.addSource(liveData) { e -> handleCustomFieldResponse(e) }
        }
    }


    private fun handleResult(e: ApiResult?, session: CandidateSession) {
        reset()
        // A success whose data is not a ManagerDrillDownResponse is reported as an error built
        // from e.error. A null result, or one that is neither a success nor an error, posts
        // nothing.
        if (e != null && e.isSuccess()) {
            if (e.data is ManagerDrillDownResponse) {
                drillDownResult.postValue(e.data as ManagerDrillDownResponse)
            } else {
                errorResult.postValue(Error(session.errorKind(e.error), session.messageFor(application2, e.error)))
            }
        } else if (e != null && e.isError()) {
            errorResult.postValue(Error(session.errorKind(e.error), session.messageFor(application2, e.error)))
        }
    }

    fun setListener(listener: BaseView) {
        this.listener = listener
    }

    fun handleCustomFieldResponse(apiResult: ApiResult?) {
        if (apiResult != null && apiResult.isSuccess()) {
            // Counts as a success only when both the ApiResult and its response body report
            // success.
            if (apiResult.data?.isSuccess() == true) {
                reset()
                customFieldResult.postValue(apiResult.data as CustomFieldDrillDownResponse)
                return
            }
        }
        reset()
        if (apiResult != null && apiResult.isError()) {
            listener.showError(apiResult.error?.message)
        } else {
            // Reached for a null result or for a successful call whose body failed. The message
            // comes from ErrorMessages by statusCode, or is empty when there is no body or no
            // mapping.
            var errorResource = ""
            if (apiResult != null) {
                val response = apiResult.data
                if (response != null) {
                    errorResource = ErrorMessages.getErrorMessage(response.statusCode)
                            ?: ""
                }
            }
            listener.showError(errorResource)
        }
    }

    fun getCustomFieldData(): MediatorLiveData<CustomFieldDrillDownResponse> {
        return customFieldResult
    }

    fun getErrors(): LiveData<Error> {
        return errorResult
    }

    fun getDrillDownData(): LiveData<ManagerDrillDownResponse> {
        return drillDownResult
    }

    override fun onCleared() {
        removeSessionObserver?.invoke()
        removeSessionObserver = null
        super.onCleared()
    }
}
