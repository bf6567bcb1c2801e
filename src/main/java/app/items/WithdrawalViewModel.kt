package app.items

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.common.viewmodel.HeaderViewModel
import app.candidate.addcandidate.CandidateRepository
import app.errors.ErrorMessages
import app.interview4.InterviewRepository
import com.obrano.wand.supplier.interviews.candidate.viewmodel.utils.CandidateNoticeView
import app.net.ApiResult
import app.resources.StringResourceIds
import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * [HeaderViewModel] responsible for withdrawing the candidate.
 */
class WithdrawalViewModel(app: Application) : HeaderViewModel(app) {

    // 1 = withdraw candidate, 2 = cancel interview
    private var actionType: Int = 0

    /**
     * This receives the withdrawal result from submitWithdrawal.
     */
    val cancelResponse = MediatorLiveData<BaseResponse>()
    /**
     * This receives the interview cancellation result from requestCancelInterview.
     */
    val withdrawResponse = MediatorLiveData<BaseResponse>()

    /**
     * It must be set through setWithdrawalEventListener before any click or response arrives, or
     * the lateinit access throws.
     */
    private lateinit var listener: CandidateNoticeView

    /**
     * It is assigned only by configure for action types 1 and 2. onSubmitReason throws if it is
     * read before that.
     */
    lateinit var withdrawReasons: List<String>

    /**
     * This is not range-checked, so an index outside withdrawReasons makes onSubmitReason throw
     * IndexOutOfBoundsException.
     */
    private var selectedReasonIndex = 0

    /**
     * It is assigned only for action type 2, so a withdrawal keeps "" or an earlier value.
     */
    private var interviewId = ""

    private var candidateId = ""

    private var candidateName = ""

    var headerText = ""
        private set

    var confirmButtonText = ""
        private set

    private var completionListener: OnCompleteListener? = null

    private var cancelInterviewSource: LiveData<*>? = null

    private var withdrawSource: LiveData<*>? = null

    /**
     * [ObservableInt] indicating whether reasons should be shown/hidden
     */
    var reasonsVisibility = ObservableInt(View.VISIBLE)
        private set

    /**
     * [ObservableInt] indicating whether form should be shown/hidden depending on withdrawal reason selected or not
     */
    var formVisibility = ObservableInt(View.GONE)
        private set

    /**
     * [ObservableInt] indicating whether result should be shown/hidden depending on withdraw action executed or not
     */
    var resultVisibility = ObservableInt(View.VISIBLE)
        private set

    /**
     * Holds user selected reason
     */
    var selectedReason: String = ""
        private set

    /**
     * Requests cancellation of the interview with the selected reason.
     *
     * @param context used by the request
     */
    fun requestCancelInterview(context: Context) {
        showEmpty()
        // Each call creates a new repository request, which replaces the previous source.
        val source = InterviewRepository().cancelInterview(context, WithdrawalViewModel::class.java.name, interviewId, candidateId, selectedReason)
        cancelInterviewSource?.let { withdrawResponse.removeSource(it) }
        cancelInterviewSource = source
        withdrawResponse.addSource(source) {
            reset()
            handleCancelResponse(it)
        }
    }

    fun handleCancelResponse(result: ApiResult?) {
        // A null or failed result shows the error dialog and stops. A non-error result with no
        // data falls through to the message for status 0.
        if (result == null || result.isError) {
            listener.showError(result?.error?.message, "")
            return
        }

        val response = result.data

        when (response?.statusCode) {
            // Only status 3009 notifies ON_CANCELLING_CONFIRMED_INTERVIEW observers with the
            // interview id and fills the candidate name into its message. Every other status only
            // shows its mapped message.
            3009 -> {
                val bundle = Bundle()
                bundle.putString("REQ_RES_INTERVIEW_ID", interviewId)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_CANCELLING_CONFIRMED_INTERVIEW, bundle)
                val msg = ErrorMessages.formatMessage(
                        ErrorMessages.getErrorMessage(response?.statusCode ?: 0),
                        arrayOf(candidateName))
                listener.showMessageAndGoBack(msg)
            }
            else -> {
                listener.showMessageAndGoBack(
                        ErrorMessages.getErrorMessage(response?.statusCode ?: 0))
            }
        }

    }

    /**
     * Exit click
     *
     * @param view clicked view
     */
    override fun onBackClick(view: View) {
        listener.goBack()
    }

    /**
     * On submit reason click
     *
     * @param view clicked view
     */
    fun onSubmitReason(view: View) {
        // The reason at the current index is copied before the view returns to the result state.
        selectedReason = withdrawReasons.get(selectedReasonIndex)
        resetState()
        notifyPropertyChanged()
    }

    /**
     * On close click
     *
     * @param view holds view context
     */
    fun onCloseClick(view: View) {
        listener.goBack()
    }

    /**
     * On retry click
     *
     * @param view holds view context
     */
    override fun onRetryClick(view: View) {
        resetState()
    }

    /**
     * On change reason click
     *
     * @param view holds view context
     */
    fun onChangeReasonClick(view: View) {
        // New ObservableInt instances replace the old ones, so anything still holding the old
        // instances is not updated. notifyPropertyChanged follows every such swap.
        formVisibility = ObservableInt(View.VISIBLE)
        resultVisibility = ObservableInt(View.GONE)
        notifyPropertyChanged()
        // The completion listener fires only here, when the user asks to change the reason.
        completionListener?.onComplete()
    }

    /**
     * On confirm click (withdraw, cancel)
     * Perform action depending upon passed action type.
     * [actionType] == 1 -> withdraw
     * [actionType] == 2 -> cancel
     *
     * @param view used to get context
     */
    fun onConfirmClick(view: View) {
        // Any other action type, including the default 0 before configure, does nothing.
        when (actionType) {
            1 -> submitWithdrawal(view.context)
            2 -> requestCancelInterview(view.context)
        }

    }

    /**
     * Sets [listener] for candidate notice events
     *
     * @param withdrawalEventListener for listener for candidate notice
     */
    fun setWithdrawalEventListener(withdrawalEventListener: CandidateNoticeView) {
        this.listener = withdrawalEventListener
    }

    /**
     * Configures this [WithdrawalViewModel] depending upon action type and data, like candidate name
     *
     * @param context used to access available resources
     * @param candidateId holds candidate id
     * @param interviewId holds interview id (if required)
     * @param name holds candidate name
     * @param actionType holds action type
     */
    fun configure(context: Context, candidateId: String, interviewId: String, name: String, actionType: Int) {
        this.actionType = actionType
        this.candidateName = name
        this.candidateId = candidateId

        // Both types load the same reason list, and cancellation hides the reasons. Other types
        // leave the header, reasons and button text unset.
        when (actionType) {
            1 -> {
                headerText = context.getString(StringResourceIds.candidate_withdraw_header, candidateName)
                withdrawReasons = CandidateRepository.names
                reasonsVisibility = ObservableInt(View.VISIBLE)
                confirmButtonText = context.getString(StringResourceIds.withdraw)
            }
            2 -> {
                this.interviewId = interviewId
                headerText = context.getString(StringResourceIds.cancellation_reason_header, candidateName)
                withdrawReasons = CandidateRepository.names
                reasonsVisibility = ObservableInt(View.GONE)
                confirmButtonText = context.getString(StringResourceIds.cancel_interview)
            }
        }

        // Every configure starts in the result view with the form hidden.
        resetState()
        notifyPropertyChanged()
    }

    /**
     * Sets completion listener
     *
     * @param listener for listener for candidate withdraw event
     */
    fun setCompletionListener(listener: OnCompleteListener) {
        this.completionListener = listener
    }

    /**
     * Sets user selected reason
     *
     * @param index is pointer to selected reason
     */
    fun setSelectedReasonIndex(index: Int) {
        this.selectedReasonIndex = index
    }

    /**
     * Hides the reason form and shows the result section.
     */
    private fun resetState() {
        formVisibility = ObservableInt(View.GONE)
        resultVisibility = ObservableInt(View.VISIBLE)
        notifyPropertyChanged()
    }

    /**
     * Tries to withdraw candidate from platform.
     *
     * @param context used by the request
     */
    fun submitWithdrawal(context: Context) {

        showEmpty()
        val source = CandidateRepository().withdrawCandidate(context, WithdrawalViewModel::class.java.name, candidateId, selectedReason)
        withdrawSource?.let { cancelResponse.removeSource(it) }
        withdrawSource = source
        cancelResponse.addSource(source) {
            reset()
            // Success requires both isSuccess and a body status of 3036. Observers then receive
            // the name and reason, and the mapped message is shown with the name filled in.
            if (it != null && it.isSuccess && it.data?.statusCode == 3036) {
                val bundle = Bundle()
                bundle.putString("candidateName", candidateName)
                bundle.putString("withdraw_reason", selectedReason)
                ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_CANDIDATE_WITHDRAW_SUCCESS, bundle)
                val msg = ErrorMessages.formatMessage(
                        ErrorMessages.getErrorMessage(it.data?.statusCode ?: 0) ?: "",
                        arrayOf(candidateName))
                listener.showMessageAndGoBack(msg)
            } else {
                if (it != null && it.isError) {
                    listener.showError(it.error?.message, "")
                } else {
                    // A result that is neither success nor error shows the message for its status.
                    // It shows an empty string when there is no data or the lookup gives null.
                    val msg = if (it?.data != null) ErrorMessages.getErrorMessage(it.data!!.statusCode) ?: "" else ""
                    listener.showError(msg, "")
                }
            }
        }
    }

    interface OnCompleteListener {
        fun onComplete()
    }
}
