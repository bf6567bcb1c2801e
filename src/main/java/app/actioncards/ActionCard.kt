/*
 * View model behind a home action card: a subclass supplies the card's data and type, and a
 * CardActionHandler must be attached before any user action, because taps and status changes
 * report back through it. Saving a status sets a loading flag. The save then either tracks the
 * action through ActionItemsRepository, whose result arrives via responseLiveData, or writes it
 * locally through a storage manager after a short delay. Each path clears the flag when it
 * finishes and, on success, removes the item from the shared ActionItemsData.
 */
package app.actioncards

import actionitems.service.ActionItemsRepository
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import app.actions.CardActionHandler
import app.common.ObservableViewModel2
import app.errors.ErrorMessages
import app.net.ApiResult
import app.util3.DateFormats
import com.obrano.wand.supplier.common.io.MilestoneStorageManager
import com.obrano.wand.supplier.common.io.SubmitDraftBillStorageManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData

abstract class ActionCard(
    private val actionItemsManager: ActionItemsRepository
) : ObservableViewModel2() {
    /**
     * Set by attachCardViewListener; every action method below uses it, so calling one first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cardViewListener: CardActionHandler
    /**
     * Starts false so the cast in isLoading never sees null; setLoading also calls notifyChange so
     * bound views re-read it.
     */
    private val loadingState = ObservableField(false)
    abstract val cardData: ActivityItem?
    abstract val cardType: String
    /**
     * Mediator whose sources are the tracking results added by loadCardData; those sources only
     * deliver while something observes this LiveData.
     */
    val responseLiveData = MediatorLiveData<BaseResponse?>()

    fun attachCardViewListener(viewListener: CardActionHandler) {
        cardViewListener = viewListener
    }

    fun isLoading(): Boolean = loadingState.get() as Boolean

    fun setLoading(loading: Boolean) {
        loadingState.set(loading)
        notifyChange()
    }

    /**
     * Dispatches on cardType and casts cardData to the matching model, e.g. an "EXPENSE" card must
     * hold ExpenseData or the cast throws; any other type does nothing.
     */
    fun onCardClick(view: View) {
        when (cardType) {
            "REQUEST" -> {
                cardViewListener.showRequestActions(
                    cardData as RequestData,
                    view
                )
            }

            "EXPENSE" -> {
                cardViewListener.showExpenseActions(cardData as ExpenseData, view)
            }

            "INTERVIEW" -> {
                cardViewListener.showInterviewActions(
                    cardData as InterviewData,
                    view
                )
            }
        }
    }

    fun dismissEngagement(engId: String) {
        setLoading(false)
        ActionItemsData.getInstance().removeSubmitDraftItem(engId)
    }

    fun scheduleInterview(candidateId: String, name: String, scheduleId: String) {
        cardViewListener.onCardNamed(name, candidateId, cardType, scheduleId)
    }

    fun email(id: String, scheduleId: String = "") {
        cardViewListener.onCardTapped(id, cardType, scheduleId)
    }

    /**
     * The cardType parameter, not the card's own property, picks the branch, while the success
     * callbacks report the property. Interview saves track by scheduleId and request saves by id;
     * milestone and draft-bill saves run on the main looper after 500 ms.
     */
    fun saveStatusOfActionItem(
        context: Context,
        cardType: String,
        id: String,
        scheduleId: String,
        actionType: String,
        selectedStatus: Boolean = false
    ) {
        setLoading(true)
        when (cardType) {

            "INTERVIEW" -> loadCardData(context, cardType, scheduleId, actionType)


            "MILESTONE" -> Handler(Looper.getMainLooper()).postDelayed({
                storeMilestone(context, id, selectedStatus)
            }, 500L)

            "SUBMIT_DRAFT_BILLING" -> Handler(Looper.getMainLooper()).postDelayed({
                storeSubmitDraftBill(context, id)
            }, 500L)

            "REQUEST" -> loadCardData(context, cardType, id, actionType)

        }
    }

    /**
     * Adds the repository's tracking LiveData as a source; its callback clears loading and
     * interprets the result, without setting a value on responseLiveData itself.
     */
    private fun loadCardData(context: Context, type: String, id: String, status: String) {
        responseLiveData.addSource(
            actionItemsManager.trackAction(
                context,
                type,
                id,
                status,
                javaClass.name
            )
        ) {
            setLoading(false)
            handleResponse(it, type, id, status)
        }
    }

    /**
     * id must parse as a Long or toLong throws; the save is stamped with the current time, and
     * only the onSaved callback clears loading and removes the milestone.
     */
    private fun storeMilestone(context: Context, id: String, selectedStatus: Boolean) {
        MilestoneStorageManager.getInstance(context).saveMilestone(context,
            id.toLong(),
            DateFormats.formatNow(DateFormats.getCtimeFormat()),
            selectedStatus, object : MilestoneStorageManager.OnSavedListener {
                override fun onSaved() {
                    setLoading(false)
                    ActionItemsData.getInstance().removeMilestone(id)
                    cardViewListener.onActionSuccess(ErrorMessages.errorMessage, cardType)
                }
            })
    }

    private fun storeSubmitDraftBill(context: Context, id: String) {
        SubmitDraftBillStorageManager.getInstance(context).saveSubmitDraftBill(context,
            id.toLong(),
            DateFormats.formatNow(DateFormats.getCtimeFormat()), object : SubmitDraftBillStorageManager.OnSavedListener {
                override fun onSaved() {
                    setLoading(false)
                    ActionItemsData.getInstance().removeSubmitDraftItem(id)
                    cardViewListener.onActionSuccess(ErrorMessages.errorMessage, cardType)
                }
            })
    }

    /**
     * Success needs a non-null, successful result with one of the two accepted status codes; the
     * item is then removed by type and id (for interviews the scheduleId) and the mapped message
     * reported. An error result reports its error message; anything else, e.g. a successful result
     * with another code, reports the message mapped from that code, or null without a response.
     */
    private fun handleResponse(
        result: ApiResult?,
        type: String,
        id: String,
        actionStatus: String
    ) {
        if (result != null && result.isSuccessful && (result.response?.statusCode == 3013 || result.response?.statusCode == 3468)) {
            if (type == "INTERVIEW") {
                ActionItemsData.getInstance().removeInterview(id)
            } else if (type == "REQUEST") {
                ActionItemsData.getInstance().removeRequest(id)
            }
            cardViewListener.onActionSuccess(
                ErrorMessages.getMessage(
                    result.response?.statusCode ?: 0
                ), cardType
            )
        } else if(result != null && result.isError) {
            cardViewListener.onError(result.error?.message)
        }else{
            cardViewListener.onError(result?.response?.let {
                ErrorMessages.getMessage(
                    it.statusCode
                )
            })
        }
    }
}
