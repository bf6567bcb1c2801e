package app.manager.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.candidate.requests.CandidateSession
import app.net.ApiResult
import app.summary.HomeSummaryCache
import app.util.Logger
import actionitems.manager.ActionItemManager
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem
import com.obrano.wand.manager.actionitems.dto.response.ExpenseCardResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateTimeZoneResponse

class ManagerHomeViewModel{

    private fun downloadTimeZoneData(candidateSession: CandidateSession, application: Application, sessionId:String) {
        // observeForever has no lifecycle owner, so this callback runs for every value the
        // returned LiveData emits until the observer is removed.
        candidateSession.fetchTimeZone(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                // Unchecked cast: a success payload of any other type throws ClassCastException
                // here.
                val timeZoneResponse = result.data() as CandidateTimeZoneResponse
                handleTimeZoneResponse(timeZoneResponse, application)
            } else if (result.isError()) {
                // A result that is neither success nor error is ignored, with no notification.
                postNotificationError(result, application)
            }
        })
    }

    /**
     * Posts one Result to data for each success or error emission; an emission that is neither
     * posts nothing, so data keeps its previous value.
     */
    private fun fetchChangeItems(actionItemManager: ActionItemManager,application: Application, sessionId: String,itemType:HomeSummaryCache.ItemType,refresh: Boolean?,data:MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchChangesLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                routeItemResult(result, result.statusCode(), itemType)
                actionItemManager.setItemsForClass(actionItemManager.changesCardItems, ChangesCardActionItem::class.java)
                // A null refresh counts as false; the error branch makes the same call, so refresh
                // handling runs on either outcome.
                handleRequestResult(refresh ?: false, application)
                // postValue hands off to the main thread, so several posts before it runs deliver
                // only the last one.
                data.postValue(Result.success(Unit))

            } else if (result.isError()) {
                postNotificationError(result,application)
                // The error is recorded on the manager as well as shown as a notification.
                actionItemManager.getErrors().add(Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                handleRequestResult(refresh ?: false, application)
                Logger.verbose("on Failed", "changes card failed")
            // Falls back to "Unknown error" when the error or its message is null.
            data.postValue(Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }

    private fun fetchExpenseItems(actionItemManager: ActionItemManager, application: Application, sessionId: String,refresh: Boolean?,itemType:HomeSummaryCache.ItemType,data: MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchFeedbackLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                // Safe cast: a payload of another type becomes null and is passed on rather than
                // throwing.
                val response = (result.data()) as? ExpenseCardResponse
                handleExpenseCardResult(response, result, application,refresh?: false,itemType)
                data.postValue(Result.success(Unit))

            } else if (result.isError()) {
                actionItemManager.getErrors().add(Error( actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                postNotificationError(result, application)
                data.postValue(Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }

    private fun fetchFeedbackItems(actionItemManager: ActionItemManager, application: Application, sessionId: String,refresh: Boolean?,data: MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchFeedbackLiveData(application, sessionId).observeForever(FunctionObserver { result ->
            if (result.isSuccess()) {
                actionItemManager.setItemsForClass(actionItemManager.feedbackCardItems, FeedbackCardActionItem::class.java)
                handleRequestResult(refresh ?: false, application)
                // engagementResults receives the raw ApiResult, while data gets only success or
                // failure.
                engagementResults.postValue(result)
                data.postValue(Result.success(Unit))

            } else if (result.isError()) {
                Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error()))
                handleRequestResult(refresh ?: false, application)
                Logger.verbose("on Failed", "feedback card failed")
                data.postValue(Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }


    private fun fetchProjectItems(actionItemManager: ActionItemManager,application: Application, sessionId: String,itemType:HomeSummaryCache.ItemType,refresh: Boolean?,data:MutableLiveData<Result<Unit>>) {
        actionItemManager.fetchProjectCardsLiveData(application, sessionId).observeForever(FunctionObserver<ApiResult> { result ->
            if (result.isSuccess()) {
                routeItemResult(result, result.statusCode(), itemType)
                actionItemManager.setItemsForClass(actionItemManager.projectCardItems, ProjectCardActionItem::class.java)
                handleRequestResult(refresh ?: false, application)
                data.postValue(Result.success(Unit))

            } else if (result.isError()) {
                postNotificationError(result, application)
                actionItemManager.getErrors().add(Error(actionItemManager.errorKind(result.error()), actionItemManager.messageFor(application, result.error())))
                handleRequestResult(refresh ?: false, application)
                data.postValue(Result.failure(Exception(result.error()?.message ?: "Unknown error")))

            }
        })
    }
}
