/*
 * Turns search-screen events into calls on the hosting BaseActivity's appNavigator, usually after
 * ActivityHelper.prepare runs on that activity. openDetail picks the destination by comparing a
 * Detail's matchingCriteria, type and reqType against localized strings. showDetailDialog stamps
 * the detail with the current time as its score, adds a note, saves it to search history in the
 * background, sets the recent-search preference and then opens the detail. showDetailCard later
 * deletes a history entry by that same score.
 */
package home.search.callback

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.search.repository.SearchHistoryRepository
import app.search.ui2.SearchResultsView
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.home.search.model.Detail
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Routes search-screen events to the navigator of the hosting BaseActivity; every handler casts
 * context, so a context that is not a BaseActivity throws ClassCastException.
 */
class SearchCallbackImpl constructor(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application,
    private var activity: Activity,
    private val searchHistoryRepository: SearchHistoryRepository
) : BaseNavigator(context, fragmentManager, app), SearchResultsView {


    /**
     * Opens the worker profile as a replacement worker with an empty engagement id; showMessage
     * makes the same call.
     */
    override fun showSuccess(workerId: String, requestId: String) {
        ActivityHelper.prepare(context as BaseActivity)
        context.let {
            (it as BaseActivity).appNavigator?.showWorkerProfile(
                engId = "",
                workerId = workerId,
                isReplacementWorker = true,
                requestId = requestId
            )
        }
    }

    /**
     * Navigates to the search screen rather than showing a progress indicator, and skips
     * ActivityHelper.prepare.
     */
    override fun showLoading() {
        context.let { (it as BaseActivity).appNavigator?.openSearch() }
    }

    /**
     * Returns to the home screen once prepare has run.
     */
    override fun hideLoading() {
        ActivityHelper.prepare(context as BaseActivity)
        context.let { (it as BaseActivity).appNavigator?.openHome() }
    }


    override fun showMessage(workerId: String, requestId: String) {
        ActivityHelper.prepare(context as BaseActivity)
        context.let {
            (it as BaseActivity).appNavigator?.showWorkerProfile(
                engId = "",
                workerId = workerId,
                isReplacementWorker = true,
                requestId = requestId
            )
        }
    }

    /**
     * recentSearchText is not used, and nothing is written to history; only the navigation in
     * openDetail happens.
     */
    override fun showDetail(recentSearchText: String, detail: Detail) {

        openDetail(detail)

    }

    override fun showFragment(fragment: Fragment) {
        ActivityHelper.prepare(context as BaseActivity)
        context.let { (it as BaseActivity).appNavigator?.addFragment(fragment) }
    }


    override fun showDetails(searchText: String, details: List<Detail>) {
        context.let { (it as BaseActivity).appNavigator?.openSearchResults(searchText, details) }
    }


    /**
     * Each branch matches only when matchingCriteria equals the uppercased localized string, so a
     * value that matches no branch navigates nowhere. Every "?: return" leaves the whole method
     * when its id is null, after prepare has already run.
     */
    private fun openDetail(detail: Detail) {

        when (detail.matchingCriteria) {
            context.getString(R.string.job_title).uppercase() -> {
                when (detail.type) {
                    context.getString(R.string.engagement).uppercase() -> {

                        // Project-worker entries open their parent engagement rather than their
                        // own id. reqType is compared without uppercasing.
                        if (detail.reqType == context.getString(R.string.project_worker)) {
                            ActivityHelper.prepare(context as BaseActivity)
                            context.let { (it as BaseActivity).appNavigator?.openEngagementDetail(detail.parentEngagementId ?: return) }

                        } else {
                            ActivityHelper.prepare(context as BaseActivity)
                            context.let { (it as BaseActivity).appNavigator?.openEngagementDetail(detail.id ?: return) }

                        }

                    }
                    else -> {
                        // A job-title match whose type is not engagement is treated as a request.
                        ActivityHelper.prepare(context as BaseActivity)
                        context.let { (it as BaseActivity).appNavigator?.openRequestDetail(detail.id ?: return) }

                    }
                }
            }
            context.getString(R.string.engagement).uppercase() -> {
                if (detail.reqType == context.getString(R.string.project_worker)) {
                    ActivityHelper.prepare(context as BaseActivity)
                    context.let { (it as BaseActivity).appNavigator?.openEngagementDetail(detail.parentEngagementId ?: return) }

                } else {
                    ActivityHelper.prepare(context as BaseActivity)
                    context.let { (it as BaseActivity).appNavigator?.openEngagementDetail(detail.id ?: return) }
                }
            }
            context.getString(R.string.request).uppercase() -> {
                ActivityHelper.prepare(context as BaseActivity)
                context.let { (it as BaseActivity).appNavigator?.openRequestDetail(detail.id ?: return) }

            }
            // Unlike the other branches, candidate_name is compared without uppercasing.
            context.getString(R.string.candidate_name) -> {

                ActivityHelper.prepare(context as BaseActivity)
                context.let {
                    (it as BaseActivity).appNavigator?.showCandidateProfile(
                        candidateId = detail.candidateId ?: return,
                        candidateName = detail.firstName + " " + detail.lastName
                    )
                }

            }
            "WORKER NAME" -> {

                // The fixed "WORKER NAME" text is matched as written. An engagement id of "", null
                // or "0" falls back to detail.id, and the !! throws NullPointerException if that
                // id is also null.
                ActivityHelper.prepare(context as BaseActivity)
                context.let {
                    (it as BaseActivity).appNavigator?.showWorkerProfile(
                        workerId = detail.workerId ?: return,
                        // Falls back to the detail id when no parent engagement is set
                        engId = if (detail.parentEngagementId == "" || detail.parentEngagementId == null || detail.parentEngagementId == "0"
                        ) detail.id!! else detail.parentEngagementId!!,
                        workerName = detail.firstName + " " + detail.lastName

                    )
                }

            }
        }


    }


    /**
     * The cast requires details to be an ArrayList at runtime, or it throws ClassCastException. An
     * empty list fills the first results slot.
     */
    override fun showCandidates(
        searchText: String,
        details: List<SearchCandidateResponse.Detail>,
        requestId: String
    ) {
        ActivityHelper.prepare(context as BaseActivity)
        context.let {
            (it as BaseActivity).appNavigator
                ?.showSearchResults(searchText, ArrayList(), details as ArrayList<SearchCandidateResponse.Detail>, requestId)
        }
    }

    /**
     * Removes the history row whose key is detail.score, the timestamp set in showDetailDialog. It
     * does not wait for the delete and does not navigate.
     */
    override fun showDetailCard(recentSearchText: String, detail: Detail) {

        scope.launch {
            searchHistoryRepository
                .deleteSearch(detail.score)
        }

    }

    override fun showDetailDialog(searchText: String, detail: Detail) {

        // The score is reset on every open, so opening the same detail twice stores two entries
        // with different keys.
        detail.score = System.currentTimeMillis()

        // For request or engagement matches, the first two characters of searchText are dropped.
        // For example, "AB1234" adds "1234" to the number label. A searchText shorter than two
        // characters throws StringIndexOutOfBoundsException here.
        when (detail.matchingCriteria) {
            context.getString(R.string.request).uppercase() ->
                detail.note = context.getString(R.string.request_number).plus(searchText.substring(2, searchText.length))
            context.getString(R.string.engagement).uppercase() ->
                detail.note = context.getString(R.string.engagement_number).plus(searchText.substring(2, searchText.length))
            else ->
                detail.note = searchText
        }

        // Launched without waiting, so openDetail below may run before the save finishes. The
        // detail is fully set up before the launch.
        scope.launch {
            searchHistoryRepository
                .saveRecentSearch(
                    detail
                )
        }

        // Records in preferences that at least one recent search has been saved.
        val sharedPref = AppPreferenceManager.factory.getInstance(context)
        sharedPref.setRecentSearch(true)

        openDetail(detail)
    }


    /**
     * SupervisorJob keeps one failed save or delete from cancelling later launches. Dispatchers.IO
     * keeps repository work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
