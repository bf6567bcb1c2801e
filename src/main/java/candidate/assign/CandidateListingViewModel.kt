/*
 * Loads a candidate listing and a candidate's resume through the shared CandidateSession and
 * exposes the results as LiveData for the screen to observe. downloadCandidates observes the
 * session's listing LiveData forever and keeps a removal lambda in listingCleanup, which runs
 * before each new download and in onCleared. loadResume instead adds the session's resume LiveData
 * as a source of a MediatorLiveData, so its results are handled only while resumeResponse has an
 * active observer. Each result goes to a handle method on success or to a post-error method on
 * failure, and every failure path posts to the inherited mutableError. A successful listing also
 * replaces the session's shared items list.
 */
package candidate.assign

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.candidate.requests.CandidateSession
import app.candidate.requests.CandidateSession.CandidateLoadCallback
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateListingResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse
import kotlinx.coroutines.launch

internal class CandidateListingViewModel : BaseViewModel() {
    private val mutableCandidates = MutableLiveData<List<CandidateItem>>()
    val candidates: LiveData<List<CandidateItem>> get() = mutableCandidates
    private var repository = CandidateSession.getInstance()
    private var errorProvider = ErrorCodeManager.getSharedInstance()
    private val mutableListingResponse = MutableLiveData<CandidateListingResponse>()
    val listingResponse: LiveData<CandidateListingResponse> get() = mutableListingResponse
    private val mutableResumeResponse = MediatorLiveData<CandidateResumeResponse>()
    val resumeResponse: LiveData<CandidateResumeResponse> get() = mutableResumeResponse
    /**
     * Removes the observer attached by the latest downloadCandidates call; it is null until the
     * first download starts and again after onCleared.
     */
    private var listingCleanup: (() -> Unit)? = null

    /**
     * Load candidates from the repository and publish the result.
     */
    fun downloadCandidates(app: Application, jobTitle: String?) {
        val repo = repository ?: return

        viewModelScope.launch {
            // Detaching the previous request's observer first keeps an older listing result from
            // posting over a newer one, and stops observers piling up on repeated calls.
            listingCleanup?.invoke()
            val source = repo.fetchCandidates(app, jobTitle)
            val observer = Observer<ApiResult> { result ->
                when {
                    result.isSuccess -> handleListingResponse(result, repo, app)
                    result.isError -> postDownloadError(repo, result, app)
                }
            }
            // observeForever has no lifecycle owner, so the observer stays attached until
            // listingCleanup removes it; onCleared relies on that lambda to drop this view model's
            // observer from the source.
            source.observeForever(observer)
            listingCleanup = { source.removeObserver(observer) }
        }
    }


    fun loadResume(app: Application, authToken: String?, candidateId: String) {
        val repo = repository ?: return

        val source = repo.fetchResume(app, authToken, candidateId)
        // The mediator runs this callback only while resumeResponse is observed, so a result that
        // arrives with no active observer is handled only once one attaches.
        mutableResumeResponse.addSource(source) { result ->
            when {
                result.isSuccess -> handleResumeResponse(result, repo, app)
                result.isError -> postResumeError(repo, result, app)
            }
        }
    }

    /**
     * Ask the repository for the page at [offset]; the result arrives through [callback].
     * */
    fun requestPage(offset: Int, callback: CandidateLoadCallback) {
        repository?.fetchPage(offset, callback)
    }

    /**
     * Open the given candidate through the repository.
     * */
    fun openCandidate(context: Context?, candidate: CandidateItem){
        repository?.openCandidate(context, candidate)
    }

    /**
     * Handle the candidate listing response based on its status code.
     * */
    private fun handleListingResponse(response: ApiResult, repository: CandidateSession, context: Application) {
        val listingResponse = response.response as? CandidateListingResponse
        val data = listingResponse?.data
        // A response of another type, or one with no data, is reported as Error(1, ...) with the
        // session's message for a null error.
        if (data == null) {
            this.mutableError.postValue(Error(1, repository.messageFor(context, null)))
            return
        }

        if (listingResponse.data?.status == 200) {
            val list = listingResponse.data?.candidates ?: emptyList()
            // The session's shared items list is replaced in place rather than appended to, when
            // it exists, so it mirrors the list just posted to candidates.
            repository.items?.clear()
            repository.items?.addAll(list)
            this.mutableCandidates.postValue(list)
        } else {
            // Any status other than 200 is mapped through ErrorCodeManager: a status of 404 posts
            // Error(0, getErrorMessage(404)), a null status is looked up as 0, and a missing
            // manager or message gives empty text.
            val errorMessage = errorProvider?.getErrorMessage(listingResponse.data?.status ?: 0) ?: ""
            this.mutableError.postValue(Error(0, errorMessage))
        }
    }


    /**
     * Handle the resume response based on its status code.
     * */
    private fun handleResumeResponse(
        response: ApiResult,
        repository: CandidateSession,
        context: Application
    ) {
        val resumeResponse = response.response as? CandidateResumeResponse
        val data = resumeResponse?.data

        if (data == null) {
            mutableError.postValue(Error(1, repository.messageFor(context, null)))
            return
        }
        val status = data.status

        if (status == 200) {
            val details = data.details

            // Even with status 200, the response is published only when details is present;
            // otherwise the same Error(1, ...) used for missing data is posted.
            if (details == null) {
                mutableError.postValue(Error(1, repository.messageFor(context, null)))
            } else {
                mutableResumeResponse.postValue(resumeResponse)
            }

        } else {
            mutableError.postValue(Error(0, errorProvider?.getErrorMessage(status) ?: ""))
        }
    }
    /**
     * Post the resume load error as mapped by the repository.
     * */
    private fun postResumeError(repository: CandidateSession, result: ApiResult, context: Application) {
        // Transport failures take both the error kind and the text from the session, unlike status
        // failures, which always use kind 0.
        mutableError.postValue(Error(repository.errorKind(result.error), repository.messageFor(context, result.error)))
    }
    /**
     * Post the listing load error as mapped by the repository.
     * */
    private fun postDownloadError(repository: CandidateSession, result: ApiResult, context: Application) {
        mutableError.postValue(Error(repository.errorKind(result.error), repository.messageFor(context, result.error)))
    }

    /**
     * Runs the pending listing cleanup so the forever observer is detached when the view model is
     * destroyed.
     */
    override fun onCleared() {
        listingCleanup?.invoke()
        listingCleanup = null
        super.onCleared()
    }
}
